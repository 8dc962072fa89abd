/*
 * Lets the user collect attachments for one record: a text description, images, voice recordings
 * and a video (AttachmentType 1, 2, 4 and 8). Everything is kept in the shared list `list`, which
 * the views show and which is saved on rotation and sent back to the caller. Listed files not yet
 * on the device are fetched one at a time: download() starts a DownloadTask thread, and UIHandler
 * turns its progress messages into progress bars and starts the next download. On confirm,
 * createUploadFileList queues media with isUpload 0 and RepairHttpMultipartPostAsyncTask uploads
 * them one by one; saveAttachemntToDB then posts the list for fkId or returns it to the caller.
 */
package com.belvodex.hmp_multimediatool.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.request.DownloadMethod;
import com.belvodex.hmp_multimediatool.request.IDownloadListener;
import com.belvodex.hmp_multimediatool.request.MaintainBaseMethod;
import com.belvodex.hmp_multimediatool.util.RepairMediaAsyncTask;
import com.belvodex.hmp_multimediatool.util.RepairMediaDeleteHelper;
import com.belvodex.hmp_multimediatool.util.RepairMediaHelper;
import com.belvodex.hmp_multimediatool.util.TakeAndSeeMediaTool;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_multimediatool.vo.CreateAttachment;
import com.belvodex.hmp_tools.entity.UploadItem;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.FileUtils;
import com.belvodex.hmp_tools.util.HttpMultipartPost;
import com.belvodex.hmp_tools.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 维修单/故障记录的图片、视频、语音、文字编辑
 */
public class RepairMediaAddActivity extends MultimediaBaseActivity implements OnClickListener {

	//日志标签
	public final String TAG = this.getClass().getSimpleName();

	//跳转到拍照界面请求码
	public static final int TAKE_PICTURE = 1;
	//跳转到画图界面请求码	
	public static final int DRAW_PICTURE = 2;
	//跳转到摄像界面请求码
	protected static final int TAKE_VIDEO = 3;
	//跳转到选择图片界面请求码
	protected static final int GET_PICTURE = 4;

	//是否找到SD卡
	protected boolean sdCardExit;

	//拍摄的图片的名称
	public String paizhaoPicName;
	//拍摄图片的路径
	public static Uri paizhaoPhotoUri;
	//语音名称
	public String yuyinName = "";
	//录音器
	public MediaRecorder mediaRecorder;
	//语音播放状态，默认0
	public int yuyinIsPlaying = 0;
	//播放语音的播放器
	public MediaPlayer yuyinPlayer;
	//语音文件
	public File yuyinFile;

	//视频文件名称
	public String shipinName = "";
	//视频文件
	public File shipinFile;

	//从后台获取的文件列表
	public List<Attachment> list;

	//需要下载的文件列表
	public List<Attachment> needDownLoadList;

	//上传文件到服务器异步任务
	protected HttpMultipartPost post;
	//需要上传文件的列表
	protected List<UploadItem> uploadList;
	/**
	 * Runs each DownloadTask on its own thread through startUploadDownloadThread; created in
	 * initGUI, so download() only works after initGUI has run.
	 */
	protected MaintainBaseMethod maintainBaseMethod;
	//文字布局
	public LinearLayout wenzi_info_ll;
	//语音布局
	public LinearLayout yuyin_ll;
	//文字、语音按钮
	public Button wenzi_btn, yuyin_btn;
	//展示页面部分信息
	public ProgressBar yuyin_progressbar, picture_progressbar, video_progressbar; //语音，图片，视频下载进度条
	/**
	 * Shown while a voice download runs; hidden by UIHandler when it finishes and by DownloadTask
	 * when it fails.
	 */
	protected LinearLayout yuyin_progressbar_ll; //语音下载进度条布局
	public TextView wenzi_info, yuyin_progressbar_size, picture_progressbar_size, video_progressbar_size; //文字信息，语音下载进度百分比，图片下载进度百分比，视频下载进度百分比
	//文字输入框
	public EditText wenzi_edit;
	public LinearLayout paizhao_img_ll;
	public LinearLayout picture_progressbar_ll, video_progressbar_ll; //图片，视频下载进度条布局
	//语音信息
	public ImageView yuyin_info_image, video_image;
	//拍照，图片，视频按钮
	public Button paizhao_btn, picture_btn, video_btn;
	//下一个待下载文件的序号（从1开始）
	protected int listIndex = 1;
	//下载的照片的路径
	public String[] imageUrls;
	//UI消息处理器
	public final Handler handler = new UIHandler();
	//故障记录或维修单id
	protected long fkId = 0;
	//type类型，默认0
	public int type = 0;
	//typeEx类型，默认0
	public int typeEx = 0;
	//缓存的图片，页面销毁时回收
	public List<Bitmap> cached = new LinkedList<Bitmap>();
	//本地图片保存类
	public TakeAndSeeMediaTool tool;

	//录音窗口
	protected ImageView iv_record;
	/**
	 * Recording overlay: layout_record is shown on ACTION_DOWN of yuyin_btn and hidden on release,
	 * tv_voice_tips holds the cancel hint, and updateDisplay sets iv_record's icon.
	 */
	protected TextView tv_voice_tips;
	protected RelativeLayout layout_record;

