/*
 * Downloads an APK on a worker thread for each start request and hands it to the package
 * installer. The thread fetches the URL with the shared OkHttp client and saves the body to a new
 * file in app storage. It then opens the installer through a FileProvider URI and stops the
 * service for that start id.
 */
package com.landeza.simpleerp.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.landeza.simpleerp.common.BaseCommon;
import com.landeza.simpleerp.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载服务: downloads the "url" extra into a new .apk file, opens the package installer on it, then
 * stops. A failed download opens nothing.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        // Network calls may not run on the main thread, so the download gets its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
                // Stops the service only if no later start request has arrived since.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            File file;
            // The response is closed on every path, including the early return.
            try (Response response = BaseCommon.getOKHttp(this).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.e("DownloadService", "下载失败: " + response.code());
                    return;
                }
                file = FileUtils.createCaptureFile(".apk", "simpleerp", this);
                FileUtils.writeData(response.body().bytes(), file);
            }
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a service start an activity, and the grant lets the installer read the
            // file.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (IOException e) {
            Log.e("DownloadService", "下载失败", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
