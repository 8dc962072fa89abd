/*
 * Fetches repair-order report data from the maintenance backend: a list of report rows, per-month
 * statistics and the detail of one order. Each call builds a query string and passes it, with a
 * MaintainConfig endpoint and a Gson TypeToken, to the inherited baseMaintainGetRequest.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.ReportForms.MaintainRecordSearchDetail;
import com.belvodex.hmp_004.vo.ReportForms.MaintainTaskStatisticsEntitry;
import com.belvodex.hmp_004.vo.ReportForms.RepairOrderReportParams;
import com.belvodex.hmp_004.vo.ReportForms.RepiarOrderReportListItem;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

/**
 * 报表服务
 */
public class ReportService extends MaintainService {

	public ReportService(Context context) {
		super(context);
	}

	/**
	 * desc:获取报表列表
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<RepiarOrderReportListItem>> GetRepiarOrderReportList(RepairOrderReportParams params) {

		// The query is whatever RepairOrderReportParams.toString returns, so that method sets the
		// filter format. A null params object sends an empty query.
		StringBuffer url = new StringBuffer();
		if (params  != null) {
			url.append(params.toString());
		}
		return (BaseInputEntity<List<RepiarOrderReportListItem>>) this
				.baseMaintainGetRequest(MaintainConfig.GET_REPIAR_ORDER_REPORT_LIST, url.toString(),
						new TypeToken<BaseInputEntity<List<RepiarOrderReportListItem>>>() {
						}.getType() );
	}


	/**
	 * desc:获取报表月统计
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<MaintainTaskStatisticsEntitry>> GetRepiarOrderReportMonthCount(RepairOrderReportParams params) {

		// Uses the same params text as GetRepiarOrderReportList, so one params object can drive
		// both the row list and its month counts.
		StringBuffer url = new StringBuffer();
		if (params  != null) {
			url.append(params.toString());
		}
		return (BaseInputEntity<List<MaintainTaskStatisticsEntitry>>) this
				.baseMaintainGetRequest(MaintainConfig.GET_REPIAR_ORDER_REPORT_MONTH_COUNT, url.toString(),
						new TypeToken<BaseInputEntity<List<MaintainTaskStatisticsEntitry>>>() {
						}.getType() );
	}

	/**
	 * desc: 根据工单ID获取维修工单报表详情
	 * @param id
	 * @return
	 */
	public BaseInputEntity<MaintainRecordSearchDetail> GetRepairOrderReportDetailById(String id) {
		// An empty id sends no query; any other value goes out under the key Id.
		String params = "";
		if (!"".equals(id)) {
			params = "&Id=" + id;
		}

		return (BaseInputEntity<MaintainRecordSearchDetail>) this.baseMaintainGetRequest(MaintainConfig.Get_Repair_Order_Report_Detail_By_Id, params,
				new TypeToken<BaseInputEntity<MaintainRecordSearchDetail>>() {}.getType());
	}
}
