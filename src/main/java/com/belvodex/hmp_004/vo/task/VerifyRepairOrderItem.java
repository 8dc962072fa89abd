/*
 * Extends RepairOrderItemDetail with the fields a verification step adds to one repair order item.
 * Most attributes come as a display text plus a matching Id: job type, equipment type, claim
 * decision, fault description and faulty part model. It also holds the old-part return choice, the
 * supply date, a return-old-part flag, a remark and an int attachment flag. Callers that change a
 * text value are expected to keep its Id in step, because the two are set separately and nothing
 * here links them.
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_004.vo.order.RepairOrderItemDetail;

public class VerifyRepairOrderItem extends RepairOrderItemDetail {
	/**
	 * Free text naming one of three return options, kept apart from the IsReturnOldMaterial flag
	 * below.
	 */
	private String OldMaterialReturnConfirm;// 是否返还旧件（不返还/保外返还/收回旧件）
	private String FetchDate;// 供货日期
	/**
	 * SysType and SysTypeId form a text/Id pair; the same pattern holds for PartType, Claims,
	 * TroubleDesc and TroubleModel.
	 */
	private String SysType;// 作业类型
	private String SysTypeId;// 作业类型Id
	private String PartType;// 设备类型
	private String PartTypeId;// 设备类型Id
	private String Claims;// 索赔认定
	private String ClaimsId;// 索赔认定Id
	private String TroubleDesc;// 故障描述
	private String TroubleDescId;// 故障描述Id
	private String TroubleModel;// 故障部件型号
	private String TroubleModelId;// 故障部件型号id
	private String IsReturnOldMaterial;// 是否退旧件
	private String Remark;// 备注
	/**
	 * An int, so an item that never had it set reads 0.
	 */
	private int IsAttachment;// 是否有附件

	public String getOldMaterialReturnConfirm() {
		return OldMaterialReturnConfirm;
	}

	public void setOldMaterialReturnConfirm(String oldMaterialReturnConfirm) {
		OldMaterialReturnConfirm = oldMaterialReturnConfirm;
	}

	public String getSysTypeId() {
		return SysTypeId;
	}

	public void setSysTypeId(String sysTypeId) {
		SysTypeId = sysTypeId;
	}

	public String getPartTypeId() {
		return PartTypeId;
	}

	public void setPartTypeId(String partTypeId) {
		PartTypeId = partTypeId;
	}

	public String getClaimsId() {
		return ClaimsId;
	}

	public void setClaimsId(String claimsId) {
		ClaimsId = claimsId;
	}

	public String getTroubleDescId() {
		return TroubleDescId;
	}

	public void setTroubleDescId(String troubleDescId) {
		TroubleDescId = troubleDescId;
	}

	public String getTroubleModelId() {
		return TroubleModelId;
	}

	public void setTroubleModelId(String troubleModelId) {
		TroubleModelId = troubleModelId;
	}

	public String getIsReturnOldMaterial() {
		return IsReturnOldMaterial;
	}

	public void setIsReturnOldMaterial(String isReturnOldMaterial) {
		IsReturnOldMaterial = isReturnOldMaterial;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getSysType() {
		return SysType;
	}

	public void setSysType(String sysType) {
		SysType = sysType;
	}

	public String getPartType() {
		return PartType;
	}

	public void setPartType(String partType) {
		PartType = partType;
	}

	public String getClaims() {
		return Claims;
	}

	public void setClaims(String claims) {
		Claims = claims;
	}

	public String getTroubleDesc() {
		return TroubleDesc;
	}

	public void setTroubleDesc(String troubleDesc) {
		TroubleDesc = troubleDesc;
	}

	public String getTroubleModel() {
		return TroubleModel;
	}

	public void setTroubleModel(String troubleModel) {
		TroubleModel = troubleModel;
	}

	public int getIsAttachment() {
		return IsAttachment;
	}

	public void setIsAttachment(int isAttachment) {
		IsAttachment = isAttachment;
	}

	public String getFetchDate() {
		return FetchDate;
	}

	public void setFetchDate(String fetchDate) {
		FetchDate = fetchDate;
	}

}
