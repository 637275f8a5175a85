// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): download(url, dir, name)
// builds a request that fetches the URL into that file on a background thread, reporting progress
// and the outcome on the main thread; cancelAll() stops every running download.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    /**
     * Needs no PRDownloader.initialize call first, unlike the library.
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
