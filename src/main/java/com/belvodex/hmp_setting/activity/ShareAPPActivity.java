/*
 * Shows a QR code image and a share button that sends the app's download link as plain text.
 * onCreate sets the layout first, then looks up the views, then wires them, because the lookups
 * need the layout and the click handler needs shareBtn. The QR image shown depends only on
 * LocalConfig.APP_TYPE. On each tap the link is rebuilt from AppHelper and VersionControlHelper,
 * shown in a toast and passed to the system chooser.
 */
package com.belvodex.hmp_setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvodex.hmp_core.config.LocalConfig;
import com.belvodex.hmp_setting.R;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.VersionControlHelper;

import java.io.File;

/**
 * @Function 分享应用地址
 */
public class ShareAPPActivity extends BaseActivity {

    /**
     * 显示二维码图片
     */
    private ImageView imViewquickmark;
    /**
     * 分享
     */
    private Button shareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleContentView(R.layout.main_quickmark);
        rigthButton.setVisibility(View.GONE);
        titleTextView.setText("分享");
        // This must run before initView, which dereferences shareBtn.
        this.initVirable();
        this.initView();
    }

    /**
     * 初始化变量
     */
    private void initVirable() {
        imViewquickmark = (ImageView) findViewById(R.id.quickmark);
        shareBtn = (Button) findViewById(R.id.share);
    }

    public void initView() {
        // 加载二维码图片
        setQuickmarkImg();
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sourcestr = "欢迎使用示例APP，下载地址：";
                //创建分享的Intent
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                // Joins the file URL, the download path and the APK name, with the file separator
                // placed between the path and the name.
                String desstr = AppHelper.getInstance().getFileUrl()
                        + VersionControlHelper.getInstance().getDownloadUrlEx() + File.separator
                        + VersionControlHelper.getInstance().getDownloadApkName();
                // Only the first occurrence of the digit run is swapped; any later ones are left
                // as they were.
                desstr = desstr.replaceFirst("4444", "5555");
                Toast.makeText(ShareAPPActivity.this, desstr, Toast.LENGTH_LONG).show();
                intent.putExtra(Intent.EXTRA_TEXT, sourcestr + desstr);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //设置分享列表的标题，并且每次都显示分享列表
                ShareAPPActivity.this.startActivity(Intent.createChooser(intent, ShareAPPActivity.this.getTitle()));
            }
        });
    }

    private void setQuickmarkImg(){

        int imgId;
        // An APP_TYPE of 1 picks the release image; every other value, including 0, falls to the
        // test image.
        switch (LocalConfig.APP_TYPE) {
            case 1:
                //发布
                imgId = R.drawable.ic_qr_code_release;
                break;
            default:
                //测试
                imgId = R.drawable.ic_qr_code_test;
                break;
        }
        imViewquickmark.setImageDrawable(ShareAPPActivity.this.getResources().getDrawable(imgId));
    }
}
