/*
 * Downloads a package file from a URL into the app's private files directory, then opens the
 * system installer for it. checkUpdateInfo builds and shows a progress dialog on the calling
 * thread, then starts a worker thread that runs download. The worker never touches views itself:
 * every progress update, the final dismiss and the error toast are posted through a Handler on the
 * main looper. The dialog and progress views are kept in fields because those posted runnables
 * reach them later, so checkUpdateInfo must run on the main thread before any download work
 * starts.
 */
package com.elrovia.basketballrecordlite.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovia.basketballrecordlite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，显示下载进度，下载完成后打开安装界面。
 */
public class UpdateManager {

    private Context mContext;
    private AlertDialog downloadDialog;
    private ProgressBar mProgress;
    private TextView textView_downing_text;
    /**
     * Bound to the main looper, so runnables posted from the download thread run on the thread
     * where views may be changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * 弹出下载进度框并在后台线程下载 url 指向的安装包。
     */
    public void checkUpdateInfo(final String url) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        textView_downing_text = (TextView) v.findViewById(R.id.textView_downing_text);
        // The dialog is not cancelable, so back cannot close it; only the runnable posted on
        // success or on failure dismisses it.
        downloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载").setView(v).setCancelable(false).create();
        downloadDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
    }

    /** 后台线程里执行下载 */
    private void download(String url) {
        try {
            // The file is named after the URL's last path segment, and falls back to update.apk
            // when there is none; an existing file with that name is overwritten.
            String name = Uri.parse(url).getLastPathSegment();
            if (name == null || name.length() == 0) {
                name = "update.apk";
            }
            final File file = new File(mContext.getFilesDir(), name);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 becomes an exception, so the catch below shows the
                // network-error toast instead of saving the body.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // This is -1 when the server sends no length; the percent then stays 0 until the
                // 100 forced after the loop.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                OutputStream os = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    long count = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = is.read(buf)) != -1) {
                        os.write(buf, 0, n);
                        count += n;
                        // count is a long, so count*100 cannot overflow for large files; for
                        // example, 8192 of 1,000,000 bytes gives 819200/1000000 = 0 percent.
                        int percent = length > 0 ? (int) (count * 100 / length) : 0;
                        // Only a changed percent is posted, so at most about 101 runnables reach
                        // the main thread, however many 8 KB chunks arrive.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showProgress(percent);
                        }
                    }
                } finally {
                    // Closing the output first flushes the file before the input is released, and
                    // both streams close even when a read or write throws.
                    os.close();
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
            // Forced after the loop so that a download of unknown length still ends at 100% before
            // the install screen opens.
            showProgress(100);
            // Dismiss and install run together on the main thread, and only after both streams are
            // closed and the connection is released.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadDialog.dismiss();
                    installApk(file);
                }
            });
        } catch (Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadDialog.dismiss();
                    Toast.makeText(mContext, R.string.error_network_text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** 在主线程更新进度条和百分比文字 */
    private void showProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(percent);
                textView_downing_text.setText(percent + "%");
            }
        });
    }

    /** 打开系统安装界面 */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is needed because mContext need not be an Activity, and starting an activity
        // from any other context requires the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
