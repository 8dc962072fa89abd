/*
 * Gives the repair manager's calls to the maintenance backend: listing workers, branch managers
 * and OEMs, listing and fetching repair orders, and auditing, transferring, refusing and archiving
 * them. Lookups build an "&name=value" query and pass it, with a MaintainConfig endpoint and a
 * Gson TypeToken, to the inherited baseMaintainGetRequest. Writes go through the inherited
 * maintainRequest or maintainOutEntityRequst. Saving a vehicle's werks is the one write sent
 * through this class's own RequestHelper with postRequest. A standalone main method splits a
 * sample string on a question mark.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.util.SaveVehicleNumberWerks;
import com.belvodex.hmp_004.vo.MaintainOutEntity;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;
import com.belvodex.hmp_004.vo.order.AuditRepairOrderVo;
import com.belvodex.hmp_004.vo.order.HandleTransferRepairOrderByIdParams;
import com.belvodex.hmp_004.vo.order.WareHouseRepairOrderById;
import com.belvodex.hmp_004.vo.task.HandleArchiveRepairOrderByIdParams;
import com.belvodex.hmp_004.vo.task.OEMEntity;
import com.belvodex.hmp_004.vo.task.RefuseRepairOrderById;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RepairManagerService  extends MaintainService {
	private RequestHelper requestHelper;
	private Context context;
 
	public RepairManagerService(Context context) {
		super(context);
		this.context = context;
		this.requestHelper = new RequestHelper(context);
	}
	
	/**
	 * The two audit calls take a MaintainOutEntity and use maintainOutEntityRequst, whereas the
	 * other writes here pass their parameter object to maintainRequest.
	 */
	public BaseInputEntity<String> auditRepairTask(
			MaintainOutEntity outEntity) {
		return maintainOutEntityRequst(outEntity,
				MaintainConfig.AUDIT_REPAIR_TASK);
	}
	
	public BaseInputEntity<String> auditFailurePart(
			MaintainOutEntity outEntity) {
		return maintainOutEntityRequst(outEntity,
				MaintainConfig.AUDIT_FAILURE_PART);
	}
	
 

	/**
	 * Neither this method nor getBranchManagerList reads its arguments; both send an empty query.
	 * The token names ArrayList, which is assignable to the List in the declared return type.
	 */
	public BaseInputEntity<List<RepairWorker>> getRepairWorkerList(String... params) {

		StringBuffer url = new StringBuffer();
		return (BaseInputEntity<List<RepairWorker>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_REPAIR_WORKER_LIST,
						url.toString(),
						new TypeToken<BaseInputEntity<ArrayList<RepairWorker>>>() {
						}.getType() );
	}
	
	public BaseInputEntity<List<RepairWorker>> getBranchManagerList(
			String... params) {

		StringBuffer entity = new StringBuffer();
		return (BaseInputEntity<List<RepairWorker>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_BRANCH_MANAGER_LIST,
						entity.toString(),
						new TypeToken<BaseInputEntity<ArrayList<RepairWorker>>>() {
						}.getType() );
	}
	
	
	
	/**
	 * Filtering needs exactly two arguments, state then StepNum, so one or three arguments send no
	 * filter. For example ("1", "2") gives "&state=1&StepNum=2".
	 */
	public BaseInputEntity<List<RepairOrder>> GetManagerRepairOrderList(String... params) {

		String statu = "";
		if (params.length == 2) {
			 statu = "&state=" + params[0] + "&StepNum="+params[1];
		}  
		
		return (BaseInputEntity<List<RepairOrder>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_MANAGER_REPAIR_ORDER_LIST,
						statu,
						new TypeToken<BaseInputEntity<ArrayList<RepairOrder>>>() {
						}.getType() );
	}
	
	
	public BaseInputEntity<String> AuditRepairOrderById(AuditRepairOrderVo auditRepairOrderVo) {
		return this.maintainRequest(auditRepairOrderVo,
				MaintainConfig.AUDIT_REPAIR_ORDER_BY_ID_WITH_COMPANY);
	}

	/**
	 * This method and HandleTransferRepairWorkerById take the same parameter type and differ only
	 * in the endpoint they post to.
	 */
	public BaseInputEntity<String> HandleTransferRepairOrderById(HandleTransferRepairOrderByIdParams params) {
		return this.maintainRequest(params,
				MaintainConfig.HANDLE_TRANSFER_REPAIRORDER_BY_ID);
	}

	public BaseInputEntity<String> HandleTransferRepairWorkerById(HandleTransferRepairOrderByIdParams params) {
		return this.maintainRequest(params,
				MaintainConfig.HANDLE_TRANSFER_REPAIR_WORKERBYID);
	}

	/**
	 * A null or empty id sends no query; any other value goes out under the capitalised key Id.
	 */
	public BaseInputEntity<RefuseRepairOrderById> GetRefuseRepairOrderById(String params) {
		String statu = "";
		if (params != null && !params.equals("")) {
			statu = "&Id=" + params ;
		}

		return (BaseInputEntity<RefuseRepairOrderById>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_REFUSE_REPAIR_ORDER_BY_ID,
						statu,
						new TypeToken<BaseInputEntity<RefuseRepairOrderById>>() {
						}.getType() );
	}

 

	/**
	 * The filter is sent only when there is exactly one argument, under the key State. No
	 * arguments, or two or more, send an empty query.
	 */
	public BaseInputEntity<List<RepairOrder>> getManagerArchiveRepairOrderList(String... params) {
		String statu = "";
		if (params.length == 1) {
			statu = "&State=" + params[0] ;
		}
		
		return (BaseInputEntity<List<RepairOrder>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_MANAGER_ARCHIVE_REPAIR_ORDER_LIST,
						statu,
						new TypeToken<BaseInputEntity<ArrayList<RepairOrder>>>() {
						}.getType() );
	}

 


	/**
	 * Only id[0] is used; with no argument the by-id request carries an empty query.
	 */
	public BaseInputEntity<WareHouseRepairOrderById> getArchiveRepairOrderById(String... id) {
		StringBuffer url = new StringBuffer();
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		return (BaseInputEntity<WareHouseRepairOrderById>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_ARCHIVE_REPAIR_ORDER_BY_ID, url.toString(),
						new TypeToken<BaseInputEntity<WareHouseRepairOrderById>>() {
						}.getType() );

	}

	public BaseInputEntity<String> handleArchiveRepairOrderById(HandleArchiveRepairOrderByIdParams params) {
		return this.maintainRequest(params,
				MaintainConfig.HANDLE_ARCHIVE_REPAIR_ORDER_BY_ID);
	}
	

	public BaseInputEntity<String> handleRefuseRepairOrderById(RefuseRepairOrderById  refuseRepairOrderById) {
		return this.maintainRequest(refuseRepairOrderById,
				MaintainConfig.HANDLE_REFUSE_REPAIR_ORDER_BY_ID);
	}
	
	/**
	 * Follows the same exactly-two-arguments rule as GetManagerRepairOrderList, but targets the
	 * transfer list endpoint.
	 */
	public BaseInputEntity<List<RepairOrder>> GetManagerTransferRepairOrderList(String... params) {

		String statu = "";
		if (params.length == 2) {
			 statu = "&state=" + params[0] + "&StepNum="+params[1];
		}  
		
		return (BaseInputEntity<List<RepairOrder>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_MANAGER_TRANSFER_REPAIR_ORDER_LIST,
						statu,
						new TypeToken<BaseInputEntity<ArrayList<RepairOrder>>>() {
						}.getType() );
	}

	/**
	 * Compiles two regular expressions, then prints the two parts of "nnn?mmm" split on a literal
	 * question mark, giving "nnn" and then "mmm". The question mark is escaped because split takes
	 * a regex, in which a bare ? is a quantifier.
	 */
	public static void main(String[] args) {
		Pattern p = Pattern.compile("c[^a-f|\\d]{0,}t");
		
		p = Pattern.compile("^https{0,1}://");
		String[] strs = "nnn?mmm".split("\\?");
		System.out.println(strs[0]);
		System.out.println(strs[1]);
	}
	
	/**
	 * Posts through this class's own RequestHelper rather than an inherited helper and returns
	 * postRequest's result directly.
	 */
	public BaseInputEntity<String> SaveRepairVehicleWerks(SaveVehicleNumberWerks numberWerks) {
		return this.requestHelper.postRequest(
				numberWerks, MaintainConfig.SAVEREPAIRVEHICLEWERKS);
	}
	
	/**
	 * Passes null as the query string, where the other lookups pass a string.
	 */
	public BaseInputEntity<List<OEMEntity>> GetOemList() {
		return (BaseInputEntity<List<OEMEntity>>) this
				.baseMaintainGetRequest(MaintainConfig.GET_OEMLIST, null,
						new TypeToken<BaseInputEntity<List<OEMEntity>>>() {
						}.getType());
	}

}
