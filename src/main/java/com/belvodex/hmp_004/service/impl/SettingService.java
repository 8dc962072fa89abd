/*
 * Reads and saves the applicant-auditor settings through the inherited maintenance helpers. The
 * list is fetched with baseMaintainGetRequest and a Gson TypeToken, and a save posts a
 * SaveApplicantAuditor with maintainRequest.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.setting.AuditorSetting;
import com.belvodex.hmp_004.vo.setting.SaveApplicantAuditor;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

public class SettingService extends MaintainService{

	private Context context;
	
	public SettingService(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 
	 * desc:获取申请人审核人设置列表
	 * @return
	 */
	public BaseInputEntity<List<AuditorSetting>> getApplicantAuditorSetting() {
		// The query is an empty string, so the settings list is requested with no filter
		// parameters.
		return (BaseInputEntity<List<AuditorSetting>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_APPLICANT_AUDITOR_SETTING,
						"",
						new TypeToken<BaseInputEntity<List<AuditorSetting>>>() {
						}.getType());
	}


	/**
	 * desc:保存申请人审核人
	 * @param outEntity
	 * @return
	 */
	public BaseInputEntity<String> saveApplicantAuditor(SaveApplicantAuditor outEntity) {
		return this.maintainRequest(outEntity,
				MaintainConfig.SAVEAPPLICANTAUDITOR);
	}
}
