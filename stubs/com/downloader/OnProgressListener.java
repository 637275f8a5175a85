// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
