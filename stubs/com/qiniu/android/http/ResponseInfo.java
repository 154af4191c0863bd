/*
 * Stand-in for com.qiniu.android.http.ResponseInfo of the Qiniu Android SDK (see
 * com.qiniu.android.storage.Configuration for why): how an upload ended. statusCode is the HTTP
 * status, -1 when the server could not be reached; error is the server's answer or the failure.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    private final int statusCode;
    private final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
