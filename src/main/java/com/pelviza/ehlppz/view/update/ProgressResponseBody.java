/*
 * Wraps an OkHttp response body so that each read from it reports progress to a listener on the
 * main thread. source() lazily wraps the original source in a counting ForwardingSource. Each read
 * adds the bytes received to a running total and posts the total, the content length and a done
 * flag to a main-looper handler, which passes them to the listener.
 */
package com.pelviza.ehlppz.view.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelviza.ehlppz.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private OkHttpUtil.ProgressListener mListener;

    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private Handler myHandler;
    public static final String TAG = ProgressResponseBody.class.getName();
    public static final int UPDATE = 0x01;

    public ProgressResponseBody(ResponseBody responseBody, OkHttpUtil.ProgressListener listener) {
        this.responseBody = responseBody;
        mListener = listener;
        myHandler = new MyHandler(this);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so the running total lives in a single ForwardingSource and every
        // caller reads through the same counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(mySource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source mySource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The end of the stream returns -1, which is counted as zero so the total is not
                // reduced.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                Message msg = Message.obtain();
                msg.what = UPDATE;
                ProgressModel progressModel = new
                        ProgressModel(totalBytesRead, contentLength(), totalBytesRead == contentLength());
                msg.obj = progressModel;
                // Posts to the main looper so the listener can update views even though reads may
                // run on another thread.
                myHandler.sendMessage(msg);
                return bytesRead;
            }
        };
    }

    static class MyHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the body and its listener alive; messages
         * that arrive after it is collected are dropped.
         */
        private WeakReference<ProgressResponseBody> bodyWeakReference;

        public MyHandler(ProgressResponseBody body) {
            super(Looper.getMainLooper());
            bodyWeakReference = new WeakReference<ProgressResponseBody>(body);
        }

        @Override
        public void handleMessage(Message msg) {
            if (bodyWeakReference.get() == null) {
                return;
            }

            switch (msg.what) {
                case UPDATE:
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    if (bodyWeakReference.get().mListener != null) {
                        bodyWeakReference.get().mListener.onProgress(progressModel.getCurrentBytes(), progressModel.getContentLength(),
                                progressModel.isDone());
                    }
                    break;
            }
        }
    }
}
