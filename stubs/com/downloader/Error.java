// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): a failed download
// (the app reads nothing of it).
package com.downloader;

public class Error {
}
