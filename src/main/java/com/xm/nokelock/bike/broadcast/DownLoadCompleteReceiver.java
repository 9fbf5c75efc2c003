/*
 * On a download-complete broadcast, looks up the finished file through DownloadManager and starts
 * the package installer on it. A click on the download notification only shows a progress toast.
 * From Android 7.0 on, the download's path is read through the content resolver, and the file is
 * then wrapped in a FileProvider content uri with a read grant. Older versions hand the
 * DownloadManager uri to the installer directly.
 */
package com.xm.nokelock.bike.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.xm.nokelock.bike.helper.AppContextHolder;

import java.io.File;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // When the extra is missing, the id falls back to -1, and that value still goes
            // unchanged to installApk.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            installApk(context, downloadApkId);
            // The toast is shown only after installApk returns. Any exception inside it is caught
            // and printed, so the toast appears even when the installer did not start.
            ToastUtils.show("下载任务已经完成！");
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            ToastUtils.show("正在下载...");

        }
    }

    /**
     * 安装新版本应用
     */
    private void installApk(Context context, long downloadApkId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The uri belongs to the given download id, and getFilePathFromUri below resolves it to a
        // file path.
        Uri uri = downloadManager.getUriForDownloadedFile(downloadApkId);
        Intent install = new Intent(Intent.ACTION_VIEW);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                File file = new File(getFilePathFromUri(context, uri));
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws. The exception is caught below and nothing is installed.
                uri = FileProvider.getUriForFile(AppContextHolder.getContext(), "com.xm.nokelock.bike.fileprovider", file);
                install.setDataAndType(uri, "application/vnd.android.package-archive");

            } else {
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Started from the application context rather than an activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is set in both branches.
            AppContextHolder.getContext().startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the single DATA column for the uri and returns the first row's value. It returns
     * null when the cursor has no rows.
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        String filepath = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            filepath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filepath;
    }

}
