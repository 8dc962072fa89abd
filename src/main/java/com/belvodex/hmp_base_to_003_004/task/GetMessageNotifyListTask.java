/*
 * Fetches the message notification list for AllotOrderActivity on a background thread.
 * doInBackground first serializes the activity's static request params to a file, then posts them
 * through CommonService. onPostExecute copies the returned list into the activity's static
 * notification list and refreshes its menu adapter. Failures show a toast instead. The task's
 * context must be an AllotOrderActivity, because onPostExecute casts it to one.
 */
package com.belvodex.hmp_base_to_003_004.task;

import android.content.Context;
import android.widget.Toast;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.activity.AllotOrderActivity;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyList;
import com.belvodex.hmp_base_to_003_004.service.CommonService;
import com.belvodex.hmp_tools.config.FileConfig;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.SerializableUtils;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

/**
 * 获取指派工单列表
 *
 */
public class GetMessageNotifyListTask extends CustomAsyncTask {
	public GetMessageNotifyListTask(Context context, int asyncTaskFlag) {
		super(context, asyncTaskFlag);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		Object result = null;
		switch (this.getAsyncTaskFlag()) {
		case CommonService.GET_MESSAGE_NOTIFY_LIST:
			// Params are written to messagenotify.txt under FileConfig.FILE_PATH before the
			// request is sent.
			SerializableUtils.writeObject2File(FileConfig.FILE_PATH
					+ "messagenotify.txt",
					AllotOrderActivity.messageNotifyParams);
			result = new CommonService(getContext())
					.GetMessageNotifyList(AllotOrderActivity.messageNotifyParams);
			break;
		default:
			break;
		}
		// An unknown flag returns null, which onPostExecute shows as the get_data_error toast.
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object object) {
		super.onPostExecute(object);
		String hintMsg = "";
		if (object != null) {
			BaseInputEntity<Object> temp = (BaseInputEntity<Object>) object;
			// Tag "1" marks success; any other tag shows the server's message.
			if ("1".equals(temp.getTag())) {
				switch (this.getAsyncTaskFlag()) {
				case CommonService.GET_MESSAGE_NOTIFY_LIST:
					BaseInputEntity<MessageNotifyList> result = (BaseInputEntity<MessageNotifyList>) object;
					// An empty result leaves the previous entries in place, but the adapter is
					// still notified.
					if (result.getResult().getList().size() > 0) {
						AllotOrderActivity.messageNotifityList.clear();
						AllotOrderActivity.messageNotifityList.addAll(result.getResult().getList());
					}
					((AllotOrderActivity) getContext()).getMenuAdapter()
							.notifyDataSetChanged();
					break;
				}
			} else {
				hintMsg = temp.getMessage();
			}
		} else {
			hintMsg = getContext().getString(R.string.get_data_error);
		}
		// A toast appears only when a hint was set.
		if (!"".equals(hintMsg)) {
			Toast.makeText(getContext(), hintMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
