package com.belvodex.hmp_tools.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The user's head picture: shows it; takes or picks a new one, uploads it (api/UploadHeadImage, part "file") and shows it. */
public class HeadPortraitUtil {

	private static final int REQUEST_TAKE_PHOTO = 0x4801;
	private static final int REQUEST_PICK_PHOTO = 0x4802;
	/** Side of the square picture that is uploaded. */
	private static final int HEAD_SIZE = 200;

	private Activity activity;
	private ImageView imageView;
	private UserInfo userInfo;

	/**
	 * The fragment manager is accepted for the callers' sake; the chooser is a plain dialog.
	 */
	public HeadPortraitUtil(Activity activity, FragmentManager fragmentManager, ImageView imageView,
			UserInfo userInfo) {
		this.activity = activity;
		this.imageView = imageView;
		this.userInfo = userInfo;
	}

	/**
	 * Offers to take a picture or to pick one from the gallery.
	 */
	public void show() {
		String[] items = new String[] { activity.getString(R.string.ui_take_photo),
				activity.getString(R.string.ui_pick_photo) };
		new AlertDialog.Builder(activity).setTitle(R.string.ui_head_portrait)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
									REQUEST_TAKE_PHOTO);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
						}
					}
				}).setNegativeButton(R.string.ui_cancel, null).create().show();
	}

	/**
	 * Shows the user's head picture when the user has one.
	 */
	public void showHeadImg() {
		String url = getHeadImage();
		if (url != null && url.length() > 0 && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	/**
	 * Takes the picture from a take or pick result and uploads it; other results are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == REQUEST_TAKE_PHOTO) {
			if (data.getExtras() != null) {
				bitmap = (Bitmap) data.getExtras().get("data");
			}
		} else if (requestCode == REQUEST_PICK_PHOTO) {
			bitmap = decode(data.getData());
		} else {
			return;
		}
		if (bitmap == null) {
			ToastHelper.showToast(activity, R.string.ui_head_upload_failed);
			return;
		}
		new UploadTask(square(bitmap)).execute();
	}

	private String getHeadImage() {
		if (userInfo == null || userInfo.get_user() == null) {
			return null;
		}
		return userInfo.get_user().getHeadImage();
	}

	private Bitmap decode(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** The centre square of the picture, scaled to HEAD_SIZE. */
	private static Bitmap square(Bitmap source) {
		int side = Math.min(source.getWidth(), source.getHeight());
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
				(source.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(cropped, HEAD_SIZE, HEAD_SIZE, true);
	}

	private class UploadTask extends AsyncTask<Void, Void, BaseInputEntity<String>> {

		private Bitmap bitmap;

		UploadTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		protected BaseInputEntity<String> doInBackground(Void... params) {
			String boundary = "----hmp" + System.currentTimeMillis();
			HttpURLConnection conn = null;
			try {
				String base = BaseApplication.getInstance().getNetWorkURL().getConnectorURL();
				String url = base + (base.endsWith("/") ? "" : "/") + ApiConfig.UPLOAD_HEAD_IMAGE
						+ "?token=" + AppHelper.getInstance().getToken();
				ByteArrayOutputStream image = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, image);

				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(ApiConfig.CONNECT_TIMEOUT);
				conn.setReadTimeout(ApiConfig.REQUEST_TIMEOUT);
				conn.setDoOutput(true);
				conn.setRequestMethod(ApiConfig.POST_METHOD);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"head.jpg\"\r\n"
						+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				out.write(image.toByteArray());
				out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
				out.close();

				InputStream in = conn.getInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					reply.write(buffer, 0, n);
				}
				in.close();
				return new Gson().fromJson(reply.toString("UTF-8"),
						new TypeToken<BaseInputEntity<String>>() {
						}.getType());
			} catch (Exception e) {
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(BaseInputEntity<String> result) {
			if (result == null || !"1".equals(result.getTag())) {
				ToastHelper.showToast(activity, R.string.ui_head_upload_failed);
				return;
			}
			imageView.setImageBitmap(bitmap);
			// A relative name is served by the file host.
			String url = result.getResult();
			if (url != null && !url.startsWith("http")) {
				url = BaseApplication.getInstance().getNetWorkURL().getFileURL() + url;
			}
			if (userInfo != null && userInfo.get_user() != null) {
				userInfo.get_user().setHeadImage(url);
			}
			AppHelper.getInstance().setHeadImage(url);
		}
	}
}
