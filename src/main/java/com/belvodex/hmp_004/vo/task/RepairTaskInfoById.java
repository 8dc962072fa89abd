/*
 * Extends RepairTask with a creator string and a FaileInfo failure list; both are stored by
 * reference and read null until their setters are called.
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_004.vo.machine.FaileInfo;

import java.util.List;

/**
 * 
 * @ClassName:RepairTaskInfoById
 * @Description:维修任务详情，包含故障列表
 */
public class RepairTaskInfoById  extends RepairTask  
{
	private String CreateUser;
	private List<FaileInfo> FailureList;

	public List<FaileInfo> getFailureList() {
		return FailureList;
	}

	public String getCreateUser() {
		return CreateUser;
	}

	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}

	public void setFailureList(List<FaileInfo> failureList) {
		FailureList = failureList;
	}

	
	
}
