/*
 * Shows the attachments linked to an id from the intent, grouped into text, picture, audio and
 * video sections. On create, a background task fetches the attachment list, and
 * getNeedDownLoadList shows each file already in the media folder and returns the rest. After the
 * user confirms the download prompt, download() starts one entry at a time. DownloadTask fetches
 * that entry on a worker thread and sends progress messages to UIHandler on the main thread; once
 * the entry's full size arrives, UIHandler shows it and calls download() for the next one.
 * listIndex, fileType and the progress bar maxima are shared by this chain, so entries are handled
 * strictly in sequence, and one MediaPlayer serves every audio row.
 */
package com.belvodex.hmp_multimediatool.activity;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.request.DownloadMethod;
import com.belvodex.hmp_multimediatool.request.IDownloadListener;
import com.belvodex.hmp_multimediatool.request.MaintainBaseMethod;
import com.belvodex.hmp_multimediatool.request.RepairCommonRequest;
import com.belvodex.hmp_multimediatool.util.RepairMediaHelper;
import com.belvodex.hmp_multimediatool.util.TakeAndSeeMediaTool;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.FileUtils;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.imageLoader.ImageShowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*
 * 描述：显示多媒体信息的Activity
 */
public class RepairMediaViewActivity extends MultimediaBaseActivity implements OnClickListener {
	private Button download;
	private LinearLayout audioLL;
	private LinearLayout videoLL;
	private LinearLayout pictureLL;
	private LinearLayout textLL;
	private List<Attachment> list;
	/**
	 * True only when external storage was mounted in onCreate; fileDir is assigned only in that
	 * case and stays null otherwise.
	 */
	private boolean sdCardExit;
	private File fileDir;
	/**
	 * Attachments not found locally, in fetch order; UIHandler treats each message's what as an
	 * index into this list.
	 */
	private List<Attachment> needDownLoadList;
	/**
	 * Video opened by the thumbnail; always assigned before video_image is made visible, both in
	 * getNeedDownLoadList and when a video finishes downloading.
	 */
	private File shipinFile;
	private ImageView video_image;
	private TextView video_progressbar_size;
	private ProgressBar video_progressbar;
	private  LinearLayout video_progressbar_ll;
	private TextView picture_progressbar_size;
	private ProgressBar picture_progressbar;
	private  LinearLayout picture_progressbar_ll;
	private TextView yuyin_progressbar_size;
	private ProgressBar yuyin_progressbar;
	private  LinearLayout yuyin_progressbar_ll;
	private  LinearLayout wenzi_info_ll;
	private TextView wenzi_info;
	private  LinearLayout yuyin_info_ll;
	private  LinearLayout img_info_ll;
	private RepairCommonRequest repairCommonRequest;
	/**
	 * Downloader for the entry in progress, replaced at the start of each DownloadTask run.
	 */
	private DownloadMethod servcie;
	/**
	 * Created during construction on the main thread, so its messages and posted runnables run
	 * there, where views may be changed.
	 */
	private final Handler handler = new UIHandler();
	/**
	 * One player shared by all audio rows; it is null after ReleaseYuYinPlayer until
	 * initYuYinPlayer builds a new one.
	 */
	private MediaPlayer yuyinPlayer;
	private File yuyinFile;
	/**
	 * Icon of the row that last started playing; completion, stop and release set it back to the
	 * idle drawable.
	 */
	private ImageView yuyin_info_image;
	public int yuyinIsPlaying = 0; // 0代表未播放状态，1代表正在播放
	private TakeAndSeeMediaTool tool;
	private MaintainBaseMethod maintainBaseMethod;
    /**
     * 1-based cursor into needDownLoadList: download() handles entry listIndex-1 and then
     * increments, so the first call handles index 0 and leaves 2, and the chain goes on while
     * listIndex <= size.
     */
    private int listIndex = 1;
    private String uploadFilePath;// 下载到的目标路径
    /**图片链接数组**/
	public String[] imageUrls;
	/**
	 * Extension of the entry being downloaded; download() sets it before queuing the task, and
	 * DownloadTask.run reads it to pick the progress bar.
	 */
	private String fileType = "";
	/**外面传过来的FKId*/
	private long fkId = 0;
	private int typeEx = 0;
	
