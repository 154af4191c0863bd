/*
 * Stand-in for com.qiniu.android.storage.UploadOptions of the Qiniu Android SDK (see Configuration for
 * why): the options of one upload. Only the MIME type is used; the custom variables, the CRC check,
 * the progress handler and the cancellation signal (Objects here, left null by every caller) are not.
 */
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final String mimeType;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, Object progressHandler,
                         Object cancellationSignal) {
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
    }
}
