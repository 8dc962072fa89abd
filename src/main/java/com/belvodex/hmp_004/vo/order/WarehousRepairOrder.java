package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.task.RepairOrder;

/**
 * 
 * @Description:仓库端保修单
 */
public class WarehousRepairOrder extends RepairOrder {

}
