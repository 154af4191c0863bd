/*
 * Callback interface that receives a progress value as an int.
 */
package com.pelviza.ehlppz.listener;

public interface ProgressListener {
    void onProgress(int progress);
}
