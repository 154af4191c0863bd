/*
 * Downloads an install package from a given URL while showing a progress dialog that cannot be
 * cancelled, then starts installation of the saved file. onCreate binds the progress views,
 * prepares the cache directory, removes any earlier package file and starts the download. The
 * progress listener updates the bar and byte counts, and the response callback streams the body to
 * savePath. On failure the partial file is deleted; on success the dialog closes, and the
 * installer starts only when the whole body was written. The context must be an Activity, since
 * show and dismiss cast it.
 */
package com.pelviza.ehlppz.view.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.dictionary.HttpCode;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.StorageUtil;
import com.velmefen.library.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadDialog extends Dialog {
    private ProgressBar pd_Pgrogress;
    private TextView tv_percentage, tv_count, tv_total;
    //下载链接
    private String serverFilePath;
    //安装包的路径
    public static final String savePath = StorageUtil.getInstance().getFileAbsolutePath("FileCache")
            + File.separator + "YouPinStore.apk";
    private Context mContext;
    public DownloadDialog(Context context, String serverFilePath) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.serverFilePath = serverFilePath;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_app_dialog);
        pd_Pgrogress = findViewById(R.id.pd_Pgrogress);
        tv_percentage = findViewById(R.id.tv_percentage);
        tv_count = findViewById(R.id.tv_count);
        tv_total = findViewById(R.id.tv_total);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch can close the dialog, so it stays up until a
        // callback dismisses it.
        setCancelable(false);
        try {
            FileUtil.getAllPermission(savePath);
            File dir = new File(StorageUtil.getInstance().getFileAbsolutePath("FileCache"));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File apkfile = new File(savePath);
            // Removes a package left from an earlier run so that, if this download fails, no old
            // file remains at savePath.
            if(apkfile.exists()){
                apkfile.delete();
            }
            OkHttpUtil.getInstance().downloadFile(serverFilePath, new OkHttpUtil.ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done) {
                    // Multiplying before dividing keeps whole-percent precision in long
                    // arithmetic: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                    int progress = (int) ((currentBytes * 100) / contentLength);
                    pd_Pgrogress.setProgress(progress);
                    tv_percentage.setText(progress + "%");
                    tv_count.setText(FileUtil.getTotalSize(currentBytes));
                    tv_total.setText("/"+FileUtil.getTotalSize(contentLength));
                }
            }, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.i("download", "download apk failed");
                    SnackBarHelper.showSnackBar(pd_Pgrogress,"下载失败，请检查网络，或者稍后再试");
                    dismiss();
                    // Removes any partial file so a failed download leaves nothing at savePath to
                    // be installed.
                    if(apkfile.exists()){
                        apkfile.delete();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    boolean saved = false;
                    try {
                        // Only a response with the expected status code and a body is written;
                        // otherwise saved stays false and nothing is installed.
                        if (response != null && response.code() == HttpCode.RESPONSECODE_OK && response.body() != null) {
                            is = response.body().byteStream();
                            DebugLog.i("download", savePath);
                            fos = new FileOutputStream(new File(savePath));
                            // Copies in 2048-byte chunks until read returns -1 at the end of the
                            // stream.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            // Set only after every chunk is written and flushed; if the copy
                            // throws, the exception leaves onResponse before the install step.
                            saved = true;
                        }
                    } finally {
                        // Closes the file, the stream and the body whether or not the copy
                        // succeeded, so no file handle or connection is left open.
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                    }
                    // The dialog closes before installing, whether or not the file was saved.
                    dismiss();
                    if (saved) {
                        FileUtil.installApp(mContext, new File(savePath), savePath);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        if(((Activity)mContext).isFinishing()){
            return;
        };
        super.show();
    }
    @Override
    public void dismiss() {
        if(((Activity) mContext).isFinishing()){
            return;
        };
        super.dismiss();
    }
}
