// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here).
package com.downloader.request;

/**
 * Unlike PRDownloader's builder, this one has no setters for headers, priority, tag or timeouts;
 * it only builds.
 */
public class DownloadRequestBuilder {

    final String url;
    final String dirPath;
    final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
