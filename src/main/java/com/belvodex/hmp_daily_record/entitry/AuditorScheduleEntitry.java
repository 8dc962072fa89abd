/*
 * Carries a list of schedule IDs together with one return reason and one integer state that apply
 * to all of them.
 */
package com.belvodex.hmp_daily_record.entitry;

import java.io.Serializable;
import java.util.List;

public class AuditorScheduleEntitry implements Serializable{
	/**
	 * Named like its type; Java keeps type and variable names apart, so List<Long> still means
	 * java.util.List in this class.
	 */
	private List<Long> List;//排程ID集合
	private String ReturnReasons;
	private int State;
	
	public List<Long> getList() {
		return List;
	}
	public void setList(List<Long> list) {
		List = list;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getReturnReasons() {
		return ReturnReasons;
	}
	public void setReturnReasons(String returnReasons) {
		ReturnReasons = returnReasons;
	}
	 
}
