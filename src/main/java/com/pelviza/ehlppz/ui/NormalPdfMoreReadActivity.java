/*
 * Shows one or more agreement PDFs from a serialized list. It takes a title, the list and a type
 * from the intent or from saved state, and builds one tab per entry when there is more than one.
 * After the storage permission callback, it loads the selected entry's URL: an existing non-empty
 * cache file is shown directly, and otherwise the file is downloaded first. The file is rendered
 * with a MuPDF ReaderView inside rlPdf. The shared fields cacheFile, core, progress and
 * selectIndex link the click, tab, download and destroy paths, and the share button sends
 * cacheFile onward.
 */
package com.pelviza.ehlppz.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.artifex.mupdf.viewer.MuPDFCore;
import com.artifex.mupdf.viewer.PageAdapter;
import com.artifex.mupdf.viewer.ReaderView;
import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.SignUpInfoResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.StorageUtil;
import com.velmefen.library.utils.FileUtil;
import com.velmefen.library.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NormalPdfMoreReadActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.rlPdf)
    RelativeLayout rlPdf;
    @Bind(R.id.pageNumber)
    TextView pageNumber;

    /**
     * Entries supply getTitle for tabs and getUrl for downloads; onSaveInstanceState casts the
     * list to Serializable, so the list object must be serializable.
     */
    private List<SignUpInfoResponse.DataBean.InstallmentAgreementListBean> urlList;

    private String title;

    /**
     * Points at the file for the current selection and stays null until downLoadFromNet runs; the
     * share button and onDestroy both act on it.
     */
    private File cacheFile;
    /**
     * Set by openFile and null when opening failed; onMoveToChild reads it for the page count.
     */
    private MuPDFCore core;
    /**
     * Percentage from the latest download progress callback; onDestroy treats any value below 100
     * as an unfinished download.
     */
    int progress;
    /**
     * Compared with R.string.electronicInvoice to decide whether the share button shows.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        ButterKnife.bind(this);
        // A fresh launch reads the intent extras; a recreated activity restores the same three
        // keys written in onSaveInstanceState.
        if (savedInstanceState == null) {
            title = getIntent().getStringExtra("title");
            urlList = (List<SignUpInfoResponse.DataBean.InstallmentAgreementListBean>) getIntent().getSerializableExtra("urlList");
            type = getIntent().getStringExtra("type");
        } else {
            title = savedInstanceState.getString("title");
            urlList = (List<SignUpInfoResponse.DataBean.InstallmentAgreementListBean>) savedInstanceState.getSerializable("urlList");
            type = savedInstanceState.getString("type");
        }

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs a file path, so nothing is sent before a selection has been
                // loaded.
                if (cacheFile == null) {
                    SnackBarHelper.showSnackBar(NormalPdfMoreReadActivity.this, "文件为空，请稍后重试");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri contentUri = FileProvider.getUriForFile(NormalPdfMoreReadActivity.this, getApplicationContext().getPackageName() + ".fileprovider", cacheFile);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(cacheFile));
                }
                startActivity(intent);
            }
        });
        tvTitle.setText(title);

        // A null or empty list stops here, before the permission request, so no document is ever
        // loaded.
        if ((urlList == null ? 0 : urlList.size()) == 0) {
            SnackBarHelper.showSnackBar(this, "无协议列表");
            return;
        }
        // With a single entry, its title replaces the toolbar title and the tabs are hidden;
        // selectIndex then stays 0.
        if (urlList.size() == 1) {
            tvTitle.setText(urlList.get(0).getTitle());
            tabLayout.setVisibility(View.GONE);
        }
        else {
            // Tabs are added in list order, so a tab's position equals its index in urlList, which
            // onTabSelected relies on.
            for (int i = 0; i < urlList.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(urlList.get(i).getTitle()));
            }

            // The listener is attached after the tabs exist, so the automatic selection of the
            // first added tab does not fire it; the first load comes from getStoragePermission
            // below.
            tabLayout.addOnTabSelectedListener(this);
        }

        getStoragePermission();
    }

    /**
     * Index into urlList of the document to load; it starts at the first entry and is changed only
     * by onTabSelected.
     */
    private int selectIndex = 0;

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // Only request code 2000 triggers a load, always of the entry at selectIndex.
        if (requestCode == 2000) {
            downLoadFromNet(urlList.get(selectIndex).getUrl());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("urlList", (Serializable) urlList);
        outState.putString("title", title);
        outState.putString("type", type);
    }

    /**
     * Returns the opened document or null, and also assigns core on success; displayPdf then
     * overwrites core with this return value either way.
     */
    private MuPDFCore openFile(String path) {
        int lastSlashPos = path.lastIndexOf('/');
        if (lastSlashPos != -1) {
            path.substring(lastSlashPos + 1);
        }
        try {
            core = new MuPDFCore(path);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            //  out of memory is not an Exception, so we catch it separately.
            return null;
        }
        return core;
    }

    /**
     * 从服务器下载文件
     */
    private void downLoadFromNet(final String url) {
        // The progress dialog is shown before validation; it is dismissed in the cache branch or
        // by the download callbacks.
        showKProgress();
        if (TextUtils.isEmpty(url)) {
            SnackBarHelper.showSnackBar(this, "下载pdf的url为空");
            return;
        }
        // cacheFile is assigned before any network work, so share and onDestroy refer to this
        // selection's file even mid-download.
        cacheFile = getCacheFile(url);
        if (cacheFile.exists()) {
            // The share button shows only when type equals the electronicInvoice string; an empty
            // or any other type hides it.
            if (TextUtils.isEmpty(type)) {
                llRight.setVisibility(View.GONE);
            } else if (getString(R.string.electronicInvoice).equals(type)) {
                llRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.mipmap.share);
            } else {
                llRight.setVisibility(View.GONE);
            }


            dismissKProgress();

            // A zero-length cached file is deleted and not displayed, so a later call for the same
            // URL downloads it again.
            if (cacheFile.length() <= 0) {
                cacheFile.delete();
            } else {
                displayPdf(cacheFile);
            }
        } else {
            downLoadFile(url);
        }
    }

    private void downLoadFile(final String url) {
        // Two callbacks cooperate: the progress listener updates progress and displays the file at
        // 100 percent, while the OkHttp Callback writes the response body into cacheFile.
        OkHttpUtil.getInstance().downloadFile(url, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // A total of 0 hides the dialog and reports an empty file, and nothing is
                // displayed.
                if (total == 0) {
                    dismissKProgress();
                    SnackBarHelper.showSnackBar(NormalPdfMoreReadActivity.this, "下载的文件大小为0");
                } else {
                    // The product is computed in long before the cast, for example 512 * 100 /
                    // 2048 = 25. Integer division means 100 is reached only when progress equals
                    // total, since 9999 of 10000 gives 99.
                    NormalPdfMoreReadActivity.this.progress = (int) (progress * 100 / total);
                    if (NormalPdfMoreReadActivity.this.progress == 100) {
                        if (TextUtils.isEmpty(type)) {
                            llRight.setVisibility(View.GONE);
                        } else if (getString(R.string.electronicInvoice).equals(type)) {
                            llRight.setVisibility(View.VISIBLE);
                            ivRight.setImageResource(R.mipmap.share);
                        } else {
                            llRight.setVisibility(View.GONE);
                        }
                        dismissKProgress();
                        displayPdf(cacheFile);
                    }
                }
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissKProgress();
                SnackBarHelper.showSnackBar(NormalPdfMoreReadActivity.this, "下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200, including other 2xx codes, is handled as a failed
                // download.
                if (response == null || response.code() != 200) {
                    dismissKProgress();
                    SnackBarHelper.showSnackBar(NormalPdfMoreReadActivity.this, "下载失败");
                    return;
                }
                if (response.body() != null) {
                    InputStream is = response.body().byteStream();
                    // The FileCache folder is created first so that createNewFile below has a
                    // parent directory.
                    File file = getCacheDirs();
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Recomputed from the same URL, this yields the same path that downLoadFromNet
                    // already assigned.
                    cacheFile = getCacheFile(url);
                    if (!cacheFile.exists()) {
                        cacheFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(cacheFile);
                    // 设置一个 2kb 大小的数字缓存字节数据
                    byte[] temp = new byte[2 * 1024];
                    int length = 0;
                    //写入到文件
                    while ((length = is.read(temp)) != -1) {
                        fos.write(temp, 0, length);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                }

            }
        });
    }

    /**
     * Opens the file, builds a ReaderView that updates the page counter, and replaces any previous
     * reader in rlPdf, so switching tabs leaves one document on screen.
     */
    private void displayPdf(File file) {
        core = openFile(file.getAbsolutePath());

        ReaderView readerView = new ReaderView(this) {

            @Override
            protected void onMoveToChild(int i) {
                // Without an open document, the counter is not updated and the base page-change
                // handling is skipped.
                if (core == null) {
                    return;
                }
                pageNumber.setVisibility(View.VISIBLE);
                // For i = 0 in a 12-page file, this shows "1 / 12"; Locale.ROOT keeps the digits
                // locale-independent.
                pageNumber.setText(String.format(Locale.ROOT, "%d / %d", i + 1, core.countPages()));
                super.onMoveToChild(i);
            }


            // The empty overrides leave taps and document motion without any extra action.
            @Override
            protected void onTapMainDocArea() {
            }

            @Override
            protected void onDocMotion() {
            }
        };

        readerView.setAdapter(new PageAdapter(this, core));
        readerView.setDisplayedViewIndex(0);

        if (rlPdf.getChildCount() > 0) {
            rlPdf.removeAllViews();
        }
        rlPdf.addView(readerView);
    }

    /**
     * 获取缓存文件
     */
    private File getCacheFile(String url) {
        // Because the name derives only from the URL, the same URL maps to the same file across
        // calls, which makes the existence check in downLoadFromNet a cache hit.
        return new File(StorageUtil.getInstance().getFileAbsolutePath("FileCache") + File.separator + getFileName(url));
    }

    /**
     * 获取pdf文件夹
     */
    public File getCacheDirs() {
        File file = new File(StorageUtil.getInstance().getFileAbsolutePath("FileCache"));
        return file;
    }

    /**
     * 转换文件的名称
     */
    private String getFileName(String url) {
        // Equal URLs produce equal names, each ending in ".pdf".
        String fileName = Md5Util.hashKey(url) + ".pdf";
        return fileName;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions index urlList; the load goes through the permission request again and
        // continues in onPermissionsGrantedCallBack.
        selectIndex = tab.getPosition();
        getStoragePermission();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //  Pdf页面进来以后，直接finish掉，pdf页面下载一直在进行中，这里要删除它
        if (progress < 100) {
            FileUtil.deleteFileUnderFolder(cacheFile);
        }
    }


}
