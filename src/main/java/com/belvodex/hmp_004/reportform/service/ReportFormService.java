/*
 * Wraps the bar-chart report queries. Each method sends a request through BaseService's request
 * helper to one MaintainConfig endpoint, uses the query object's toString() as the parameter
 * string, and has the reply parsed into BaseInputEntity<BarChartData> through a Gson TypeToken.
 * The four methods differ only in endpoint and argument type, and getReportForm4Url alone takes a
 * Report4Entitry.
 */
package com.belvodex.hmp_004.reportform.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.reportform.vo.BaseReportEntitry;
import com.belvodex.hmp_004.reportform.vo.Report4Entitry;
import com.belvodex.hmp_tools.entity.BarChartData;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.service.BaseService;

public class ReportFormService extends BaseService{

	public ReportFormService(Context context) {
		super(context);
	}
	
	public BaseInputEntity<BarChartData> getReportForm1Url(BaseReportEntitry report1Entitry){
		// The anonymous TypeToken subclass keeps the generic argument BarChartData, which a plain
		// class literal would lose; the cast is unchecked, so a mismatched result only fails where
		// the caller uses it.
		return (BaseInputEntity<BarChartData>) getRequestHelper().getRequest(MaintainConfig.GET_REPAIR_FINISH_LIST, report1Entitry.toString(),
				new TypeToken<BaseInputEntity<BarChartData>>(){}.getType());
	}
	
	public BaseInputEntity<BarChartData> getReportForm2Url(BaseReportEntitry report2Entitry){
		return (BaseInputEntity<BarChartData>) getRequestHelper().getRequest(MaintainConfig.GET_REPAIR_FINISH_RATE_LIST, report2Entitry.toString(),
				new TypeToken<BaseInputEntity<BarChartData>>(){}.getType());
	}

	public BaseInputEntity<BarChartData> getReportForm3Url(BaseReportEntitry report3Entitry){
		return (BaseInputEntity<BarChartData>) getRequestHelper().getRequest(MaintainConfig.GET_REPAIR_PROFIT_LIST, report3Entitry.toString(),
				new TypeToken<BaseInputEntity<BarChartData>>(){}.getType());
	}

	public BaseInputEntity<BarChartData> getReportForm4Url(Report4Entitry report4Entitry){
		// Report4Entitry.toString() supplies the parameters, so only the fields it writes are
		// sent.
		return (BaseInputEntity<BarChartData>) getRequestHelper().getRequest(MaintainConfig.GET_REPORT_PRODUCT_QUALITY_LIST, report4Entitry.toString(),
				new TypeToken<BaseInputEntity<BarChartData>>(){}.getType());
	}
}
