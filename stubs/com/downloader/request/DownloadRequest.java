// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): one download.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final Set<DownloadRequest> RUNNING = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final DownloadRequestBuilder mBuilder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener mProgressListener;
    private volatile boolean mCancelled;
    private int mDownloadId;

    DownloadRequest(DownloadRequestBuilder builder) {
        mBuilder = builder;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Ids here come from a counter, so the same URL, folder and name get a new id each time,
        // while PRDownloader derives the id from those three.
        mDownloadId = IDS.incrementAndGet();
        RUNNING.add(this);
        new Thread(() -> run(listener), "PRDownloader-" + mDownloadId).start();
        return mDownloadId;
    }

    public static void cancelAll() {
        for (DownloadRequest request : RUNNING) {
            request.mCancelled = true;
        }
        RUNNING.clear();
    }

    private void run(OnDownloadListener listener) {
        File target = new File(mBuilder.dirPath, mBuilder.fileName);
        File temp = new File(mBuilder.dirPath, mBuilder.fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mBuilder.url).openConnection();
            connection.setConnectTimeout(20_000);
            connection.setReadTimeout(20_000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // The Error here is always empty, where the library's reports whether the server
                // or the connection failed.
                fail(listener, new Error());
                return;
            }
            long total = connection.getContentLengthLong();
            temp.getParentFile().mkdirs();
            long done = 0;
            long lastReport = 0;
            // The temp file is always rewritten from the start here, while the library resumes a
            // partial download from its temp file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (mCancelled) {
                        temp.delete();
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (mProgressListener != null && (now - lastReport >= 100 || done == total)) {
                        lastReport = now;
                        Progress progress = new Progress(done, total);
                        mHandler.post(() -> {
                            if (!mCancelled && mProgressListener != null) {
                                mProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if (mCancelled) {
                temp.delete();
                return;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            RUNNING.remove(this);
            mHandler.post(() -> {
                if (!mCancelled) {
                    listener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            fail(listener, new Error());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(OnDownloadListener listener, Error error) {
        RUNNING.remove(this);
        mHandler.post(() -> {
            if (!mCancelled) {
                listener.onError(error);
            }
        });
    }
}
