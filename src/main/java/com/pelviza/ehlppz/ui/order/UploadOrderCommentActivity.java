/*
 * Lets the user write a comment on an order, attach up to three photos taken with the camera or
 * picked from the gallery, and submit both. Photo paths collect in listPhoto and are shown through
 * a GridView adapter; setWidth resizes the grid as photos are added or deleted, while maxPhotoNum
 * counts the free slots. Submitting first validates the text and photos, then uploads every photo
 * with an upload token kept in SpUtil. A new token is fetched through loadQiniu when none is
 * stored or when every upload fails. Each upload callback appends the returned key to imgNames and
 * counts its result in num or errorNum; once the successes reach the photo count, uploadComment
 * posts the text, ids and keys.
 */
package com.pelviza.ehlppz.ui.order;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventRefreshMine;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.QiNiuResponse;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.UploadPhotoDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velmefen.library.utils.BitMapUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.CompRessUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.ImageSelectorUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.SimpleRxGalleryFinal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UploadOrderCommentActivity  晒单
 */

public class UploadOrderCommentActivity extends BaseActivity implements UploadPhotoDialog.OnClickFinish, AdapterView.OnItemClickListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.et_mind)
    EditText etMind;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.rl_delete)
    RelativeLayout rlDelete;
    @Bind(R.id.rl_add_photo)
    RelativeLayout rlAddPhoto;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.tv_add_photo)
    TextView tvAddPhoto;
    private VelmefenCommonAdapter photoAdapter;
    private String comment;
    /**
     * Taken from the CarId extra or from saved state, and sent to the server as carTypeId.
     */
    private int carId;
    /**
     * Taken from the LoanId extra or from saved state, and sent as loanId.
     */
    private int loanId;
    private String type;
    private UploadPhotoDialog uploadPhotoDialog;
    /**
     * Local file paths of the chosen photos, in display order; the grid, the image pager and the
     * upload loop all read this list.
     */
    private List<String> listPhoto = new ArrayList<>();
    /**
     * Acts as the number of free slots: it starts at 3, drops by one for each photo added and
     * rises by one for each delete. So 3 - maxPhotoNum is the number of uploads a round waits for.
     */
    private int maxPhotoNum = 3; // 最大照片张数
    private static final int REQUEST_CODE = 17;//请求相册Id
    /**
     * Uploaded keys, each followed by a comma, e.g. "k1,k2,"; it is reset before each upload
     * round.
     */
    private String imgNames = "";
    /**
     * Shared layout of the add-photo row; setWidth only changes its leftMargin and applies it
     * again.
     */
    private RelativeLayout.LayoutParams addPhotoParams;
    private int itemWidth;
    private String uploadToken;
    /**
     * Successful uploads in the current round.
     */
    private int num = 0;
    /**
     * Failed uploads; reset on each submit, but not when loadQiniu retries.
     */
    private int errorNum = 0;
    /**
     * Time part of the last upload key, so keys made within one millisecond stay distinct.
     */
    private long lastKeyTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_order_comment);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /**
     * 初始化view
     */
    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.upload_order_comment_title));
        // A recreated activity reads the ids that onSaveInstanceState stored; otherwise they come
        // from the intent, and a missing extra gives 0.
        if (savedInstanceState == null){
            carId = getIntent().getIntExtra("CarId", 0);
            loanId = getIntent().getIntExtra("LoanId", 0);
        }else {
            carId = savedInstanceState.getInt("CarId");
            loanId = savedInstanceState.getInt("LoanId");
        }
        addPhotoParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Sitting below the text field and to the right of the grid, the add-photo row moves
        // sideways whenever setWidth changes the grid width.
        addPhotoParams.addRule(RelativeLayout.BELOW, R.id.et_mind);
        addPhotoParams.addRule(RelativeLayout.RIGHT_OF, R.id.gridView);
        addPhotoParams.topMargin = DensityUtil.dp2px(30,this);
        // The delete area on the activity's own add-photo row is hidden; only grid cells show one.
        rlDelete.setVisibility(View.GONE);
        //计算将屏幕按3份宽度平分后，每个图片显示的大小（包含了间距）
        int screenWidth = DensityUtil.getScreenWidth(this);
        // Three cells share the screen width minus 80dp of margins. On a 1080px screen where
        // dp2px(80) gives 240, itemWidth is (1080 - 240) / 3 = 280 and ivWidth, with 330 for
        // 110dp, is 250.
        itemWidth = (screenWidth - DensityUtil.dp2px(80,this)) / 3;
        int ivWidth = (screenWidth - DensityUtil.dp2px(110,this)) / 3;
        //每个图片所在容器的动态LayoutParams
        final RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ivWidth, ivWidth);
        ivParams.topMargin = DensityUtil.dp2px(10,this);
        ivParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //删除按钮的LayoutParams
        final RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(itemWidth, DensityUtil.dp2px(20,this));
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ivWidth, WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.BELOW, R.id.iv_comment);
        tvParams.topMargin = DensityUtil.dp2px(5,this);
        tvParams.rightMargin = DensityUtil.dp2px(10,this);
        // The add-photo image and its label get the cell image size, so the button lines up with
        // the photos.
        ivComment.setLayoutParams(ivParams);
        tvAddPhoto.setLayoutParams(tvParams);
        // Each cell is filled by processView, which receives the shared image and delete layouts.
        photoAdapter = new VelmefenCommonAdapter<String>(this, R.layout.item_add_photo) {
            @Override
            public void setItemView(MyViewHolder viewHolder, String model, int position) {
                processView(viewHolder, model, position, ivParams, deleteParams);

            }
        };
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
        photoAdapter.setData(listPhoto);
    }

    /**
     * Only the two ids are stored; init reads them back whenever savedInstanceState is not null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CarId", carId);
        outState.putInt("LoanId", loanId);
    }

    /**
     * 上传评论晒单信息
     */
    private void uploadComment() {
        Map<String, String> map = new HashMap<>(4);

        map.put("carTypeId", String.valueOf(carId));
        map.put("content", comment);
        map.put("loanId",String.valueOf(loanId));
        // Keys joined by commas, including the trailing one left by uploadPic.
        map.put("imgs",imgNames);
        HttpManager.loadForPost(WebApi.UPLOAD_COMMENT, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                // Closes the progress indicator shown by uploadPic or loadQiniu before the reply
                // is checked.
                dismissKProgress();
                BaseResponse baseResponse = JSON.parseObject(response,BaseResponse.class);
                // Errcode "0" means success: an EventRefreshMine event is posted, and
                // SnackBarHelper shows the message and finishes the activity.
                if (baseResponse.getErrcode().equals("0")){
                    EventBus.getDefault().post(new EventRefreshMine());
                    SnackBarHelper.finish(UploadOrderCommentActivity.this, getString(R.string.upload_success));
                }else{
                    SnackBarHelper.showSnackBar(UploadOrderCommentActivity.this, baseResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.rl_add_photo})
    public void onViewClicked(View view) {
        // A second tap that isRepeatedlyClick flags as repeated is ignored.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                KeyBoardUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.rl_add_photo:
                KeyBoardUtil.closeKeyboard(this);
                getStoragePermission();
                break;
            case R.id.tv_submit:
                String checkString = checkInfo();
                if (!TextUtils.isEmpty(checkString)) {
                    SnackBarHelper.showSnackBar(this,checkString);
                } else {
                    // Clears failures left from an earlier submit so the counts in uploadPic start
                    // from zero.
                    errorNum = 0;
                    uploadToken = SpUtil.getInstance().get("mytoken","");
                    // With no stored token, loadQiniu fetches one and then starts the uploads
                    // itself.
                    if (TextUtils.isEmpty(uploadToken)){
                        //调用接口形式获取七牛上传的token
                        loadQiniu(this);
                    }else{
                        // Starts one upload per photo, all at once; their callbacks decide when
                        // the comment is sent.
                        imgNames = "";
                        num = 0;
                        for (int i = 0; i < listPhoto.size(); i++) {
                            uploadPic(listPhoto.get(i));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // Request code 2000 leads on to the camera permission request, and 1000 opens the photo
        // dialog.
        if (requestCode == 2000) {
            getCameraPermission();
        } else if (requestCode == 1000) {
            // The dialog is created once and reused; this activity is its OnClickFinish listener,
            // so the chosen option comes back through click.
            if (uploadPhotoDialog == null) {
                uploadPhotoDialog = new UploadPhotoDialog(this, this);
            }
            uploadPhotoDialog.show();
        }
    }

    /**
     * 输入验证
     *
     */
    private String checkInfo() {
        // Also fills the comment field that uploadComment sends, so checkInfo has to run first.
        comment = etMind.getText().toString().trim();
        // Checks run in order and the first failing message is returned; an empty string means the
        // input is valid.
        if (TextUtils.isEmpty(comment)) {
            return getString(R.string.upload_order_comment_tip);
        } else if (CommonUtil.isEmoji(comment)) {
            return "评论内容不要输入标情符和特殊符号";
        } else if (listPhoto.size() == 0) {
            return "请上传图片";
        }
        return "";
    }


    /**
     * 根据照片张数，动态设置添加照片的位置
     *
     * @param photoNum 当前照片个数
     */
    private void setWidth(int photoNum) {
        // Photo counts other than 0 to 3 leave the layout as it is.
        switch (photoNum) {
            case 0:
                // With no photos the grid takes zero size and the add-photo row sits at the left
                // edge.
                RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(0, 0);
                params0.topMargin = DensityUtil.dp2px(30,this);
                params0.addRule(RelativeLayout.BELOW, R.id.et_mind);
                gridView.setLayoutParams(params0);
                gridView.setNumColumns(0);
                addPhotoParams.leftMargin = 0;
                rlAddPhoto.setLayoutParams(addPhotoParams);
                break;
            case 1:
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemWidth, WRAP_CONTENT);
                params1.topMargin = DensityUtil.dp2px(30,this);
                params1.addRule(RelativeLayout.BELOW, R.id.et_mind);
                gridView.setLayoutParams(params1);
                gridView.setNumColumns(1);
                addPhotoParams.leftMargin = DensityUtil.dp2px(20,this);
                rlAddPhoto.setLayoutParams(addPhotoParams);
                break;
            case 2:
                // Widths add 20dp per gap between columns; with itemWidth 280 and 60px for 20dp,
                // two photos give 620px and three give 3 * 280 + 120 = 960px.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(itemWidth * 2 + DensityUtil.dp2px(20,this), WRAP_CONTENT);
                params2.topMargin = DensityUtil.dp2px(30,this);
                params2.addRule(RelativeLayout.BELOW, R.id.et_mind);
                gridView.setLayoutParams(params2);
                gridView.setNumColumns(2);
                addPhotoParams.leftMargin = DensityUtil.dp2px(20,this);
                rlAddPhoto.setLayoutParams(addPhotoParams);
                break;
            case 3:
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(itemWidth * 3 + DensityUtil.dp2px(40,this), WRAP_CONTENT);
                params3.topMargin = DensityUtil.dp2px(30,this);
                params3.addRule(RelativeLayout.BELOW, R.id.et_mind);
                gridView.setLayoutParams(params3);
                gridView.setNumColumns(3);
                addPhotoParams.leftMargin = DensityUtil.dp2px(20,this);
                rlAddPhoto.setLayoutParams(addPhotoParams);
                break;
        }

    }

    /**
     * 照片显示预处理
     *
     * @param viewHolder   viewHolder
     * @param model        照片数据
     * @param position     当前位置
     * @param ivParams     图片的布局参数
     * @param deleteParams 删除按钮的布局参数
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder viewHolder, String model, final int position, RelativeLayout.LayoutParams ivParams, RelativeLayout.LayoutParams deleteParams) {
        // These are the cell's own views, looked up in the item layout, not the activity fields of
        // the same name.
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_comment);
        TextView tvAddPhoto = (TextView) viewHolder.getView(R.id.tv_add_photo);
        RelativeLayout rlDelete = (RelativeLayout) viewHolder.getView(R.id.rl_delete);
        rlDelete.setLayoutParams(deleteParams);
        imageView.setLayoutParams(ivParams);
        // A photo cell shows its delete area and hides the add label.
        tvAddPhoto.setVisibility(View.GONE);
        rlDelete.setVisibility(View.VISIBLE);
        // model is a local path; it becomes a file URI for ImagePresenter.
        Uri uri = Uri.fromFile(new File(model));

        ImagePresenter.displayUriFile(this, imageView, uri);

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;

                }
                // position is the one captured when the cell was bound; notifyDataSetChanged binds
                // the cells again, so the next delete uses the new positions.
                listPhoto.remove(position);
                //根据列表中的照片张数重新设置图片大小
                setWidth(listPhoto.size());
                // Frees a slot so the dialog choices accept another photo.
                maxPhotoNum += 1;
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }
        Intent intent = new Intent(UploadOrderCommentActivity.this, ImagePagerActivity.class);
        // The full path list goes to the pager with the tapped index; isUri is true because the
        // entries are local paths.
        intent.putExtra("piclist", listPhoto.toArray(new String[0]));
        intent.putExtra("position", position);
        intent.putExtra("isUri", true);
        SnackBarHelper.startActivity(this, intent);
    }


    @Override
    public void click(int which) {
        // which is the id of the option tapped in the dialog; each option is ignored when no slots
        // remain.
        switch (which) {
            case R.id.tvTakePhote:
                if (maxPhotoNum > 0) {
                    //拍照
                    openCrop(type);
                }
                break;
            case R.id.tvSelectPhote:
                if (maxPhotoNum > 0) {
                    //选择照片
                    ImageSelectorUtil.openPhoto(this, REQUEST_CODE, false, maxPhotoNum, type);
                }
                break;
        }
    }

    /**
     * 拍照裁剪
     */
    private void openCrop(String photoType) {
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return UploadOrderCommentActivity.this;
            }

            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                String path = null;
                if (uri != null) {
                    path = uri.toString().substring(7);
                }
                CompRessUtil.getInstance().compressPic(UploadOrderCommentActivity.this, path, new CompRessUtil.ComPressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // A compressed file is added to the list, the grid is resized and one slot
                        // is used.
                        if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                            listPhoto.add(file.getAbsolutePath());
                            setWidth(listPhoto.size());
                            photoAdapter.notifyDataSetChanged();
                            maxPhotoNum -= 1;
                        } else {
                            SnackBarHelper.showSnackBar(UploadOrderCommentActivity.this,"图片url为空");
                        }
                    }
                }, 450);
            }

            // A cancelled or failed crop leaves the list unchanged.
            @Override
            public void onCropCancel() {

            }

            @Override
            public void onCropError(@NonNull String s) {

            }
        }).openCamera();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE is the gallery selector. No data means nothing was chosen, so nothing
        // changes. Otherwise the slots drop by the number of paths added.
        if (requestCode == REQUEST_CODE && data != null) {
            List<String> paths = (List<String>) data.getSerializableExtra("select_result");
            listPhoto.addAll(paths);
            setWidth(listPhoto.size());
            maxPhotoNum -= paths.size();
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 1111 || requestCode == 69) {
            // Codes 1111 and 69 are handed to SimpleRxGalleryFinal; any other code is ignored.
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @param filePath 图片的文件路径
     */
    private void uploadPic(String filePath) {
        // Shown again on each call, so a round of three photos calls it three times; it is closed
        // by uploadComment's callbacks or by the failure branches below.
        showTextKProgress("提交中...", false);
        // A new UploadManager is built for every file.
        Configuration config = new Configuration.Builder()
                .useHttps(true)               // 是否使用https上传域名
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);

        // The whole file is read into memory and sent as bytes.
        byte[] data = BitMapUtil.fileToByte(filePath);
        UploadOptions options = new UploadOptions(null, null, false, null, null);
        // Two uploads started in the same millisecond, e.g. at 5000, get the keys
        // Android_store5000.jpg and Android_store5001.jpg.
        long keyTime = Math.max(System.currentTimeMillis(), lastKeyTime + 1);
        lastKeyTime = keyTime;
        uploadManager.put(data, "Android_store" + keyTime + ".jpg", uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        // The key the server returns is kept, not the one sent.
                        String imgName = response.getString("key");
                        imgNames = imgNames + imgName + ",";
                        num++;
                        // With two photos maxPhotoNum is 1, so the second success calls
                        // uploadComment, and by then imgNames holds both keys.
                        if (num == 3 - maxPhotoNum) {
                            //所有图片已经提交完毕
                            errorNum = 0;
                            uploadComment();
                        } else if (num + errorNum == 3 - maxPhotoNum) {
                            SnackBarHelper.showSnackBar(UploadOrderCommentActivity.this,"上传图片失败");
                            dismissKProgress();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SnackBarHelper.showSnackBar(UploadOrderCommentActivity.this,"上传图片出现异常");
                    }
                } else {
                    errorNum++;
                    // When every upload in the round fails, e.g. 2 of 2, loadQiniu fetches a new
                    // token and uploads all photos again. It resets num and imgNames but not
                    // errorNum, so any failure in that second round makes errorNum exceed the
                    // count.
                    if (errorNum == 3 - maxPhotoNum) {
                        //全部上传失败，重新获取token
                        loadQiniu(UploadOrderCommentActivity.this);
                    } else if (errorNum > 3 - maxPhotoNum) {
                        // The retried round has failed again, so the error is shown and progress
                        // is closed.
                        SnackBarHelper.showSnackBar(UploadOrderCommentActivity.this,"上传图片失败");
                        dismissKProgress();
                    } else if (num + errorNum == 3 - maxPhotoNum) {
                        SnackBarHelper.showSnackBar(UploadOrderCommentActivity.this,"上传图片失败");
                        dismissKProgress();
                    }
                }
            }
        }, options);
    }

    /**
     * Fetches a new upload token, saves it, and starts a fresh upload round with it.
     */
    private void loadQiniu(Context context) {
        showTextKProgress("提交中...",false);
        HttpManager.loadForGet(WebApi.QINIU, context, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                QiNiuResponse qiNiuResponse = JSON.parseObject(response,QiNiuResponse.class);
                if (qiNiuResponse.getErrcode().equals("0")) {
                    String mtoken = qiNiuResponse.getData().getToken();
                    String domain  = qiNiuResponse.getData().getDomain();
                    // Storing the token and domain lets later submits skip this request.
                    SpUtil.getInstance().put("domain",domain);
                    SpUtil.getInstance().put("mytoken",mtoken);
                    uploadToken = mtoken;
                    // Starts a fresh round, the same way the submit branch in onViewClicked does.
                    imgNames = "";
                    num = 0;
                    for (int i = 0; i < listPhoto.size(); i++) {
                        uploadPic(listPhoto.get(i));
                    }
                } else {
                    SnackBarHelper.showSnackBar(UploadOrderCommentActivity.this,qiNiuResponse.getErrmsg());
                    dismissKProgress();
                }
            }


            @Override
            public void onFailure(String errorMsg) {
                // A network failure only closes the progress indicator; the user can submit again.
                dismissKProgress();
            }
        });

    }

}
