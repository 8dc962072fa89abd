/*
 * Records a full-screen landscape video from the camera into videoPath/videoName.mp4, both taken
 * from intent extras. Surface callbacks open the camera and start its preview. The first button
 * hands the unlocked camera to a MediaRecorder and starts a one-second timer that fills the time
 * labels. The second button stops recording, releases recorder and camera, and returns the intent
 * as the result. Pausing drops any recording and frees the camera, which surfaceCreated reopens.
 */
package com.belvodex.hmp_multimediatool.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvodex.hmp_multimediatool.R;

import java.io.File;
import java.io.IOException;

public class TakeVideoActivity extends Activity implements Callback {
	private Button btn1, btn2;
	private MediaRecorder recorder;
	private SurfaceView surfaceView1;
	private SurfaceHolder surfaceHolder;
	private boolean recording = false;
	private TextView tv01, tv02, tv03, tv04, tv05;
	private int hour = 0, minute = 0, second = 0;
	private File myRecAudioFile;
	private String videoName = "";
	private String videoPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		// 设置参数
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		setContentView(R.layout.activity_takevideo);
		Intent intent = getIntent();
		// A missing extra leaves null here, and concatenation in recorder() then puts the text
		// null into the file path.
		videoName = intent.getStringExtra("shipinName");
		videoPath=intent.getStringExtra("path");
		btn1 = (Button) findViewById(R.id.Button02);
		btn2 = (Button) findViewById(R.id.Button03);
		tv01 = (TextView) findViewById(R.id.TextView01);
		tv02 = (TextView) findViewById(R.id.TextView02);
		tv03 = (TextView) findViewById(R.id.TextView03);
		tv04 = (TextView) findViewById(R.id.TextView04);
		tv05 = (TextView) findViewById(R.id.TextView05);

		tv01.setVisibility(View.GONE);
		tv02.setVisibility(View.GONE);
		tv03.setVisibility(View.GONE);
		tv04.setVisibility(View.GONE);
		tv05.setVisibility(View.GONE);

