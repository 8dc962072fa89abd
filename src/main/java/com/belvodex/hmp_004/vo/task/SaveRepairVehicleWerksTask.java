/*
 * Runs one background request that saves a SaveVehicleNumberWerks value through
 * RepairManagerService and returns its BaseInputEntity<String> response. The result is passed to
 * the base task's onPostExecute and is not otherwise handled here.
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_004.service.impl.RepairManagerService;
import com.belvodex.hmp_004.util.SaveVehicleNumberWerks;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

public class SaveRepairVehicleWerksTask extends
		CustomAsyncTask<Void, Void, BaseInputEntity<String>> {
	/**
	 * getContext() runs during field initialization, before the constructor body assigns
	 * numberWerks, so the base task must already supply a context at that point.
	 */
	private RepairManagerService repairManagerService = new RepairManagerService(getContext());
	private SaveVehicleNumberWerks numberWerks;
	public SaveRepairVehicleWerksTask(SaveVehicleNumberWerks numberWerks) {
		this.numberWerks = numberWerks;
	}
	
	@Override
	protected BaseInputEntity<String> doInBackground(Void... params) {
		return repairManagerService.SaveRepairVehicleWerks(numberWerks);
	}
	@Override
	protected void onPostExecute(BaseInputEntity<String> result) {
		super.onPostExecute(result);
	}

}
