package com.belvodex.hmp_tools.util.requestTask;

/** Does a task's request in the background. */
public interface OnRequestAction {
	Object getRequestResult(int flag, String token, Object postEntity);
}