	//更新录音信息
	protected static final int POLL_INTERVAL = 300;
	/**
	 * Polls while yuyin_btn is held. amp is fixed at 1, so updateDisplay shows chat_icon_voice1 on
	 * every pass.
	 */
	protected Runnable mPollTask = new Runnable() {

		public void run() {
			double amp = 1;
			updateDisplay(amp);
			// The task reposts itself every 300 ms, so the loop runs until ACTION_UP calls
			// handler.removeCallbacks; ACTION_CANCEL reaches that call by falling through.
			handler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	//加载页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_takemediadata);
		setTitleText(R.string.failut_description);
		// The title bar's back button behaves like the back key: the list goes back to the caller
		// and the screen closes.
		setLeftListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setListToParent();
			}
		});

		//检查是否找到SD卡
		sdCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Without mounted external storage the dialog's OK button finishes the activity. The
		// dialog does not block, so the rest of onCreate still runs behind it.
		if (sdCardExit) {
			//创建本地路径文件夹
			File fileDir = new File(MultimediaConfig.MEDIA_FILES);
			// mkdirs creates any missing parent folders, so recordings, photos and downloads can
			// be written to MEDIA_FILES.
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		} else {
			//对话框提示用户没找到SD卡
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.dialog_title);
			dialog.setMessage(R.string.the_sdcard_does_not_exist);
			dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			dialog.create().show();
		}

		hideRightButton(false);
		setRightImage(R.drawable.confirm_btn_icon);
		// Must run before the state restore below, because the restore writes into the views that
		// initGUI looks up.
		initGUI();
		//横屏转换时数据恢复
		if (savedInstanceState != null) {
			// The restored list is the screen's list again, and each of its attachments is shown;
			// initData then keeps it, unless it is empty.
			if (savedInstanceState.getBundle("saveList") != null) {
				// Reads the nested bundle that onSaveInstanceState stored under the key "saveList"
				// at both levels.
				list = (ArrayList<Attachment>) savedInstanceState.getBundle("saveList").getSerializable("saveList");
				for (int i = 0; i < list.size(); i++) {
					// The file name is the last segment of the path split on "/"; a text has none.
					String str[] = String.valueOf(list.get(i).getOriginalFileName()).split("\\/");
					// Type codes: 1 is text, 2 an image, 4 voice and 8 video. Any other type is
					// skipped.
					if (list.get(i).getAttachmentType() == 1) {
						wenzi_info.setText(list.get(i).getDescription());
						wenzi_info_ll.setVisibility(View.VISIBLE);
					} else if (list.get(i).getAttachmentType() == 2) {
						//显示图片
						new RepairMediaHelper(this).addViewForImage(list.get(i));
					} else if (list.get(i).getAttachmentType() == 4) {
						//语音
						yuyinName = str[str.length - 1].replace(".mp3", "");
						yuyinFile = new File(MultimediaConfig.MEDIA_FILES + "/" + str[str.length - 1]);
						yuyin_ll.setVisibility(View.VISIBLE);
						// addViewForAudio declares checked exceptions, including IOException. A
						// failure here only skips that voice view and does not stop the restore.
						try {
							new RepairMediaHelper(this).addViewForAudio(list.get(i));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (list.get(i).getAttachmentType() == 8) {
						//视频
						shipinName = str[str.length - 1].toString().replace(".mp4", "");
						shipinFile = new File(MultimediaConfig.MEDIA_FILES + "/" + str[str.length - 1]);
						video_image.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		//初始化数据
		initData();
	}

	//按返回键时将附件列表返回给上一页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for every key means this method never consumes the event. For back,
		// setListToParent has already called finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setListToParent();
		}
		return false;
	}

	//加载界面各组件
	protected void initGUI() {
		wenzi_info = (TextView) findViewById(R.id.wenzi_info);
		wenzi_edit = (EditText) findViewById(R.id.wenzi_edit);
		wenzi_btn = (Button) findViewById(R.id.wenzi_btn);
		wenzi_info_ll = (LinearLayout) findViewById(R.id.wenzi_info_ll);
		yuyin_ll = (LinearLayout) findViewById(R.id.yuyin_ll);//语音
		yuyin_btn = (Button) findViewById(R.id.yuyin_btn);
		picture_btn = (Button) findViewById(R.id.picture_btn);
		paizhao_btn = (Button) findViewById(R.id.paizhao_btn);
		paizhao_img_ll = (LinearLayout) findViewById(R.id.paizhao_img_ll);//拍照
		video_btn = (Button) findViewById(R.id.video_btn);
		video_image = (ImageView) findViewById(R.id.video_image);
		yuyin_progressbar_ll = (LinearLayout) findViewById(R.id.yuyin_progressbar_ll); //录音下载进行布局
		yuyin_progressbar = (ProgressBar) findViewById(R.id.yuyin_progressbar);
		yuyin_progressbar_size = (TextView) findViewById(R.id.yuyin_progressbar_size);
		picture_progressbar_ll = (LinearLayout) findViewById(R.id.picture_progressbar_ll); //图片下载进行布局
		picture_progressbar = (ProgressBar) findViewById(R.id.picture_progressbar);//图片下载进度条
		picture_progressbar_size = (TextView) findViewById(R.id.picture_progressbar_size);//图片下载百分比
		video_progressbar_ll = (LinearLayout) findViewById(R.id.video_progressbar_ll); //视频下载进行布局
		video_progressbar = (ProgressBar) findViewById(R.id.video_progressbar);//视频下载进度条
		video_progressbar_size = (TextView) findViewById(R.id.video_progressbar_size);//视频下载百分比

		// uploadList is created empty here; createUploadFileList clears and refills it on every
		// confirm.
		maintainBaseMethod = new MaintainBaseMethod();
		uploadList = new ArrayList<UploadItem>();
		//Media的工具类 
		tool = new TakeAndSeeMediaTool();

		//录音窗口
		layout_record = (RelativeLayout) findViewById(R.id.layout_record);
		tv_voice_tips = (TextView) findViewById(R.id.tv_voice_tips);
		iv_record = (ImageView) findViewById(R.id.iv_record);

		//绑定监听，并加载相应代码
		wenzi_btn.setOnClickListener(this);
		wenzi_info.setOnClickListener(this);
		yuyin_ll.setOnClickListener(this); //播放语音
		paizhao_btn.setOnClickListener(this);
		video_btn.setOnClickListener(this); //录像
		video_image.setOnClickListener(this);//播放视频
		picture_btn.setOnClickListener(this);//浏览照片

		//初始化播放器播放
		initYuYinPlayer();
		//语音开始录制
		yuyin_btn.setOnTouchListener(new OnTouchListener() {

			// Press and release times of the current gesture, stored in this listener instance and
			// compared on ACTION_UP.
			long beforeTime;
			long afterTime;
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ret stays false except for a discarded short recording. With false,
				// View.dispatchTouchEvent still runs the button's own onTouchEvent.
				boolean ret = false;
				LogHelper.e(TAG, event.getAction() + "");

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beforeTime = System.currentTimeMillis();
					try {
						v.setPressed(true);
						layout_record.setVisibility(View.VISIBLE);
						tv_voice_tips.setText(getString(R.string.voice_cancel_tips));
						// startVoice catches its own exceptions, so the outer catch only covers
						// the view calls before it.
						startVoice();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Starts the poll loop once the recorder is started.
					handler.postDelayed(mPollTask, POLL_INTERVAL);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_CANCEL:
					try {
						if (mediaRecorder != null) {
							// MediaRecorder.stop() throws a RuntimeException when no valid audio
							// was captured, as after a very short press; the catch below handles
							// that.
							mediaRecorder.stop();
							mediaRecorder.release();// 释放资源
							mediaRecorder = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						// If stop() throws, the recorder is still released and the partial file
						// is removed.
						mediaRecorder.release();
						mediaRecorder = null;
						yuyinFile.delete();
					}
					afterTime = System.currentTimeMillis();
					v.setPressed(false);
					layout_record.setVisibility(View.GONE);
					//取消后继续按抬起处理
				case MotionEvent.ACTION_UP:
					// After a cancel the recorder is already null here, so only the timing check
					// and cleanup run.
					try {
						if (mediaRecorder != null) {
							mediaRecorder.stop();
							mediaRecorder.release();
							mediaRecorder = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						mediaRecorder.release();
						mediaRecorder = null;
						yuyinFile.delete();
					}
					afterTime = System.currentTimeMillis();
					v.setPressed(false);
					layout_record.setVisibility(View.GONE);
					handler.removeCallbacks(mPollTask);
					// Presses shorter than 500 ms, and recordings that could not be stopped (their
					// file is gone), are thrown away and add no attachment.
					// Example: a 300 ms tap is discarded.
					if (afterTime - beforeTime < 500 || !yuyinFile.exists()) {
						// Text shown: the recording was too short.
						ToastHelper.showToast(RepairMediaAddActivity.this, "录音时间太短");
						yuyinFile.delete();
						// Only this discarded case returns true, so the button's own touch
						// handling is skipped for it.
						ret = true;
						break;
					} else {
						Attachment attachment;

						// 语音对象 
						attachment = new Attachment();
						//设置 语音对象 ,类型为语音，且表示上传附件
						attachment.setAttachmentType(4);
						// isUpload 0 makes createUploadFileList queue the file. The stored name
						// ends in ".amr" because startVoice records AMR.
						attachment.setIsUpload(0);
						attachment.setOriginalFileName(yuyinFile.getName());
						//添加到 列表
						list.add(attachment);
						try {
							//新增一条语音信息，并显示
							new RepairMediaHelper(RepairMediaAddActivity.this).addViewForAudio(attachment);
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
					break;
				}
				return ret;
			}

		});
		//提交数据上传到server
		setRightListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				//判断是否可用网络

				String netType = BaseApplication.getInstance().getNetWorkType(
						RepairMediaAddActivity.this);
				// network_type3 is both the value getNetWorkType returns for no network and the
				// toast text shown for it.
				if (netType.equals(getString(R.string.network_type3))) {
					//网络不可用，提示用户
					ToastHelper.showToast(RepairMediaAddActivity.this, R.string.network_type3);
				} else {
					//网络可用，创建对话框
					createUploadFileList();
					// When files must be uploaded, saving waits for the user's OK and runs after
					// the last upload in RepairHttpMultipartPostAsyncTask. Otherwise the list is
					// saved at once.
					if (uploadList.size() > 0) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								RepairMediaAddActivity.this);
						dialog.setTitle(R.string.dialog_title);
						dialog.setMessage(R.string.dialog_message);
						dialog.setPositiveButton(R.string.dialog_ok,
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								uploadFile();
							}
						});
						dialog.setNegativeButton(R.string.dialog_no, null);
						dialog.create().show();
					} else {
						saveAttachemntToDB();
						setListToParent();
					}
				}
			}
		});
		//获取焦点,弹出框显示文字信息
		wenzi_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus the shown text is copied into the input box with the cursor at its end,
				// so it can be edited rather than typed again.
				if (hasFocus) {
					wenzi_edit.setText("");
					wenzi_edit.setText(wenzi_info.getText());
					wenzi_edit.setSelection(wenzi_info.getText().length()); //将键盘光标移动到最后

				}
			}
		});
		//为输入框添加监听事件，决定文字段信息的显示与隐藏
		wenzi_edit.addTextChangedListener(mTextWatcher);
		//长按文字弹出删除选项
		new RepairMediaDeleteHelper(this).registerWenZiDelete();
		//长按视频弹出删除选项
		new RepairMediaDeleteHelper(this).registerVideoDelete();

	}

	//为输入框设置监听事件
	TextWatcher mTextWatcher = new TextWatcher() {

		// Holds the text from the last onTextChanged; afterTextChanged reads it.
		protected CharSequence temp;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			//记录输入的文字
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			// Blank input leaves wenzi_info as it is, so clearing the box, as wenzi_btn does,
			// never erases the text already shown.
			if (!BaseStringUtil.isBlank(temp.toString())) {
				//将输入内容显示在textview中
				wenzi_info_ll.setVisibility(View.VISIBLE);
				wenzi_info.setText(temp);
			}
		}
	};

	//初始化音频播放器
	public void initYuYinPlayer() {
		// Creates the player only when none exists. ReleaseYuYinPlayer sets it to null, so a later
		// call builds a fresh one.
		if (yuyinPlayer == null) {
			yuyinPlayer = new MediaPlayer();
			yuyinPlayer.setOnCompletionListener(new OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					// When playback ends, the speaker icon is reset and yuyinIsPlaying goes back
					// to 0, the not-playing state.
					yuyinPlayer.stop();
					yuyin_info_image.setImageDrawable(getResources().getDrawable(R.drawable.laba_click1));
					yuyin_info_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					yuyinIsPlaying = 0;
				}
			});
		}
	}

	//初始化数据
	@SuppressWarnings("unchecked")
	protected void initData() {
		//获取建立附件的故障记录id或维修单id
		fkId = getIntentLongValue(MultimediaConfig.FK_ID);
		// type and typeEx default to 0 when absent and are passed on unchanged in the
		// CreateAttachment built by saveAttachemntToDB.
		type = getIntent().getIntExtra(MultimediaConfig.TYPE, 0);
		typeEx = getIntent().getIntExtra(MultimediaConfig.TYPEEX, 0);
		// A list restored in onCreate is already shown, and stays instead of the intent's; an empty
		// one is loaded again.
		if (list != null && list.size() > 0) {
			return;
		}
		// The caller passes its list under "AttachmentList"; a missing entry leads to a new empty
		// list just below.
		list = (List<Attachment>) getIntent().getExtras().getSerializable("AttachmentList"); //从前面页面传入的附件列表
		if (list == null) {
			//创建临时附件列表
			list = new ArrayList<Attachment>();
		}
		// An empty list for an existing record (fkId not 0) is filled through RepairMediaAsyncTask
		// instead of from local data, so no download starts on this path.
		if (list.size() == 0 && fkId != 0) {
			list = new ArrayList<Attachment>();
			//更新附件列表
			new RepairMediaAsyncTask(this, 1, null, fkId, typeEx, null).executeTask();
		} else {
			//获取需要下载的附件描述列表
			needDownLoadList = new RepairMediaHelper(this).getNeedDownLoadList(list);
			//判断是否为空，是否有需要下载的项
			if (needDownLoadList != null && needDownLoadList.size() > 0) {
				// Starts only the first download. The next one is started from UIHandler when one
				// finishes, or from DownloadTask's catch when one fails.
				download();
			}
		}
	}

	//创建上传文件信息对象
	protected void createUploadFileList() {
		//清空上传队列
		uploadList.clear();
		for (int i = 0; i < list.size(); i++) {
			//判断是否为待上传附件
			if (list.get(i).getIsUpload() == 0) {
				if (list.get(i).getAttachmentType() == 2 || list.get(i).getAttachmentType() == 4 || list.get(i).getAttachmentType() == 8) {
					String itemName = list.get(i).getOriginalFileName();
					// Takes the text after the last dot: "abc.amr" gives "amr". A name without a
					// dot has lastIndexOf -1, so the whole name becomes the extension.
					String fileExtension = itemName.substring(itemName.lastIndexOf(".") + 1);
					UploadItem uploadItem = new UploadItem();
					// AMR recordings are sent with file type "mp3", which is what
					// saveAttachemntToDB's voice branch matches to set type 4.
					if (fileExtension.equalsIgnoreCase("amr")) {
						fileExtension = "mp3";
					}
					uploadItem.setFileType(fileExtension);
					uploadItem.setItemName(itemName);
					uploadItem.setItemPath(MultimediaConfig.MEDIA_FILES + "/" + itemName);
					uploadItem.setUploadStatus(0);
					uploadList.add(uploadItem);
				}
			}
		}
	}

	//启动异步任务，上传文件到服务器
	public void uploadFile() {
		// Every queued file is checked before any upload starts. One missing file shows a toast
		// and cancels the whole batch.
		if (uploadList != null && uploadList.size() > 0) {
			for (UploadItem uploadItem : uploadList) {
				File file = new File(uploadItem.getItemPath());
				if (!file.exists()) {
					Toast.makeText(
							RepairMediaAddActivity.this,
							uploadItem.getItemName()
							+ getResources().getString(R.string.the_file_does_not_exist),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			//启动异步任务，上传文件到服务器
			post = new RepairHttpMultipartPostAsyncTask(this, uploadList, 0);
			post.executeTask();
		}

	}

	//将输入的文字描述内容更新到列表中的文本附件
	protected void updateAttachmentText() {
		// Blank text adds nothing and leaves any existing text attachment unchanged.
		if (!BaseStringUtil.isBlank(wenzi_info.getText().toString())) {
			//存放文字描述的附件对象
			Attachment fileInfo = null;
			// The first text attachment is reused, so a new description overwrites it instead of
			// adding a second one.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getAttachmentType() == 1) {
					//查找列表中是否有文字描述的附件，有的话取出
					fileInfo = list.get(i);
					break;
				}
			}
			if (fileInfo == null) {
				//没有的话新建一个附加，并添加到列表中
				fileInfo = new Attachment();
				fileInfo.setAttachmentType(1);
				list.add(fileInfo);
			}
			//将用户输入的文字描述内容保存到存放文字描述的附加中
			fileInfo.setDescription(wenzi_info.getText().toString().trim());
		}
	}

	//更新列表的附件文件名信息和存放的文件信息
	public void saveAttachemntToDB() {
		//将输入的文字描述内容更新到列表中的文本附件
		updateAttachmentText();
		// Each upload item is matched to an attachment by comparing its show name with the
		// original file name. With no match, a new attachment is added and filled below.
		for (int i = 0; i < uploadList.size(); i++) {
			Attachment fileInfo = null;
			UploadItem item = uploadList.get(i);
			//遍历列表中的附件
			for (int j = 0; j < list.size(); j++) {
				String name = list.get(j).getOriginalFileName(); //获取附件名称
				if (name != null && name.equals(item.getShowItmeName())) { //附件名称是否和待上传附件相同
					fileInfo = list.get(j);
					break;
				}
			}
			if (fileInfo == null) {
				fileInfo = new Attachment();
				list.add(fileInfo); //列表中没有该附件对象，则新建一个附件对象
			}

			// Only "jpg", "mp3" and "mp4" set fields. Each of them stores the upload item's new
			// name as the description, which DownloadTask later appends to the server's file URL.
			String fileType = item.getFileType();
			//判断上传文件的文件名后缀
			if ("jpg".equals(fileType)) {
				fileInfo.setDescription(item.getNewItemName());
				fileInfo.setOriginalFileName(item.getShowItmeName());
				//设置该附件对象为图片类型
				fileInfo.setAttachmentType(2);
			} else if ("mp3".equals(fileType)) {
				fileInfo.setDescription(item.getNewItemName());
				fileInfo.setOriginalFileName(item.getShowItmeName());
				//设置该附件对象为语音类型
				fileInfo.setAttachmentType(4);
			} else if ("mp4".equals(fileType)) {
				fileInfo.setDescription(item.getNewItemName());
				fileInfo.setOriginalFileName(item.getShowItmeName());
				//设置该附件对象为视频类型
				fileInfo.setAttachmentType(8);
			}
		}

		// For an existing record, only new attachments (id 0) and non-images are posted. An image
		// that already has an id is left out, so it is not created again.
		if (fkId != 0) {
			List<Attachment> temp = new LinkedList<Attachment>();
			for (int i = 0; i < list.size(); i++) {
				Attachment at = list.get(i);
				if (at.getAttachmentId() == 0 || at.getAttachmentType() != 2)
					temp.add(at);
			}
			// Nothing new to post: the method returns without posting and without returning the
			// list.
			if (temp.size() == 0) {
				return;
			}
			CreateAttachment createAttachment = new CreateAttachment();
			createAttachment.setId(fkId);
			createAttachment.setType(type);
			createAttachment.setTypeEx(typeEx);
			createAttachment.setAttachmentList(temp);
			if (createAttachment.getAttachmentList().size() > 0) {
				//添加附件到服务器
				new RepairMediaAsyncTask(RepairMediaAddActivity.this, 3, null, fkId, createAttachment).executeTask();
			} else {
				return;
			}
		} else {
			// With no record id there is nothing to post, so the list goes back to the caller, who
			// keeps it.
			setListToParent();
		}
	}

	//控件点击事件监听
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Tapping the shown text copies it into the input box with the cursor at its end.
		if (id == R.id.wenzi_info) { //点击输出栏之前输入的内容
			wenzi_edit.setText(wenzi_info.getText());
			wenzi_edit.setSelection(wenzi_edit.getText().length());
		} else if (id == R.id.wenzi_btn) { //保存数据
			String name = wenzi_edit.getText().toString();
			if (BaseStringUtil.isBlank(name)) {
				//提示用户输入内容
				Toast.makeText(RepairMediaAddActivity.this, R.string.please_input_the_content, Toast.LENGTH_SHORT).show();
			} else {
				//显示文字输入框，并为其输入框赋值
				wenzi_info_ll.setVisibility(View.VISIBLE);
				wenzi_info.setText(name);
				wenzi_edit.setText("");
			}
		} else if (id == R.id.paizhao_btn) { // 跳转至拍照界面
			// The name from tool.getName() is kept in paizhaoPicName because onActivityResult
			// rebuilds the same path from it.
			paizhaoPicName = tool.getName();
			paizhaoPhotoUri = Uri.fromFile(new File(MultimediaConfig.MEDIA_FILES + "/" + paizhaoPicName + ".jpg"));
			//调用系统自带的相机接口
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the photo to MEDIA_FILES/<name>.jpg instead of
			// returning a thumbnail.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, paizhaoPhotoUri);
			// 1 equals TAKE_PICTURE, which onActivityResult checks.
			startActivityForResult(getImageByCamera, 1);

		} else if (id == R.id.video_btn) {
			// Before a new video, the current file is deleted if it belongs to any attachment,
			// matched either by original file name or by the last path segment of the description.
			if (shipinFile != null && !shipinFile.equals("")) { //视频文件不空
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getDescription() == null) { //判断附件对象的描述是否为空
						String videoUrl = list.get(i).getOriginalFileName();
						if (shipinFile.getName().equals(videoUrl)) {
							shipinName = "";
							shipinFile.delete();
						}
					} else {
						//根据附件对象的描述信息判断是否已经删除了
						String str[] = list.get(i).getDescription().split("\\/");
						Log.e("TAG", str[str.length - 1]);
						if (shipinFile.getName().equals(str[str.length - 1])) {
							shipinName = "";
							shipinFile.delete();
						}
					}
				}
			}
			//录像
			shipinName = tool.getName();
			Intent intent = new Intent();
			//调用摄像机，获取视频
			intent.setClass(RepairMediaAddActivity.this, com.belvodex.hmp_multimediatool.activity.TakeVideoActivity.class);
			intent.putExtra("path", MultimediaConfig.MEDIA_FILES);
			intent.putExtra("shipinName", shipinName);
			startActivityForResult(intent, TAKE_VIDEO);

		} else if (id == R.id.video_image) { //浏览视频
			//播放视频
			String path = MultimediaConfig.MEDIA_FILES + "/" + shipinFile.getName();
			//调用系统播放器
			Intent playVideo = new Intent(Intent.ACTION_VIEW);
			// Opens the file through a file URI so that any installed player can handle the
			// "video/mp4" type.
			playVideo.setDataAndType(Uri.parse("file:///" + path), "video/mp4");
			startActivity(playVideo);

		} else if (id == R.id.picture_btn) { //浏览图片
			//跳转到图片选择页面
			paizhaoPicName = tool.getName();
			//调用系统相册界面
			Intent getImage = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// 4 equals GET_PICTURE.
			startActivityForResult(getImage, 4);
		}
	}

	//开始录制语音
	protected void startVoice() {
		try {
			// yuyinFile is set before the recorder starts, so the touch handler can check whether
			// the file exists and delete it.
			yuyinName = tool.getName();
			yuyinFile = new File(MultimediaConfig.MEDIA_FILES + "/" + yuyinName + ".amr");
			//实例化录音类
			mediaRecorder = new MediaRecorder();
			//录音来源为音频采集
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			//所录制的音频文件的输出格式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			//设置音频编码为amr
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			//录音文件的保存路径
			mediaRecorder.setOutputFile(MultimediaConfig.MEDIA_FILES + "/" + yuyinName + ".amr");
			//准备录音
			mediaRecorder.prepare();
			//开始录音
			mediaRecorder.start();

		} catch (IllegalStateException e) {
			// Failures are only printed. If the recorder never started, stop() throws on release,
			// and the touch handler's catch deletes the file.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//页面跳转数据处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//拍照结果处理
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.setClass(RepairMediaAddActivity.this, DrawImageActivity.class);
			intent.putExtra("path", MultimediaConfig.MEDIA_FILES + "/" + paizhaoPicName + ".jpg");
			intent.putExtra("picName", paizhaoPicName);
			startActivityForResult(intent, DRAW_PICTURE);
		}

		//选择照片结果处理
		if (requestCode == GET_PICTURE && resultCode == RESULT_OK) {
			//获取所选取照片的路径
			Uri uri = data.getData();
			// Turns the picked content URI into a file path, then copies the image into
			// MEDIA_FILES under paizhaoPicName; getCopyPath returns the path that is edited next.
			String filePath = tool.getImageFile(RepairMediaAddActivity.this, uri);
			//为其命名
			String path = tool.getCopyPath(paizhaoPicName, filePath, uri, MultimediaConfig.MEDIA_FILES, getContentResolver());
			Intent intent = new Intent();
			intent.setClass(RepairMediaAddActivity.this, DrawImageActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("picName", paizhaoPicName);
			startActivityForResult(intent, DRAW_PICTURE);
		}

		//图片编辑成功
		if (requestCode == DRAW_PICTURE && resultCode == RESULT_OK) {
			//添加图片附件
			Attachment faileInfo = new Attachment();
			faileInfo.setAttachmentType(2);
			faileInfo.setOriginalFileName(paizhaoPicName + ".jpg");
			list.add(faileInfo);
			//添加图片描述项，显示该图片信息
			new RepairMediaHelper(this).addViewForImage(faileInfo);
			// Rebuilt after every added image so the image path array matches the list.
			imageUrls = RepairMediaHelper.initImageUrls(list);
		}

		//录像成功
		if (requestCode == TAKE_VIDEO && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String path = bundle.getString("path");
			// shipinName was set in onClick before TakeVideoActivity started; the directory comes
			// from the result's "path" extra.
			shipinFile = new File(path + "/" + shipinName + ".mp4"); //获取视频文件
			video_image.setVisibility(View.VISIBLE);

			Attachment fileInfo = null;
			// Only one video attachment is kept: an existing type-8 entry is reused and points to
			// the new file, marked for upload again.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getAttachmentType() == 8) { //判断是否存在视频附件，有的话保存该视频附件
					fileInfo = list.get(i);
					break;
				}
			}
			if (fileInfo == null) {
				fileInfo = new Attachment(); //列表中不存在则，则新建一个附件，并添加到列表中
				fileInfo.setAttachmentType(8); //设置为视频类型
				list.add(fileInfo);
			}
			fileInfo.setIsUpload(0); //标记该附件文件需要上传
			fileInfo.setOriginalFileName(shipinName + ".mp4"); //设置文件名描述
		}

	}

	//屏幕配置变化
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	//进入后台，播放器流关闭
	@Override
	protected void onPause() {
		super.onPause();
		// Releasing on pause stops any playing voice when the screen leaves the foreground;
		// initYuYinPlayer can create a new player later.
		ReleaseYuYinPlayer();
	}

	//页面销毁后，释放播放器
	@Override
	protected void onDestroy() {
		LogHelper.i(TAG, "onDestroy");
		super.onDestroy();
		ReleaseYuYinPlayer();
		// Bitmaps collected in cached are recycled only here, when the activity is destroyed.
		if (cached != null) {
			for (Bitmap c : cached) {
				c.recycle();
			}
		}
		System.gc();
	}

	//释放播放器
	protected void ReleaseYuYinPlayer() {
		// After release the player is null, so initYuYinPlayer will create a new one.
		if (yuyinPlayer != null) {
			yuyinPlayer.release();
			yuyinPlayer = null;
		}
		// The speaker icon is reset only if a voice was playing and the image view exists.
		if (yuyinIsPlaying == 1 && yuyin_info_image != null) {
			yuyin_info_image.setImageDrawable(getResources().getDrawable(R.drawable.laba_click1));
		}
		yuyinIsPlaying = 0;
	}

	//页面销毁时，保存数据
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//保存数据
		Bundle b = new Bundle();
		// The list is stored in a nested bundle; onCreate reads it back from the same keys after
		// rotation.
		b.putSerializable("saveList", (Serializable) list);
		outState.putBundle("saveList", b);
	}

	//下载文件信息
	public void download() {
		//获取要下载的文件信息
		int index;
		// listIndex counts from 1. Example with three downloads: calls see listIndex 1, 2 and 3,
		// fetch indexes 0, 1 and 2, and leave listIndex at 4, which ends the chain because callers
		// need listIndex <= size.
		index = listIndex - 1;
		listIndex++;

		// Shows the progress layout for this attachment's type; UIHandler or the failure path
		// hides it again.
		if (needDownLoadList.get(index).getAttachmentType() == 4) {
			//显示文件下载进度
			yuyin_progressbar_ll.setVisibility(View.VISIBLE);

		} else if (needDownLoadList.get(index).getAttachmentType() == 2) {
			picture_progressbar_ll.setVisibility(View.VISIBLE);
		} else if (needDownLoadList.get(index).getAttachmentType() == 8) {
			video_progressbar_ll.setVisibility(View.VISIBLE);
		}

		try {
			//开启文件下载线程
			DownloadTask downloadTask = new DownloadTask(index);
			// The download runs off the UI thread. A constructor failure is only printed, and no
			// further download is started from here.
			maintainBaseMethod.startUploadDownloadThread(downloadTask);
		} catch (Exception e) {
			// 如果发生异常，则打印异常信息
			e.printStackTrace();
		}

	}

	//下载文件线程
	public class DownloadTask implements Runnable {

		/**
		 * Set in run for types 2, 4 and 8 only; it stays null for any other type.
		 */
		protected DownloadMethod servcie; //下载文件方法类
		/**
		 * Full download address: the server's file URL followed by the attachment's description.
		 */
		protected String target; //文件地址和名称
		/**
		 * Index into needDownLoadList. It is also passed to DownloadMethod and comes back as
		 * msg.what.
		 */
		protected int i; //第i下载文件

		public DownloadTask(int i) throws Exception {
			target = BaseApplication.getInstance().getNetWorkURL()
					.getFileURL() + needDownLoadList.get(i).getDescription();
			this.i = i;
			Log.i("image-url", target);
		}

		//线程任务
		@Override
		public void run() {
			// Runs on the worker thread; UI changes go through handler messages or runOnUiThread.
			try {
				//判断SD卡是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// The three branches differ only in which bar receives fileSize as its
					// maximum; UIHandler later compares downloaded_size with that maximum to
					// detect completion.
					if (needDownLoadList.get(i).getAttachmentType() == 4) {
						//检测到SD卡，文件自动下载
						servcie = new DownloadMethod(i, target, MultimediaConfig.MEDIA_FILES, MultimediaConfig.ThreadCount, getApplicationContext());
						//显示进度总值
						yuyin_progressbar.setMax(servcie.fileSize);
					}

					if (needDownLoadList.get(i).getAttachmentType() == 2) {
						//检测到SD卡，文件自动下载
						servcie = new DownloadMethod(i, target, MultimediaConfig.MEDIA_FILES, MultimediaConfig.ThreadCount, getApplicationContext());
						//显示进度总值
						picture_progressbar.setMax(servcie.fileSize);
					}

					if (needDownLoadList.get(i).getAttachmentType() == 8) {
						//检测到SD卡，文件自动下载
						servcie = new DownloadMethod(i, target, MultimediaConfig.MEDIA_FILES, MultimediaConfig.ThreadCount, getApplicationContext());
						//显示进度总值
						video_progressbar.setMax(servcie.fileSize);
					}

				} else {
					//提示用户没有找到SD卡
					Toast.makeText(getApplicationContext(),
							R.string.the_sdcard_does_not_exist,
							Toast.LENGTH_LONG).show();
				}
				// servcie stays null when no SD card is mounted or the type is not 2, 4 or 8. In
				// that case this line throws, and the catch below goes on with the next download.
				servcie.isPause = false;
				//开始下载文件
				servcie.download(new IDownloadListener() {
					// Called with the file index and bytes received so far. Each call becomes a
					// message for UIHandler on the main thread.
					@Override
					public void onDownload(int i, int downloaded_size) {
						//初始化消息
						Message msg = new Message();
						msg.what = i; //i对应下载文件列表中的第i文件
						msg.getData().putInt("size", downloaded_size); //结果封装
						handler.sendMessage(msg); //发送消息
					}
				});
			} catch (Exception e) {
				// 如果发生异常，则打印异常信息
				e.printStackTrace();
				// 下载失败：隐藏进度条，继续下载下一个文件
				runOnUiThread(new Runnable() {
					// The catch runs on the worker thread, so hiding views and starting the next
					// download are posted to the UI thread.
					@Override
					public void run() {
						yuyin_progressbar_ll.setVisibility(View.GONE);
						picture_progressbar_ll.setVisibility(View.GONE);
						video_progressbar_ll.setVisibility(View.GONE);
						// A failed file is skipped: listIndex has already moved past it, so the
						// chain goes on with the next one.
						if (listIndex <= needDownLoadList.size()) {
							download();
						}
					}
				});
			}
		}
	};

	//UI处理消息处理器，处理下载任务的消息队列，依据进度显示状态
	protected final class UIHandler extends Handler {
		//重写处理函数
		@Override
		public void handleMessage(Message msg) {
			//获取消息队列中消息
			int downloaded_size = msg.getData().getInt("size");
			// Percent of the bar's maximum. Example: 512 of 2048 bytes gives (512 / 2048f) * 100 =
			// 25, shown as "25%".
			int result = 0; //下载完成比例
			//获取消息队列中消息对应的附件
			final Attachment attachment = needDownLoadList.get(msg.what);
			//判断附件类型，设置相应进度条，和显示状态，若下载完，则更新下载队列，依据条件执行下个下载任务
			switch (attachment.getAttachmentType()) {
			//图片
			case 2:
				picture_progressbar.setProgress(downloaded_size);
				result = (int) (((float) downloaded_size / picture_progressbar
						.getMax()) * 100);
				picture_progressbar_size.setText(result + "%");
				// A download is complete only when the reported size equals the maximum. setMax(0)
				// then resets the bar for the next file of this type.
				if (picture_progressbar.getMax() == downloaded_size) {
					picture_progressbar.setMax(0);
					Toast.makeText(getApplicationContext(),
							R.string.the_picture_download_finish,
							Toast.LENGTH_LONG).show();
					picture_progressbar_ll.setVisibility(View.GONE);
					//显示下载完成的图片
					new RepairMediaHelper(RepairMediaAddActivity.this).addViewForImage(attachment);
					//非最后一个下载任务，执行下载
					if (listIndex <= needDownLoadList.size()) {
						download();
					} else {
						//全部下载完成，更新图片路径列表
						imageUrls = RepairMediaHelper.initImageUrls(list);
					}
				}
				break;

			case 4:
				//语音进度条
				yuyin_progressbar.setProgress(downloaded_size);
				//语音下载百分比
				result = (int) (((float) downloaded_size / yuyin_progressbar
						.getMax()) * 100);
				yuyin_progressbar_size.setText(result + "%");
				//判断语音是否下载完成
				if (yuyin_progressbar.getMax() == downloaded_size) {
					// Same completion handling as images: reset the bar, show the voice area and
					// its entry, then start the next file.
					yuyin_progressbar.setMax(0);
					Toast.makeText(getApplicationContext(), R.string.the_sound_download_finish, Toast.LENGTH_LONG).show();
					//语音进度条不可见
					yuyin_progressbar_ll.setVisibility(View.GONE);
					//语音显示模块可见
					yuyin_ll.setVisibility(View.VISIBLE);
					try {
						//添加一个语音信息描述，并显示
						new RepairMediaHelper(RepairMediaAddActivity.this).addViewForAudio(attachment);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (listIndex <= needDownLoadList.size()) {
						//非最后一个下载任务，继续执行下载
						download();
					}
				}
				break;

			case 8:
				//视频下载进度条
				video_progressbar.setProgress(downloaded_size);
				//视频下载百分比更新
				result = (int) (((float) downloaded_size / video_progressbar
						.getMax()) * 100);
				video_progressbar_size.setText(result + "%");
				//所要下载的视频是否下载完成
				if (video_progressbar.getMax() == downloaded_size) {
					video_progressbar.setMax(0);
					Toast.makeText(getApplicationContext(), R.string.the_video_download_finish, Toast.LENGTH_LONG).show();
					video_progressbar_ll.setVisibility(View.GONE);
					video_image.setVisibility(View.VISIBLE);
					// The local file is named after the last part of the attachment's description,
					// the name DownloadMethod writes into MEDIA_FILES.
					shipinFile = new File(MultimediaConfig.MEDIA_FILES + "/" + FileUtils.getFileName(attachment.getDescription())); //获取视频文件
					//判断是否有下一个下载任务，有则执行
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

	//通过异步任务上传文件到服务器,图片，语音，视频附件才需要上传
	public class RepairHttpMultipartPostAsyncTask extends HttpMultipartPost {
		/**
		 * Uploads item i of uplist to the server's file URL; each instance handles one item.
		 */
		public RepairHttpMultipartPostAsyncTask(Context context,
				List<UploadItem> uplist, int i) {
			super(context, BaseApplication.getInstance().getNetWorkURL()
					.getFileURL(), uplist, i);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only on success is the matching attachment marked as uploaded (isUpload 1) and the
			// next item tried. A failed upload stops here: nothing is saved, and every item of this
			// round goes back in the queue (isUpload 0) for the next confirm, which saves them all.
			if (result) {
				for (int j = 0; j < list.size(); j++) {
					// Null entries or names are skipped so the name comparison below never fails.
					if (list.get(j) == null || uplist.get(i) == null
							|| list.get(j).getOriginalFileName() == null) {
						continue;
					} else if (list.get(j).getOriginalFileName().equalsIgnoreCase(
							uplist.get(i).getShowItmeName())) {
						list.get(j).setIsUpload(1);
					}
				}
			}
			// Runs on success and failure alike, before the branch on result.
			pd.dismiss();
			if (!result) {
				for (Attachment attachment : list) {
					for (UploadItem item : uplist) {
						if (item.getShowItmeName() != null && item.getShowItmeName().equalsIgnoreCase(attachment.getOriginalFileName())) {
							attachment.setIsUpload(0);
						}
					}
				}
				ToastHelper.showToast(context, R.string.upload_failed);
				return;
			}
			// The chain goes on with the next item. After the last one, saveAttachemntToDB matches
			// the uploaded names back into the list and posts it.
			i++;
			if (i < uplist.size()) {
				new RepairHttpMultipartPostAsyncTask(context, uplist, i)
				.executeTask();
			} else {
				saveAttachemntToDB();
			}
		}
	}

	//将附件列表返回给上一页面并关闭
	public void setListToParent() {
		// Sends the list back under "FailureList". Result code 200 is a custom code, not
		// RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("FailureList", (Serializable) list);
		// The kinds of attachment present (AttachmentType bits) are passed back under "IsAttachment".
		int isAt = new RepairMediaHelper(this).getIsAttachment(0, list);

		intent.putExtra("IsAttachment", isAt);
		setResult(200, intent);
		finish();
	}

	//根据返回数据，更新录音进度条
	protected void updateDisplay(double signalEMA) {

		// The cast truncates, and every three values share an icon. Example: 7.9 becomes 7 and
		// shows chat_icon_voice3. Values of 15 or more, or below 0, show chat_icon_voice6.
		switch ((int) signalEMA) {
		case 0:
		case 1:
		case 2:
			iv_record.setImageResource(R.drawable.chat_icon_voice1);
			break;
		case 3:
		case 4:
		case 5:
			iv_record.setImageResource(R.drawable.chat_icon_voice2);
			break;
		case 6:
		case 7:
		case 8:
			iv_record.setImageResource(R.drawable.chat_icon_voice3);
			break;
		case 9:
		case 10:
		case 11:
			iv_record.setImageResource(R.drawable.chat_icon_voice4);
			break;
		case 12:
		case 13:
		case 14:
			iv_record.setImageResource(R.drawable.chat_icon_voice5);
			break;
		default:
			iv_record.setImageResource(R.drawable.chat_icon_voice6);
			break;
		}
	}
}
