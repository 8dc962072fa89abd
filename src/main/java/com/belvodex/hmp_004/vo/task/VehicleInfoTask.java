/*
 * Abstract background task that looks up vehicle information for a vehicle code through
 * RepairCommonService. The code is uppercased when the task is built, the service is created in
 * onPreExecute, and doInBackground fetches the BaseInputEntity<SAPOutputEntity>. onPostExecute
 * hands that result to MyonPostExecute, which each subclass implements to use the vehicle data.
 */
package com.belvodex.hmp_004.vo.task;

import android.content.Context;

import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

public abstract class VehicleInfoTask extends
		CustomAsyncTask<Void, Void, BaseInputEntity<SAPOutputEntity>> {
	private String vehicleCode;
	private RepairCommonService repairCommonService;
	private Context context;
	public VehicleInfoTask(String vehicleCode,Context context) {
		// Uses the default locale for uppercasing, so "ab12" becomes "AB12"; a null code throws
		// here, at construction.
		this.vehicleCode = vehicleCode.toUpperCase();
		this.context=context;
	}

	@Override
	protected BaseInputEntity<SAPOutputEntity> doInBackground(Void... params) {
		return repairCommonService.getVehicleInfo(vehicleCode);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// doInBackground reads repairCommonService, so this must run first or the lookup
		// dereferences null.
		repairCommonService = new RepairCommonService(context);
	}

	@Override
	protected void onPostExecute(BaseInputEntity<SAPOutputEntity> result) {
		super.onPostExecute(result);
		MyonPostExecute(result);
	}
	
	/**
	 * Receives exactly what doInBackground returned, after the base onPostExecute has run.
	 */
	public abstract void MyonPostExecute(BaseInputEntity<SAPOutputEntity> result);
}
