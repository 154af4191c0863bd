/*
 * Stand-in for com.qiniu.android.storage.UpCompletionHandler of the Qiniu Android SDK (see
 * Configuration for why): told on the main thread how an upload ended, with the server's JSON answer
 * (key and hash) when it worked, else null.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
