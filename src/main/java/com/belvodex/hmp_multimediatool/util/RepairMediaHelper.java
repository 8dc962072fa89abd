package com.belvodex.hmp_multimediatool.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.config.AttachmentType;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.util.FileUtils;
import com.belvodex.hmp_tools.view.imageLoader.ImageShowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the attachment screens. An attachment's local file is MEDIA_FILES/ the last part of its description
 * (the file host's path), or its original name while it has no description (not uploaded yet).
 */
public class RepairMediaHelper {

	private RepairMediaAddActivity activity;

	public RepairMediaHelper(RepairMediaAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * The image attachments as file URLs of their local copies under MEDIA_FILES (named by the description's last
	 * part, or by the original name when there is no description), for ImageShowActivity.
	 */
	public static String[] initImageUrls(List<Attachment> list) {
		List<String> urls = new ArrayList<String>();
		for (Attachment a : list) {
			if (a.getAttachmentType() == AttachmentType.Image) {
				// Built with the same path and name as addViewForImage, so the endsWith match on a
				// tap finds it.
				urls.add("file://" + MultimediaConfig.MEDIA_FILES + "/" + localName(a));
			}
		}
		return urls.toArray(new String[urls.size()]);
	}

	private static String localName(Attachment a) {
		// A null description means not uploaded yet, so the original name is used.
		return a.getDescription() == null ? a.getOriginalFileName() : FileUtils.getFileName(a.getDescription());
	}

	/** Adds a row with the photo and its name to paizhao_img_ll; a tap opens the gallery of the record's photos. */
	public void addViewForImage(Attachment attachment) {
		View view = LayoutInflater.from(activity).inflate(R.layout.paizhao_list_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.paizhao_list_imag);
		final String name = localName(attachment);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(MultimediaConfig.MEDIA_FILES + "/" + name);
		} catch (OutOfMemoryError e) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 6;
			bitmap = BitmapFactory.decodeFile(MultimediaConfig.MEDIA_FILES + "/" + name, opts);
		}
		// Null when the file is unreadable; the row then shows no picture and nothing is cached.
		image.setImageBitmap(bitmap);
		if (bitmap != null) {
			activity.cached.add(bitmap);
		}
		((TextView) view.findViewById(R.id.paizhao_list_picname)).setText(attachment.getOriginalFileName());
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built on the first tap and reused, so photos added later appear only if
				// imageUrls is set back to null.
				if (activity.imageUrls == null) {
					activity.imageUrls = initImageUrls(activity.list);
				}
				// Stays 0 when no URL matches; with equal names the last match wins.
				int current = 0;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < activity.imageUrls.length; i++) {
					if (activity.imageUrls[i].endsWith("/" + name)) {
						current = i;
					}
					sb.append(activity.imageUrls[i]).append(";");
				}
				Intent intent = new Intent(activity, ImageShowActivity.class);
				intent.putExtra("current", current);
				intent.putExtra("imgUrls", sb.toString());
				activity.startActivity(intent);
			}
		});
		activity.paizhao_img_ll.addView(view);
	}

	/**
	 * Adds a row with the recording's length to yuyin_ll (and shows it); a tap plays the recording, another tap
	 * stops it. Throws when the player cannot read the file; the row is then not added.
	 */
	public void addViewForAudio(Attachment attachment) throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		View view = LayoutInflater.from(activity).inflate(R.layout.yuyin_list_item, null);
		final ImageView icon = (ImageView) view.findViewById(R.id.yuyin_info_image);
		final File file = new File(MultimediaConfig.MEDIA_FILES + "/" + localName(attachment));
		// Prepared once only to read the length. An exception here escapes before addView, so no
		// row is added.
		activity.initYuYinPlayer();
		activity.yuyinPlayer.reset();
		activity.yuyinPlayer.setDataSource(file.getPath());
		activity.yuyinPlayer.prepare();
		((TextView) view.findViewById(R.id.yuyin_info_time)).setText(activity.tool.getYuyinTime(activity.yuyinPlayer.getDuration()));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is the activity's, shared by all rows: a tap on any row while something
				// plays stops it.
				if (activity.yuyinIsPlaying == 1) {
					activity.yuyinIsPlaying = 0;
					activity.yuyinPlayer.stop();
					icon.setImageResource(R.drawable.laba_click1);
				} else if (file.exists()) {
					try {
						activity.initYuYinPlayer();
						activity.yuyinPlayer.reset();
						activity.yuyinPlayer.setDataSource(file.getPath());
						activity.yuyinPlayer.prepare();
						activity.yuyinPlayer.start();
						activity.yuyin_info_image = icon;
						icon.setImageResource(R.drawable.laba_click2);
						icon.setScaleType(ScaleType.CENTER_CROP);
						activity.yuyinIsPlaying = 1;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		activity.yuyin_ll.addView(view);
		activity.yuyin_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows what the device already holds (the text, and each photo, recording or video whose file is under
	 * MEDIA_FILES) and returns the photos, recordings and videos that the file host holds and the device lacks.
	 */
	public List<Attachment> getNeedDownLoadList(List<Attachment> list) {
		List<Attachment> need = new ArrayList<Attachment>();
		for (Attachment a : list) {
			int type = a.getAttachmentType();
			if (type == AttachmentType.Text) {
				// Text is never downloaded; with several Text attachments the last one shows.
				activity.wenzi_info.setText(a.getDescription());
				activity.wenzi_info_ll.setVisibility(View.VISIBLE);
				continue;
			}
			if (type != AttachmentType.Image && type != AttachmentType.Audio && type != AttachmentType.Video) {
				continue;
			}
			File file = new File(MultimediaConfig.MEDIA_FILES + "/" + localName(a));
			if (!file.exists()) {
				// Only uploaded attachments can be fetched; a missing file never uploaded is
				// dropped silently.
				if (a.getDescription() != null) {
					need.add(a);
				}
			} else if (type == AttachmentType.Image) {
				addViewForImage(a);
			} else if (type == AttachmentType.Audio) {
				try {
					addViewForAudio(a);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Only the file is kept; with several videos the last one found wins.
				activity.shipinFile = file;
				activity.video_image.setVisibility(View.VISIBLE);
			}
		}
		return need;
	}

	/** The kinds of attachment in the list (AttachmentType bits) added to flag: 0 for none, up to 15. */
	public int getIsAttachment(int flag, List<Attachment> list) {
		for (Attachment a : list) {
			// OR counts a repeated type once.
			flag |= a.getAttachmentType();
		}
		return flag;
	}
}