	/**
	 * Every decoded picture bitmap, kept so onDestroy can recycle them.
	 */
	public List<Bitmap> cached = new LinkedList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_seemedia);
		setTitleText(R.string.attachment_list);
		hideRightButton();

		// The media folder is created only on mounted storage.
		sdCardExit = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExit) {
			uploadFilePath = MultimediaConfig.MEDIA_FILES;
			fileDir = new File(uploadFilePath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();// 如果文件夹不存在，首先新建一个文件夹
			}
		}

		// init must run first, because the task started by iniData uses views and
		// repairCommonRequest that init creates.
		init();
		iniData();
	}

	/**
	 * 控件初始化
	 */
	private void init() {
		wenzi_info = (TextView) findViewById(R.id.wenzi_info);
		wenzi_info_ll = (LinearLayout) findViewById(R.id.wenzi_info_ll);
		yuyin_info_ll = (LinearLayout) findViewById(R.id.yuyin_info_ll);
		img_info_ll = (LinearLayout) findViewById(R.id.paizhao_img_ll);
		/** 初始化视频播放控件 **/
		video_image = (ImageView) findViewById(R.id.video_image);
		download = (Button) findViewById(R.id.download);
		
		/**初始化progressbar以及设置的百分比**/
		yuyin_progressbar_ll = (LinearLayout) findViewById(R.id.yuyin_progressbar_ll);
		yuyin_progressbar = (ProgressBar) findViewById(R.id.yuyin_progressbar);
		yuyin_progressbar_size = (TextView) findViewById(R.id.yuyin_progressbar_size);
		
		picture_progressbar_ll = (LinearLayout) findViewById(R.id.picture_progressbar_ll);
		picture_progressbar = (ProgressBar) findViewById(R.id.picture_progressbar);
		picture_progressbar_size = (TextView) findViewById(R.id.picture_progressbar_size);
		
		video_progressbar_ll = (LinearLayout) findViewById(R.id.video_progressbar_ll);
		video_progressbar = (ProgressBar) findViewById(R.id.video_progressbar);
		video_progressbar_size = (TextView) findViewById(R.id.video_progressbar_size);
		
		textLL = (LinearLayout) findViewById(R.id.ll_text);
		pictureLL = (LinearLayout) findViewById(R.id.ll_picture);
		audioLL = (LinearLayout) findViewById(R.id.ll_audio);
		videoLL = (LinearLayout) findViewById(R.id.ll_video);

		repairCommonRequest = new RepairCommonRequest(this);
		list = new ArrayList<Attachment>();
        maintainBaseMethod = new MaintainBaseMethod();
		// onCompletionListener is a field initializer, so it is already set when onCreate reaches
		// this call.
		initYuYinPlayer();
		download.setOnClickListener(this);
		yuyin_info_ll.setOnClickListener(this);
		video_image.setOnClickListener(this);

		tool = new TakeAndSeeMediaTool();
	}

	/**
	 * 数据初始化
	 */
	private void iniData() {
		fkId = getIntentLongValue(MultimediaConfig.FK_ID);
		typeEx = getIntent().getIntExtra(MultimediaConfig.TYPEEX, 0);
		// The wait layer shown here is closed in onPostExecute in every outcome.
		showWaitLayer();
		new MyAsyncTask(fkId, typeEx).executeTask();
	}

	public void initYuYinPlayer() {
		// The existing player is reused; a new one is built only after a release has set the field
		// to null.
		if (yuyinPlayer == null) {
			yuyinPlayer = new MediaPlayer();
			yuyinPlayer.setOnCompletionListener(onCompletionListener);
		}
	}

	/**
	 * 音频播放监听
	 */
	OnCompletionListener onCompletionListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			// Stopping, restoring the idle icon and clearing the flag means the next tap on a row
			// starts playback again.
			yuyinPlayer.stop();
			yuyin_info_image.setImageDrawable(getResources().getDrawable(
					R.drawable.laba_click1));
			yuyin_info_image.setScaleType(ScaleType.CENTER_CROP);
			yuyinIsPlaying = 0;
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.download) {
			// The button does nothing when there is nothing to download.
			if(needDownLoadList != null && needDownLoadList.size() > 0){
				//以下代码主要作用是 不用每个都提示，只提示一次
				final String netWorkType=BaseApplication.getInstance().getNetWorkType(this);
				Builder dialog=new Builder(this);
				dialog.setTitle(R.string.dialog_title);
				dialog.setMessage(netWorkType+getString(R.string.network_type_nowDL));
				dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Downloading is refused when the current network type equals the
						// network_type3 string.
						if(!netWorkType.equals(getString(R.string.network_type3)))//该网络类型下不下载
						{
							// Only the first pending entry starts here; UIHandler starts each
							// following entry when the previous one completes.
							download();
							download.setVisibility(View.GONE);
						}
					}
				});
				dialog.setNegativeButton(R.string.dialog_no, null);
				dialog.create().show();
			}
		} else if (id == R.id.video_image) {
			// Any audio playing is stopped before the video is handed to another app.
			if (yuyinIsPlaying == 1) {
				yuyinPlayer.stop();
				yuyin_info_image.setImageDrawable(getResources().getDrawable(
						R.drawable.laba_click1));
				yuyinIsPlaying = 0;
			}
			// shipinFile is set whenever video_image is visible, so the thumbnail can only be
			// tapped after a video path exists.
			String videoPath = shipinFile.getPath();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW with the video/mp4 type lets the system choose an installed player.
			intent.setDataAndType(Uri.parse("file:///" + videoPath),
					"video/mp4");
			startActivity(intent);
		}
	}

	/**
	 * 播放音频
	 */
	private void playYuyin(File file) {
		try {
			// Rebuilds the player if onPause released it.
			initYuYinPlayer(); // Initial MediaPlayer Object
			// reset returns the player to idle, so a new data source can be set after earlier
			// playback or a prepare done for reading the duration.
			yuyinPlayer.reset(); // Reset MediaPlayer
			yuyinPlayer.setDataSource(file.getPath()); // Set MediaPlayer Data
														// Source
			yuyinPlayer.prepare(); // Prepare
			yuyinPlayer.start(); // Start PlayUp
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载文件的方法调用
	 */
	private void download() {
		// The first call uses index 0 and leaves listIndex at 2.
		int i = listIndex - 1;
		listIndex++;
		// The extension is the text after the last '.', so "dir/a.mp3" gives "mp3". Without a dot,
		// lastIndexOf returns -1, the substring starts at 0, and the whole description matches no
		// type.
		fileType = needDownLoadList
				.get(i)
				.getDescription()
				.substring(
						needDownLoadList.get(i).getDescription()
								.lastIndexOf(".") + 1,
						needDownLoadList.get(i).getDescription().length());
		// String.equals is case-sensitive, so "MP3" or "JPG" opens no section.
		if (fileType.equals("mp3")) {
			audioLL.setVisibility(View.VISIBLE);
			yuyin_progressbar_ll.setVisibility(View.VISIBLE);
		}
		if (fileType.equals("jpg")) {
			pictureLL.setVisibility(View.VISIBLE);
			picture_progressbar_ll.setVisibility(View.VISIBLE);
		}
		if (fileType.equals("mp4")) {
			videoLL.setVisibility(View.VISIBLE);
			video_progressbar_ll.setVisibility(View.VISIBLE);
		}
	
		try {
            // Any failure while building the task or starting its thread is logged here.
            DownloadTask t = new DownloadTask(i,needDownLoadList.get(i).getDescription());
          maintainBaseMethod.startUploadDownloadThread(t);  //开始下载
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载文件多线程
	 */
	private final class DownloadTask implements Runnable {
		private String target;
		private int i;

		public DownloadTask(int i, String target) throws Exception {
			// The description is appended to the server's file URL to form the full download
			// address.
			this.target = BaseApplication.getInstance().getNetWorkURL().getFileURL() + target;// 下载资源路径
			this.i = i;
		}

		public void run() {
			try {
				// Cleared so that a type with no branch below reaches the null check instead of
				// reusing the previous entry's downloader.
				servcie = null;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (fileType.equals("mp3")) {
						servcie = new DownloadMethod(i, target,
								fileDir.getPath(), MultimediaConfig.ThreadCount,
								RepairMediaViewActivity.this);
						// The total file size becomes the bar's maximum; UIHandler compares each
						// downloaded size with it to detect completion.
						yuyin_progressbar.setMax(servcie.fileSize);
					} else if (fileType.equals("jpg")) {
						servcie = new DownloadMethod(i, target,
								fileDir.getPath(), MultimediaConfig.ThreadCount,
								RepairMediaViewActivity.this);
						picture_progressbar.setMax(servcie.fileSize);
					} else if (fileType.equals("mp4")) {
						servcie = new DownloadMethod(i, target,
								fileDir.getPath(), MultimediaConfig.ThreadCount,
								RepairMediaViewActivity.this);
						video_progressbar.setMax(servcie.fileSize);
					}

				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.the_sdcard_does_not_exist),
							Toast.LENGTH_LONG).show();
				}
				// servcie is only assigned for mp3, jpg or mp4 on a mounted card. For other types
				// it stays null, the entry is skipped and the chain moves on.
				if (servcie == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listIndex <= needDownLoadList.size()) {
								download();
							}
						}
					});
					return;
				}
				servcie.isPause = false;
				servcie.download(new IDownloadListener() {

					@Override
					public void onDownload(final int index,
							final int downloaded_size) {
						// The listener's index goes into what and the byte count into the bundle,
						// and the handler processes both on the main thread.
						Message msg = new Message();
						msg.what = index;
						msg.getData().putInt("size", downloaded_size);
						handler.sendMessage(msg);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新下载进度并在下载完成后显示文件
	 * 
	 */
	private final class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int downloaded_size = msg.getData().getInt("size");
			// msg.what must be a valid index into needDownLoadList.
			Attachment infoDownload = needDownLoadList.get(msg.what);
			int percent = 0;
			// The bar is chosen here by attachment type (2, 4, 8), but in DownloadTask by
			// extension (jpg, mp3, mp4), so both must agree for an entry to find the maximum it
			// set.
			switch (infoDownload.getAttachmentType()) {
			case 2://图片
				picture_progressbar.setProgress(downloaded_size);
				// The float division avoids integer truncation: 512 of 2048 bytes gives 0.25 × 100
				// = 25%.
				percent = (int) (((float) downloaded_size / picture_progressbar
						.getMax()) * 100);
				picture_progressbar_size.setText(percent + "%");
				// The entry is complete only when the downloaded size equals the maximum exactly.
				if (picture_progressbar.getMax() == downloaded_size) {
					// The maximum goes back to 0, and the next entry's DownloadTask sets its own.
					picture_progressbar.setMax(0);
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.the_picture_download_finish),
							Toast.LENGTH_LONG).show();
					picture_progressbar_ll.setVisibility(View.GONE);
					addViewForImage(infoDownload);
					// Starts the next pending entry; the chain ends once listIndex passes the list
					// size.
					if (listIndex <= needDownLoadList.size()) {
						download();
					}
				}
				break;
			case 4://音频
				yuyin_progressbar.setProgress(downloaded_size);
				percent = (int) (((float) downloaded_size / yuyin_progressbar
						.getMax()) * 100);
				yuyin_progressbar_size.setText(percent + "%");
				if (yuyin_progressbar.getMax() == downloaded_size) {
					yuyin_progressbar.setMax(0);
					yuyin_progressbar_ll.setVisibility(View.GONE);
					yuyin_info_ll.setVisibility(View.VISIBLE);
					try {
						// A row that fails to prepare is only logged, and the chain still goes on
						// below.
						addViewForAudio(infoDownload);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if (listIndex <= needDownLoadList.size()) {
						download();
					}else{
						// The audio-finished toast appears only when this was the last pending
						// entry.
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.the_sound_download_finish), Toast.LENGTH_LONG).show();
					}
				}

				break;
			case 8://视频
				video_progressbar.setProgress(downloaded_size);
				percent = (int) (((float) downloaded_size / video_progressbar
						.getMax()) * 100);
				video_progressbar_size.setText(percent + "%");
				if (video_progressbar.getMax() == downloaded_size) {
					video_progressbar.setMax(0);
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.the_video_download_finish),
							Toast.LENGTH_LONG).show();
					video_progressbar_ll.setVisibility(View.GONE);
					video_image.setVisibility(View.VISIBLE);
					// The path is set before the thumbnail can be tapped; it was made visible just
					// above.
					shipinFile = new File(fileDir.getPath() + "/"
							+ FileUtils.getFileName(infoDownload.getDescription()));
					if (listIndex <= needDownLoadList.size()) {
						download();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 插入照片
	 * 
	 * @param repairMediaInfo
	 */
	public void addViewForImage(final Attachment repairMediaInfo) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.paizhao_list_item, null);
		ImageView paizhao_list_imag = (ImageView) view
				.findViewById(R.id.paizhao_list_imag);
		TextView paizhao_list_picname = (TextView) view
				.findViewById(R.id.paizhao_list_picname);
		TextView paizhao_list_size = (TextView) view
				.findViewById(R.id.paizhao_list_size);
		String nameString;
		// The file name comes from the last part of the description, or from the original name
		// when the description is null.
		if (repairMediaInfo.getDescription() == null) {
			nameString = repairMediaInfo.getOriginalFileName();
		} else {
			nameString = FileUtils.getFileName(repairMediaInfo.getDescription());
		}
		Bitmap bitmap=null;
		InSampleSizebitmap(nameString);
		inSampleSize=1;
        try {

          // Decodes at full size first; on OutOfMemoryError it decodes again with an inSampleSize
          // of 6 to get a smaller bitmap.
          bitmap=BitmapFactory.decodeFile(MultimediaConfig.MEDIA_FILES
                    + "/" + nameString);

        }catch(OutOfMemoryError e) {
          BitmapFactory.Options opts = new BitmapFactory.Options();
          opts.inSampleSize = 6;
          bitmap=BitmapFactory.decodeFile(MultimediaConfig.MEDIA_FILES + "/" + nameString,opts);
        }
        paizhao_list_imag.setImageBitmap(bitmap);
		paizhao_list_picname.setText(repairMediaInfo.getOriginalFileName());
		paizhao_list_size.setText("");

		// A null bitmap may be added here; onDestroy skips nulls.
		cached.add(bitmap);
      final String imageName=nameString;
		paizhao_list_imag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built on the first tap from the full attachment list, then reused.
				if (imageUrls == null) {
					imageUrls = RepairMediaHelper.initImageUrls(list);
				}
				int current = 0;
				Intent intent = new Intent(RepairMediaViewActivity.this,
						ImageShowActivity.class);
				StringBuffer sb = new StringBuffer();
				// current ends as the last index whose URL contains this file name, or 0 if none
				// does; the URLs are joined as "u1;u2;".
				for (int i = 0; i < imageUrls.length; i++) {
                  if( imageUrls[i].contains(imageName))
                    current = i ;
					sb.append(imageUrls[i]);
					sb.append(";");
				}
				intent.putExtra("current", current);
				intent.putExtra("imgUrls", sb.toString());
				RepairMediaViewActivity.this.startActivity(intent);
			}
		});

		img_info_ll.addView(view);
		// The section may still be hidden when the file was already on disk and no download opened
		// it.
		if (pictureLL.getVisibility() == View.GONE) {
			pictureLL.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Kept in a field so recursive retries in InSampleSizebitmap carry the growing factor;
	 * addViewForImage sets it back to 1 afterwards.
	 */
	int inSampleSize=1;

	// 内存不足时逐步增大采样率重新解码
	private Bitmap InSampleSizebitmap(String nameString)
	{
		Bitmap bitmap=null;
		// Decodes at inSampleSize*2. On OutOfMemoryError the field grows by one and the method
		// calls itself, giving factors 2, 4, 6, 8 until a decode fits.
		try{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = inSampleSize*2;
			bitmap=BitmapFactory.decodeFile(MultimediaConfig.MEDIA_FILES + "/" + nameString,opts);
			 }catch(OutOfMemoryError e)
			 {
				inSampleSize++;
				bitmap=InSampleSizebitmap(nameString);
			 }
			return bitmap;
	}

   
	/**
	 * 插入音频
	 * 
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 */
	public void addViewForAudio(final Attachment repairMediaInfo)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		View view = LayoutInflater.from(this).inflate(R.layout.yuyin_list_item,
				null);
		TextView yuyin_info_time = (TextView) view
				.findViewById(R.id.yuyin_info_time);
		final ImageView yuyin_info_image_current = (ImageView) view
				.findViewById(R.id.yuyin_info_image);
		String nameString;
		if (repairMediaInfo.getDescription() == null) {
			nameString = repairMediaInfo.getOriginalFileName();
		} else {
			nameString = FileUtils.getFileName(repairMediaInfo.getDescription());
		}
		// The tag keeps this row's own file name, because each later row overwrites the yuyinFile
		// field.
		view.setTag(nameString);
		yuyinFile = new File(MultimediaConfig.MEDIA_FILES + "/"
				+ nameString);
		// The file is prepared only to read its duration for the label; errors go to the caller.
		initYuYinPlayer();
		yuyinPlayer.reset(); // Reset MediaPlayer
		yuyinPlayer.setDataSource(yuyinFile.getPath()); // Set MediaPlayer Data
														// Source
		yuyinPlayer.prepare(); // Prepare
		yuyin_info_time
				.setText(tool.getYuyinTime(yuyinPlayer.getDuration()));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on a row while audio is playing stops it; otherwise the tap starts this
				// row's file.
				if (yuyinIsPlaying == 1) {
					yuyinIsPlaying = 0;
					yuyinPlayer.stop();
					yuyin_info_image_current
							.setImageDrawable(getResources().getDrawable(
									R.drawable.laba_click1));
				} else {
                    String fileName=(String)view.getTag();
					yuyinFile = new File(MultimediaConfig.MEDIA_FILES + "/"
                          +fileName);
					if (yuyinFile != null && yuyinFile.exists()) {
						// This row's icon is recorded so that completion or release can reset it.
						yuyin_info_image = yuyin_info_image_current;
						yuyin_info_image_current.setImageDrawable(getResources()
								.getDrawable(R.drawable.laba_click2));
						yuyin_info_image_current.setScaleType(ScaleType.CENTER_CROP);
						playYuyin(yuyinFile);
						yuyinIsPlaying = 1;
					}
				}
			}
		});

		yuyin_info_ll.addView(view);
		if (audioLL.getVisibility() == View.GONE) {
			audioLL.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		 // Releasing on pause frees the player while hidden; the next tap rebuilds it through
		 // initYuYinPlayer.
		 ReleaseYuYinPlayer();
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReleaseYuYinPlayer();
		// Recycles every picture bitmap this screen decoded.
		for(Bitmap c:cached)
        {
          if(c!=null)
          c.recycle();
        }
        System.gc();
	} 
	
	private void ReleaseYuYinPlayer() {
		if (yuyinPlayer != null) {
			yuyinPlayer.release();
			yuyinPlayer = null;
		}
		// The icon is reset only when a row was playing.
		if (yuyinIsPlaying == 1 && yuyin_info_image != null) {
			yuyin_info_image.setImageDrawable(getResources().getDrawable(
					R.drawable.laba_click1));
		}
		yuyinIsPlaying = 0;
	}

	/**
	 * 通过遍历数据 看看是不是本地存在直接加载出数据,不存在则加入需要下载的列表
	 * 
	 * @param list
	 * @return
	 */
	public List<Attachment> getNeedDownLoadList(List<Attachment> list) {
		List<Attachment> needDownloadList = new ArrayList<Attachment>();
		// Marks whether the current entry was shown from disk; it is cleared after each iteration.
		boolean flag = false;// 文件是否存在
		for (int i = 0; i < list.size(); i++) {
			// With no description, the file is looked up by its original name.
			if (list.get(i).getDescription() == null) {
				String name = list.get(i).getOriginalFileName();
				// Text entries (type 1) are shown and skipped with continue, so they never join
				// the download list.
				if (list.get(i).getAttachmentType() == 1) {
					wenzi_info.setText(list.get(i).getDescription());
					wenzi_info_ll.setVisibility(View.VISIBLE);
					textLL.setVisibility(View.VISIBLE);
					continue;
				}

				File selectFile = new File(MultimediaConfig.MEDIA_FILES + "/"
						+ name);
				if (selectFile.exists()) {
					if (list.get(i).getAttachmentType() == 2) {
						addViewForImage(list.get(i));
						flag = true;
					} else if (list.get(i).getAttachmentType() == 4) {
						try {
							addViewForAudio(list.get(i));
							flag = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (list.get(i).getAttachmentType() == 8) {
						shipinFile = new File(MultimediaConfig.MEDIA_FILES
								+ "/" + name);
						video_image.setVisibility(View.VISIBLE);
						flag = true;
					}
				}
			} else {
				// The last path segment is the local file name: "a/b/c.jpg" gives "c.jpg".
				String[] pathParts = list.get(i).getDescription().split("\\/");

				if (list.get(i).getAttachmentType() == 1) {
					wenzi_info.setText(pathParts[pathParts.length - 1]
							.toString());
					wenzi_info_ll.setVisibility(View.VISIBLE);
					textLL.setVisibility(View.VISIBLE);
					continue;
				}

				File selectFile = new File(MultimediaConfig.MEDIA_FILES + "/"
						+ pathParts[pathParts.length - 1].toString());
				if (selectFile.exists()) {
					if (list.get(i).getAttachmentType() == 2) {
						addViewForImage(list.get(i));
						flag = true;
					} else if (list.get(i).getAttachmentType() == 4) {
						// An audio file that fails to prepare leaves flag false, so it is queued
						// for download.
						try {
							addViewForAudio(list.get(i));
							flag = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (list.get(i).getAttachmentType() == 8) {
						shipinFile = new File(MultimediaConfig.MEDIA_FILES
								+ "/" + pathParts[pathParts.length - 1]);
						video_image.setVisibility(View.VISIBLE);
						videoLL.setVisibility(View.VISIBLE);
						flag = true;
					}
				}
			}
			// Entries missing on disk, or of a type other than 2, 4 or 8, are queued for download.
			if (flag == false) {
				needDownloadList.add(list.get(i));
			}
			flag = false;
		}
		return needDownloadList;
	}
	
	private class MyAsyncTask extends
			CustomAsyncTask<Void, Void, Object> {
		/**
		 * The task keeps its own copies of the id and type passed in.
		 */
		long id  = 0;
		int typeEx = 0;
		
		public MyAsyncTask(long repairTaskID, int typeEx) {
			super();
			this.id = repairTaskID;
			this.typeEx = typeEx;
		}

		@Override
		protected Object doInBackground(Void... params) {
			// The request runs off the main thread; the result is handed to onPostExecute.
			BaseInputEntity<List<Attachment>> result = repairCommonRequest.getAttachmentListByFKId(id,typeEx);
			return result;
		} 

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			BaseInputEntity<List<Attachment>> listResult = (BaseInputEntity<List<Attachment>>) result;
			if(listResult != null){
				// Only the tag "1" fills the list; any other tag leaves the sections empty and
				// shows no message.
				if(listResult.getTag().equals("1")){
					list = listResult.getResult();
					needDownLoadList = getNeedDownLoadList(list);
					if (needDownLoadList != null && needDownLoadList.size() > 0) {
						download.setVisibility(View.VISIBLE);
					}
				}
			}else{
				Toast.makeText(RepairMediaViewActivity.this, R.string.get_data_error, Toast.LENGTH_SHORT).show();
			}
			// Runs in every branch, closing the layer shown in iniData.
			closeWaitLayer();
		}
	}
}
