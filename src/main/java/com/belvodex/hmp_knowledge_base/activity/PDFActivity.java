/*
 * Displays a study file either as an image or in a PDFView. onCreate reads a StudyFileEntity from
 * the "fileinfo" extra and continues only if the file's name resolves inside the app files
 * directory. initVariable picks the image view or the PDF view by information type.
 * initContentView then creates a DownloadDisplayEncryptionDecryptPDF helper and starts
 * DownloadPDFAsyncTask through it. The task joins the returned chunks, decrypts them with the
 * file's encipher key and passes the result to SaveFile together with mHandler, whose message 0
 * displays the saved file. onDestroy deletes that file from the files directory.
 */
package com.belvodex.hmp_knowledge_base.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.mttestone.download.DownloadFileAsyncTask;
import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.service.KnowledgeService;
import com.belvodex.hmp_knowledge_base.vo.FielByteStremEntity;
import com.belvodex.hmp_knowledge_base.vo.StudyFileEntity;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.lanreren.core.utils.CryptoTools;
import org.lanreren.core.utils.DownloadDisplayEncryptionDecryptPDF;

public class PDFActivity extends HlmipBaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
	private StudyFileEntity fileinfo;
	private PDFView pdfview;
 	private ImageView image;
	/**
	 * 处理加密
	 */
	private DownloadDisplayEncryptionDecryptPDF displayEncryptionDecryptPDF;
	ProgressBar progress_horizontal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf);
		fileinfo = (StudyFileEntity)getIntent().getSerializableExtra("fileinfo");
		setTitle("查看文件");
		// When this check fails, only a toast is shown; no views are bound and no download starts.
		if(fileinfo == null || !isInFilesDir(fileinfo.getInformation_name()))
		{
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
		}else{
			initVariable();
			initContentView();
		}

	}

	/**
	 * Canonicalizes the files directory joined with the name, which resolves ".." segments, and
	 * accepts the path only if it still starts with the directory's canonical path. Example: the
	 * name "/../x" resolves to a sibling of the files directory and returns false. An IOException
	 * also counts as outside.
	 */
	private boolean isInFilesDir(String name) {
		try {
			String base = getFilesDir().getCanonicalPath();
			return new File(getFilesDir() + name).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void initVariable() {
		pdfview = (PDFView) findViewById(R.id.pdfview);
		image=(ImageView)findViewById(R.id.image);
		// Type "0" shows the image view and type "1" shows the PDF view; any other value keeps the
		// layout's default visibility.
		if(fileinfo != null && fileinfo.getInformation_type() != null)
			switch (fileinfo.getInformation_type()) {
			case "0":
				image.setVisibility(View.VISIBLE);
				pdfview.setVisibility(View.GONE);
				break;
			case "1":
				image.setVisibility(View.GONE);
				pdfview.setVisibility(View.VISIBLE);
				break;
			}
			// The if above covers only the switch, so this line always runs.
			progress_horizontal =(ProgressBar)findViewById(R.id.progress_horizontal);
	}

	@Override
	public void initContentView() {
		
		if(fileinfo != null)
		{
			//加密
			displayEncryptionDecryptPDF = new DownloadDisplayEncryptionDecryptPDF(fileinfo.getInformation_name(), "url", this,pdfview,fileinfo.getInformation_encipher(),this, this, this);
			displayEncryptionDecryptPDF.setProgress_horizontal(progress_horizontal);
			displayEncryptionDecryptPDF.StartbyteStream(new DownloadPDFAsyncTask());
		}

	}


	@Override
	public void onPageChanged(int page, int pageCount) {
		
	}

	@Override
	public void loadComplete(int nbPages) {
		
	}

	@Override
	public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight,
			int displayedPage) {
	}
	
	@Override
	protected void onDestroy() {
		// The helper exists only if the existence check in onCreate passed, so fileinfo is
		// non-null here.
		if(displayEncryptionDecryptPDF!=null)
		{
			File file = new File(getFilesDir()+fileinfo.getInformation_name());
			if(file.exists())
				file.delete();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/***
	 * 下载 文件异步加载 二进制文件流
	 *
	 */
	class DownloadPDFAsyncTask extends DownloadFileAsyncTask {

		public DownloadPDFAsyncTask() {
			
		}

		@Override
		protected Object doInBackground(Void... params) {
			// Requests the file's byte-stream chunks by its information id.
			return new KnowledgeService(PDFActivity.this).GetPDFbyteStream(fileinfo.getInformation_id());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			closeWaitLayer();
			if (result == null) {
				return;
			} else {
				BaseInputEntity<List<FielByteStremEntity>> entity = (BaseInputEntity<List<FielByteStremEntity>>) result;
				// A tag of "1" marks a successful response; any other tag returns without a
				// message.
				if (entity != null && entity.getTag().equals("1")) {
					List<FielByteStremEntity> list = entity.getResult();
					String pdfmessage="";
					// Chunks are concatenated in list order, so the service must return them in
					// file order.
					for (int i=0;i<list.size();i++) {
						pdfmessage= pdfmessage+list.get(i).getOrblk();
					}
					//保存
					if(!TTStringUtil.isNullorEmpty(pdfmessage))
					{
						try {
							// A decryption or save failure is only printed; no file is written and
							// no toast is shown.
							SaveFile(CryptoTools.DecryptDoNet(pdfmessage, fileinfo.getInformation_encipher()),displayEncryptionDecryptPDF.getFileInfo(),mHandler,getFilesDir()+"");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					
					// An empty chunk list with a successful tag produces a "file not found" toast
					// instead of a saved file.
					if (entity.getResult().size() == 0 && entity.getTag().equals("1")) {
						Toast.makeText(PDFActivity.this, "未获取到文件", 1000)
								.show();
					}

					if (!entity.getTag().equals("1")) {
						Toast.makeText(PDFActivity.this, "获取文件失败", 1000)
								.show();
					}
				} else {
					return;
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitLayer();

		}
	}
	
	/**
	 * Message 0 displays the file if the helper's saved file exists and shows a download-failed
	 * toast otherwise; all other message codes are ignored.
	 */
	Handler mHandler = new Handler(){  
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case 0:
				File file =new File(getFilesDir()+displayEncryptionDecryptPDF.getFileInfo().getFileName());
				if(file.exists()){
					TTLogUtil.i("开始加密"+fileinfo.getInformation_type());
					if(fileinfo.getInformation_type() != null)
					switch (fileinfo.getInformation_type()) {
					case "0":
						// Type "0" is drawn into the image view, while type "1" below is rendered
						// by the helper in the PDF view.
						displayEncryptionDecryptPDF.displayFromFile(new File(getFilesDir()+fileinfo.getInformation_name()),image);
						break;
					case "1":
						displayEncryptionDecryptPDF.displayFromFile(new File(getFilesDir()+fileinfo.getInformation_name()));
						break;
					}
				}else{
					Toast.makeText(PDFActivity.this, "下载失败", 1000).show();
				}
				break;

			default:
				break;
			}
		}  
	};
}
