package com.belvodex.hmp_multimediatool.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.config.AttachmentType;
import com.belvodex.hmp_multimediatool.vo.Attachment;

/**
 * Long-press deletion of the text and of the video of RepairMediaAddActivity, after a question. An attachment that
 * the server holds (it has an id) is deleted there first (RepairMediaAsyncTask DELETE); one that is only on the
 * screen leaves at once.
 */
public class RepairMediaDeleteHelper {

	private RepairMediaAddActivity activity;

	public RepairMediaDeleteHelper(RepairMediaAddActivity activity) {
		this.activity = activity;
	}

	/** A long press on the text deletes it. */
	public void registerWenZiDelete() {
		// Only the first Text attachment in the list is deleted.
		activity.wenzi_info.setOnLongClickListener(new Ask(AttachmentType.Text, new Runnable() {
			@Override
			public void run() {
				activity.wenzi_info.setText("");
				activity.wenzi_info_ll.setVisibility(View.GONE);
			}
		}));
	}

	/** A long press on the video deletes it, with its file. */
	public void registerVideoDelete() {
		activity.video_image.setOnLongClickListener(new Ask(AttachmentType.Video, new Runnable() {
			@Override
			public void run() {
				// The video file leaves the device as well as the screen.
				if (activity.shipinFile != null) {
					activity.shipinFile.delete();
				}
				activity.shipinFile = null;
				activity.shipinName = "";
				activity.video_image.setVisibility(View.GONE);
			}
		}));
	}

	/** Asks, then deletes the first attachment of the type and runs removed. */
	private class Ask implements OnLongClickListener {
		private final int type;
		private final Runnable removed;

		Ask(int type, Runnable removed) {
			this.type = type;
			this.removed = removed;
		}

		@Override
		public boolean onLongClick(View v) {
			new AlertDialog.Builder(activity).setTitle(R.string.media_delete).setMessage(R.string.media_delete_confirm)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							delete();
						}
					}).setNegativeButton(R.string.dialog_no, null).create().show();
			// Consuming the long press keeps a click from following it.
			return true;
		}

		private void delete() {
			Attachment attachment = null;
			// Only the first attachment of the type is taken; a later one of the same type stays.
			for (Attachment a : activity.list) {
				if (a.getAttachmentType() == type) {
					attachment = a;
					break;
				}
			}
			// An id of 0 means never uploaded. Otherwise the screen changes only after the server
			// delete succeeds; a failed request leaves list and screen as they were.
			if (attachment != null && attachment.getAttachmentId() != 0) {
				// fkId is 0 because DELETE sends only the attachment id.
				new RepairMediaAsyncTask(activity, RepairMediaAsyncTask.DELETE, attachment, 0, activity.typeEx, removed)
						.executeTask();
			} else {
				// Runs even when no attachment of the type is in the list, so the screen is still
				// cleared.
				activity.list.remove(attachment);
				removed.run();
			}
		}
	}
}
