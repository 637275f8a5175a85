// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): why a download failed.
package com.downloader;

public class Error {

    private final boolean isServerError;
    private final boolean isConnectionError;
    private final String serverErrorMessage;

    public Error(boolean isServerError, boolean isConnectionError, String serverErrorMessage) {
        this.isServerError = isServerError;
        this.isConnectionError = isConnectionError;
        this.serverErrorMessage = serverErrorMessage;
    }

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
