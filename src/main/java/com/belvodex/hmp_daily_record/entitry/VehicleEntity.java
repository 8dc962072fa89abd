package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_report_repairs.vo.RepairVehicle;

/**
 * A vehicle that /api/CheckDeliveryedVehicle accepts (its VehicleNumber); the fields of RepairVehicle.
 */
public class VehicleEntity extends RepairVehicle {
}
