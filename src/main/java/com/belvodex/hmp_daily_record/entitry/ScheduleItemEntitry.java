/*
 * A Serializable holder for one schedule item, so it can be put into an Intent or Bundle whole.
 * The attachment lists and HasWorkInfos have only setters, so they are filled here to be sent,
 * while ScheduleItemEditEntitry adds the read-only fields of the server's copy.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_multimediatool.vo.Attachment;

import java.io.Serializable;
import java.util.List;

/**
 * One item (task) of a schedule as the item form sends it in CreateSchedule.
 */
public class ScheduleItemEntitry implements Serializable {
	/**
	 * The item id is 0 until it is set.
	 */
	private long ScheduleItemId;
	private String PlanName;
	private String PlanTime;
	/**
	 * Each list field starts null; nothing here creates empty lists, so readers of getVehicleList
	 * must allow for null.
	 */
	private List<VMSNo> VehicleList;
	private List<Attachment> AttachmentList;
	private List<Attachment> AttachmentExList;
	private boolean HasWorkInfos;

	public long getScheduleItemId() {
		return ScheduleItemId;
	}

	public void setScheduleItemId(long scheduleItemId) {
		ScheduleItemId = scheduleItemId;
	}

	public String getPlanName() {
		return PlanName;
	}

	public void setPlanName(String planName) {
		PlanName = planName;
	}

	public String getPlanTime() {
		return PlanTime;
	}

	public void setPlanTime(String planTime) {
		PlanTime = planTime;
	}

	public List<VMSNo> getVehicleList() {
		return VehicleList;
	}

	public void setVehicleList(List<VMSNo> vehicleList) {
		VehicleList = vehicleList;
	}

	public void setAttachmentList(List<Attachment> attachmentList) {
		AttachmentList = attachmentList;
	}

	public void setAttachmentExList(List<Attachment> attachmentExList) {
		AttachmentExList = attachmentExList;
	}

	public void setHasWorkInfos(boolean hasWorkInfos) {
		HasWorkInfos = hasWorkInfos;
	}
}
