package com.belvodex.hmp_tools.util.requestTask;

/** Receives a task's result on the main thread. */
public interface OnGetResultAction {
	void getResult(Object result, int flag);
}
