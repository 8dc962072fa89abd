/*
 * Checks whether the server offers a newer version, downloads the new package on a worker thread
 * while a dialog shows progress, then starts the system installer. isUpdate compares the installed
 * version name with the server's, and showDownloadDialog builds the dialog and starts
 * downloadApkThread. That thread writes the shared progress and mSavePath fields and posts
 * DOWNLOADING and DOWNLOAD_FINISH to mHandler, which updates the bar or calls installApk and then
 * exit. installApk rebuilds the path from mSavePath, so it can only find the file after the thread
 * has set that field.
 */
package com.belvodex.hmp_tools.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvodex.hmp_core.config.LocalConfig;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_tools.R;
import com.tt.android.util.TTLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager
{
    /* 下载中 */
    private static final int DOWNLOADING = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    /* 进度条 */
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    /**
     * Percentage written by the download thread and read by mHandler when it handles DOWNLOADING.
     */
    private int progress;
    private Activity mContext;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Checked after each written chunk; once true the download loop ends without sending
     * DOWNLOAD_FINISH, so no install starts.
     */
    private boolean cancelUpdate = false;
    /**
     * Counts back-key events on the download dialog, reset to 0 two seconds after the first one.
     */
    private int keyCount = 0;
    private static UpdateManager updateManager = null;
    /**
     * Folder for the downloaded package, set by downloadApkThread and read by the install methods.
     */
    private String mSavePath;

    public UpdateManager(Activity paramContext)
    {
        this.mContext = paramContext;
    }

    /**
     * Built without a looper argument, so messages run on the thread that constructed this
     * manager; the download thread reaches the progress bar only through these messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case UpdateManager.DOWNLOADING:
                    mProgress.setProgress(progress);

                    break;
                case UpdateManager.DOWNLOAD_FINISH:

                    installApk();
                    BaseApplication.getInstance().exit();
                    break;
            }
        }
    };

    public boolean isUpdate()
    {
        // Becomes true only when the server version compares strictly greater; equal, older or
        // blank server versions return false.
        boolean isSame = false;
        // 获取当前软件版本
        String versionCode = getVersionCode(mContext);
        // 从服务器获取服务器版本
        String serverVersionCode = VersionControlHelper.getInstance().getVersion();

        if (BaseStringUtil.isNotBlank(serverVersionCode)) {
            LogHelper.i(TAG, "当前版本:" + versionCode + " 服务器上的版本:"
                    + serverVersionCode);

            // Example: server "1.10" against local "1.9" splits into [1,10] and [1,9]; the second
            // parts give 10 > 9, so the result is positive and an update is reported.
            if (compareVersion(serverVersionCode, versionCode) > 0) {
                isSame = true;
            }
        }

        return isSame;
    }

    /**
     * Compares dot-separated versions part by part and returns the first non-zero difference,
     * signed like compareTo. A shorter version is padded with "0" parts, so "1.2" equals "1.2.0".
     */
    private static int compareVersion(String a, String b)
    {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Numeric parts compare as numbers, so "10" beats "9"; if either part is not a
                // long, both compare as text ignoring case, so "2b" beats "2A".
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareToIgnoreCase(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns the installed package's versionName, read through mContext rather than the argument,
     * or "0" when the package lookup fails.
     */
    public String getVersionCode(Context paramContext)
    {
        String str = "0";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            str = pi.versionName;// 本地

        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return str;
    }

    /**
     * The download thread starts even when mContext is null or building the dialog threw, since
     * that step sits outside the try.
     */
    public void showDownloadDialog()
    {

        try {
            if (mContext != null) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
                // 设置进度条对话框他标题
                alertBuilder.setTitle(R.string.soft_updating);
                // 创建对话框View
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View v = inflater.inflate(R.layout.softupdate_progress, null);

                mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

                alertBuilder.setView(v);
                // 实例化对话框
                mDownloadDialog = alertBuilder.create();

                mDownloadDialog.show();

                // Returning true consumes every key, so back cannot close the dialog the normal
                // way. Events are not filtered by action, so a press's down and up events each
                // count: one back press takes keyCount to 2, and another within two seconds
                // reaches 3, which dismisses the dialog, finishes the activity and calls exit.
                mDownloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(
                            DialogInterface paramDialogInterface,
                            int paramInt, KeyEvent paramKeyEvent)
                    {
                        switch (paramKeyEvent.getKeyCode()) {
                            case KeyEvent.KEYCODE_BACK:

                                keyCount++;
                                if (keyCount > 2) {
                                    paramDialogInterface.dismiss();
                                    mContext.finish();
                                    BaseApplication.getInstance().exit();

                                } else if (keyCount == 1) {
                                    Toast.makeText(mContext, "再按一次退出程序",
                                            Toast.LENGTH_SHORT).show();
                                    // After two seconds the count starts over and the toast shows
                                    // again.
                                    mHandler.postDelayed(new Runnable() {
                                        public void run()
                                        {
                                            keyCount = 0;
                                        }
                                    }, 2000);
                                }
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d(TAG, "updata error");
        }

        downloadApkThread apkThread = new downloadApkThread();
        apkThread.start();
    }

    /**
     * Launches a specific package installer activity with the archive's application info as an
     * extra; it does nothing when no file named after VersionControlHelper's app name exists in
     * mSavePath.
     */
    private void install()
    {
        Intent intent = new Intent();
        PackageManager manage = mContext.getPackageManager();
        File file = new File(mSavePath, VersionControlHelper.getInstance().getAppName() + ".apk");
        if (file.exists()) {
            PackageInfo pkgInfo = manage.getPackageArchiveInfo(mSavePath + "/" + VersionControlHelper.getInstance().getAppName() + ".apk",
                    PackageManager.GET_ACTIVITIES);
            intent.putExtra("com.android.packageinstaller.applicationInfo", pkgInfo.applicationInfo);
            intent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), file.toString())));
            intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.InstallAppProgress");
            mContext.startActivity(intent);
        }
    }

    /**
     * Downloads from VersionControlHelper's URL into mSavePath as appId.apk. On any exception it
     * opens fileUrl plus a list page in a view intent and calls exit; the finally block dismisses
     * a still-showing dialog after success and failure alike.
     */
    private class downloadApkThread extends Thread
    {
        @Override
        public void run()
        {
            try {
                String sdcard = Environment.getExternalStorageState();
                String state = Environment.MEDIA_MOUNTED;
                // Without mounted external storage nothing is downloaded, no message is sent, and
                // only the finally block runs.
                if (sdcard.equals(state)) {
                    // From Android 10 the app-specific external folder is used; earlier versions
                    // use a folder under LocalConfig.ROOT_PATH named by app id and the
                    // downloadPath string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        TTLogUtil.i("file:android10之后的版本");
                        File externalFilesDir = mContext.getExternalFilesDir(null);
                        mSavePath = externalFilesDir.toString();
                    } else {
                        File sdDir = Environment.getExternalStorageDirectory();
                        mSavePath = LocalConfig.ROOT_PATH + AppHelper.getInstance().getAppId() + File.separator + mContext.getResources().getString(R.string.downloadPath);
                    }
                    URL url = new URL(VersionControlHelper.getInstance().getDownloadUrl());


                    LogHelper.i(TAG, url.toString());
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    String filepath = AppHelper.getInstance().getAppId() + ".apk";
                    File file = new File(mSavePath + File.separator + filepath);

                    //------------增加创建文件判断--------------

                    File dir2 = file.getParentFile();

                    TTLogUtil.i("============是否存在2:" + dir2.exists());
                    if (!dir2.exists()) {
                        dir2.mkdirs();

                    }
                    //创建文件


                    try {
                        // An existing file is kept here, and the FileOutputStream below truncates
                        // it, so an older download is overwritten.
                        if (!file.createNewFile()) {
                            System.out.println("File: " + "already exists");

                        }
                        TTLogUtil.i("file:文件夹创建成功!");
                    } catch (IOException ee) {
                        System.out.println(ee);
                        ee.printStackTrace();
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    int count = 0;
                    byte[] buf = new byte[1024];

                    // Example: with length 2048, the first 1024-byte read gives count 1024 and
                    // progress 50; after the second, 100; the end-of-stream -1 adds 0, sends a
                    // last DOWNLOADING and then DOWNLOAD_FINISH.
                    do {
                        int numread = is.read(buf);
                        count += Math.max(numread, 0);
                        progress = (int) (((float) count / length) * 100);

                        mHandler.sendEmptyMessage(DOWNLOADING);
                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);

                            LogHelper.i(TAG, "--------dowload is finish ------" + file.getAbsolutePath());

                            break;
                        } else {
                            fos.write(buf, 0, numread);
                        }
                    } while (!cancelUpdate);

                    fos.flush();
                    fos.close();
                    is.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                intent.setAction("android.intent.action.VIEW");

                LogHelper.i(TAG, AppHelper.getInstance().getFileUrl() + "hlapplist.aspx");

                Uri content_url = Uri.parse(AppHelper.getInstance().getFileUrl() + "hlapplist.aspx");
                intent.setData(content_url);
                mContext.startActivity(intent);

                // The finally block checks isShowing again, so the dialog is not dismissed twice.
                if (mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
                BaseApplication.getInstance().exit();

                return;
            } finally {
                if (mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
            }
        }
    }

    private void installApk1()
    {

        File apkfile = new File(mSavePath + File.separator + AppHelper.getInstance().getAppId() + ".apk");

        TTLogUtil.i("filapath:" + mSavePath + File.separator + AppHelper.getInstance().getAppId() + ".apk");
        if (!apkfile.exists()) {
            TTLogUtil.i("file: 文件不存在");
            return;
        } else {
            TTLogUtil.i("file:文件存在!");

            Intent i = new Intent(Intent.ACTION_VIEW);
            try {
                i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                mContext.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Opens appId.apk in mSavePath with the package-archive MIME type so the system installer
     * handles it; a missing file is only logged.
     */
    private void installApk()
    {
        //Step1:请求安装位置 File
        //Step2:请求view 清单文件适配
        //Step3:设置祈祷新任务
        File apkfile = new File(mSavePath + File.separator + AppHelper.getInstance().getAppId() + ".apk");

        TTLogUtil.i("apkfile:" + mSavePath + File.separator + AppHelper.getInstance().getAppId() + ".apk");
        if (!apkfile.exists()) {
            TTLogUtil.i("文件不存在");
        } else {

            TTLogUtil.i("文件已下载");
            Intent i = new Intent(Intent.ACTION_VIEW);

            try {
                TTLogUtil.i("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                // From Android 8 the file is shared through a FileProvider content URI with a read
                // grant; getUriForFile needs a provider declared under packageName +
                // ".fileprovider" whose paths cover the file, otherwise it throws and the catch
                // logs it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri instalurl = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkfile);
                    i.setDataAndType(instalurl, "application/vnd.android.package-archive");
                    TTLogUtil.e("addFlags:给权限");

                } else {
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri location = Uri.fromFile(apkfile);
                    i.setDataAndType(location, "application/vnd.android.package-archive");
                }

                TTLogUtil.e("准备启动安装程序");
                mContext.startActivity(i);
                TTLogUtil.e("启动了");
            } catch (Exception e) {
                TTLogUtil.e("excetion:" + e.getMessage());
                e.printStackTrace();
            }


        }
    }
}