		surfaceView1 = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceHolder = surfaceView1.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		btn1.setOnClickListener(mBtn1);
		btn2.setOnClickListener(mBtn2);
		btn2.setClickable(false);

	}

	private Camera mCamera01;

	/**
	 * Starts preview at most once, because recording is set after startPreview; later calls, such
	 * as after each successful autofocus, do nothing until stop clears the flag.
	 */
	public void initCamera() {
		if (mCamera01 != null) {
			if (!recording) {
				try {
					mCamera01.setPreviewDisplay(surfaceHolder);
					mCamera01.startPreview();
					mCamera01.cancelAutoFocus();
					recording = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void recorder() {
		// 创建录像对象
		try { // 记时开启
			timing = true;
			myRecAudioFile = new File(videoPath + "/"
					+ videoName + ".mp4");
			recorder = new MediaRecorder();
			// 解锁camera后交给录像对象使用
			mCamera01.unlock();
			recorder.setCamera(mCamera01);
			// 设置录像源,包括相机和麦克风
			recorder.setPreviewDisplay(surfaceHolder.getSurface());

			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置录像保存格式
			CamcorderProfile profile = CamcorderProfile.get(0);
			profile.videoFrameWidth = 640;
			profile.videoFrameHeight = 480;
			profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
			profile.videoCodec = MediaRecorder.VideoEncoder.H264;
			profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
			profile.videoFrameRate = 15;
			recorder.setProfile(profile);

			recorder.setOutputFile(myRecAudioFile.getAbsolutePath());
			// A failed prepare throws IOException, which releases the recorder and leaves it null,
			// so the start button stays enabled for another try.
			recorder.prepare();
			tv01.setVisibility(View.VISIBLE);
			tv02.setVisibility(View.VISIBLE);
			tv03.setVisibility(View.VISIBLE);
			tv04.setVisibility(View.VISIBLE);
			tv05.setVisibility(View.VISIBLE);
			// Start
			handler.postDelayed(task, 1000);
			recorder.start();
			recording = true;

		} catch (IOException e) {

			e.printStackTrace();
			timing = false;
			recorder.release();
			recorder = null;
			mCamera01.lock();
		}

	}

	public void stop() {
		if (recorder != null) {
			boolean saved = true;
			try {
				// stop() throws when no valid data was captured, for example right after starting;
				// the partial file is then deleted and no result is set, so the caller gets the
				// default canceled result.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
				myRecAudioFile.delete();
				saved = false;
			}
			timing = false;
			tv01.setText(format(hour) + "");
			tv03.setText(format(minute) + "");
			tv05.setText(format(second) + "");
			recorder.release();
			recording = false;
			recorder = null;
			mCamera01.lock();
			mCamera01.release();
			// A recording that could not be stopped is deleted and not handed back.
			if (saved) {
				Intent intent = getIntent();
				Bundle b = intent.getExtras();
				// The returned path is the directory passed in, not the file; the file is that
				// directory plus the name and .mp4.
				b.putString("path", videoPath);
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
			}
			finish();

		}
	}

	/**
	 * Pads one-digit values with a leading zero: 7 gives "07", 12 stays "12", 123 stays "123".
	 */
	public String format(int str) {
		String output = str + "";
		if (output.length() == 1) {
			output = "0" + output;
		}
		return output;

	}

	private OnClickListener mBtn1 = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			recorder();
			// recorder is null only when preparation failed, so in that case the start button
			// stays enabled and stop stays disabled.
			btn1.setClickable(recorder == null);
			btn2.setClickable(recorder != null);
		}

	};
	private OnClickListener mBtn2 = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			stop();
		}

	};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Every surface change starts an autofocus; on success, initCamera starts preview unless
		// it is already running, then focus is cancelled.
		mCamera01.autoFocus(new AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					initCamera();
					mCamera01.cancelAutoFocus();
				}
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the default camera only when none is held; onPause nulls the field, so returning
		// to the activity reopens it.
		if (mCamera01 == null) {
			mCamera01 = Camera.open();
			try {
				mCamera01.setPreviewDisplay(holder);
				initCamera();
				mCamera01.startPreview();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**************** 生命周期 **********************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (mCamera01 != null) {
			mCamera01.lock();
		}
	}

	// 暂停时释放录像对象和摄像头
	@Override
	protected void onPause() {
		super.onPause();

		// Pausing abandons any recording without calling stop, resets the timer and button states,
		// and releases the camera so surfaceCreated can reopen it.
		if (recorder != null) {
			recorder.release();
			recorder = null;
			timing = false;
			hour = 0;
			minute = 0;
			second = 0;
			btn1.setClickable(true);
			btn2.setClickable(false);
		}

		if (mCamera01 != null) {
			mCamera01.release();
			mCamera01 = null;
		}

	}

	private Handler handler = new Handler();
	/**
	 * Clearing timing ends the task chain: the next tick skips both its repost and its label
	 * updates.
	 */
	private boolean timing;
	private Runnable task = new Runnable() {
		public void run() {
			if (timing) {
				handler.postDelayed(this, 1000);
				second++;
				// Worked case: when second reaches 60, the middle branch adds 1 to minute and
				// resets second to 0; at 59:59 the next tick makes minute 60, so hour becomes 1
				// and minute 0.
				if (second < 60) {
					tv05.setText(format(second) + "");
				} else if (second < 3600) {
					minute += second / 60;
					second = second % 60;
					if (minute >= 60) {
						hour += minute / 60;
						minute = minute % 60;
						tv01.setText(format(hour) + "");
					}
					tv03.setText(format(minute) + "");
					tv05.setText(format(second) + "");
				} else {
					hour = second / 3600;
					minute = second % 3600 / 60;
					second = second % 3600 % 60;
					tv01.setText(format(hour) + "");
					tv03.setText(format(minute) + "");
					tv05.setText(format(second) + "");
				}
			}
		}
	};
}
