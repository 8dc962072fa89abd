package com.belvodex.hmp_multimediatool.util;

import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.request.RepairCommonRequest;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_multimediatool.vo.CreateAttachment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachment requests of RepairMediaAddActivity, chosen by flag, with the wait layer shown meanwhile; a failed
 * request is shown as a toast (CustomAsyncTask) and changes nothing.
 * <ul>
 * <li>1 (LOAD): the list of the record (fkId, typeEx); shows what the device holds and downloads the rest.</li>
 * <li>2 (DELETE): deletes the attachment on the server, then takes it out of the list and runs removed.</li>
 * <li>3 (CREATE): creates the record's attachments on the server, then hands the list back to the caller.</li>
 * </ul>
 */
public class RepairMediaAsyncTask extends CustomAsyncTask<Object, Void, Object> {

	public static final int LOAD = 1;
	public static final int DELETE = 2;
	public static final int CREATE = 3;

	private RepairMediaAddActivity activity;
	private int flag;
	private Attachment attachment;
	private long fkId;
	private int typeEx;
	private Runnable removed;
	private CreateAttachment createAttachment;

	/** LOAD with fkId and typeEx (attachment and removed null); DELETE of attachment, then removed runs. */
	public RepairMediaAsyncTask(RepairMediaAddActivity activity, int flag, Attachment attachment, long fkId, int typeEx,
			Runnable removed) {
		super(activity, flag);
		this.activity = activity;
		this.flag = flag;
		this.attachment = attachment;
		this.fkId = fkId;
		this.typeEx = typeEx;
		this.removed = removed;
	}

	/** CREATE of createAttachment's list for the record fkId (attachment null). */
	public RepairMediaAsyncTask(RepairMediaAddActivity activity, int flag, Attachment attachment, long fkId,
			CreateAttachment createAttachment) {
		// CREATE has no typeEx and no removed callback.
		this(activity, flag, attachment, fkId, 0, null);
		this.createAttachment = createAttachment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Closed in onPostExecute on every result, before the base class hands it on.
		activity.showWaitLayer();
	}

	@Override
	protected Object doInBackground(Object... params) {
		RepairCommonRequest request = new RepairCommonRequest(activity);
		switch (flag) {
		case LOAD:
			return request.getAttachmentListByFKId(fkId, typeEx);
		case DELETE:
			// DELETE needs a non-null attachment; only its id is sent.
			return request.DeleteAttachmentById(attachment.getAttachmentId());
		case CREATE:
			return request.CreateAttachmentByFKID(createAttachment);
		default:
			// An unknown flag yields a null result.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.closeWaitLayer();
		super.onPostExecute(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onProcessingResult(Object result) {
		switch (flag) {
		case LOAD:
			List<Attachment> list = ((BaseInputEntity<List<Attachment>>) result).getResult();
			// A null list from the server becomes empty, so later loops over activity.list hold.
			activity.list = list == null ? new ArrayList<Attachment>() : list;
			// This call also puts what the device holds on screen, so it runs even when nothing
			// needs downloading.
			activity.needDownLoadList = new RepairMediaHelper(activity).getNeedDownLoadList(activity.list);
			if (activity.needDownLoadList.size() > 0) {
				activity.download();
			}
			break;
		case DELETE:
			activity.list.remove(attachment);
			// Null for LOAD and CREATE, and possible for DELETE.
			if (removed != null) {
				removed.run();
			}
			break;
		case CREATE:
			// The CREATE result is not inspected here beyond the base class's handling.
			activity.setListToParent();
			break;
		}
	}
}
