/*
 * Shows an after-sales request form for one ordered item and sends it to the server with up to
 * four photos. init fills the item details from a GoodsBean and hides the form when the item is
 * out of time. The type is chosen in a picker over a bundled JSON list, and photos enter
 * listPicture from the gallery result or from the camera-and-crop flow. On submit, checkInfo
 * validates the input, each photo is uploaded to Qiniu with a cached or freshly fetched token, and
 * submitApply posts the request once every upload has succeeded. num, errorNum and
 * remainingPhotoNum are shared by the click handler and the upload callbacks.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.bean.DictionaryBean;
import com.pelviza.ehlppz.bean.GoodsBean;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.QiNiuResponse;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.pelviza.ehlppz.widget.UploadPhotoDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velmefen.library.listener.SoftKeyBoardListener;
import com.velmefen.library.utils.BitMapUtil;
import com.velmefen.library.utils.CharFilterUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.CompRessUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.GetJsonDataUtil;
import com.velmefen.library.utils.ImageSelectorUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.SimpleRxGalleryFinal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own grid item listener, photo dialog callback and soft keyboard listener, so
 * all three event sources call back into this instance.
 */
public class ApplyAfterSalesActivity extends BaseActivity implements AdapterView.OnItemClickListener, UploadPhotoDialog.OnClickFinish, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.iv_goods)
    ImageView ivGoods;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_params)
    TextView tvParams;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_type_select)
    LinearLayout llTypeSelect;
    @Bind(R.id.et_question)
    EditText etQuestion;
    @Bind(R.id.gv_photo)
    VelmefenGridView gvPhoto;
    @Bind(R.id.rl_picture)
    RelativeLayout rlPicture;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.rl_in_time)
    RelativeLayout rlInTime;
    @Bind(R.id.tv_out_of_time_tip)
    TextView tvOutOfTimeTip;

    /**
     * Sent as loanId; copied from goodsBean in init, so it stays null when no bean was passed.
     */
    private String loanId;
    private GoodsBean goodsBean;
    /**
     * Trimmed text of etQuestion, written by checkInfo and read by submitApply, so checkInfo has
     * to run before any submit.
     */
    private String question;
    /**
     * type holds the shown name of the chosen kind and is what checkInfo tests for a choice;
     * typeCode is the code actually sent to the server.
     */
    private String type;
    private String typeCode;
    private List<DictionaryBean> typeList;
    private OptionsPickerView typeSelectDialog;
    private UploadPhotoDialog uploadPhotoDialog;
    /**
     * Always four entries: chosen photo paths first, then the literal "add" for each empty slot,
     * which the grid draws as an add tile. Upload loops stop at the first "add".
     */
    private List<String> listPicture = new ArrayList<>();
    private VelmefenCommonAdapter pictureAdapter;
    private RelativeLayout.LayoutParams pictureParams;
    /**
     * Taken from goodsBean; when true, setView hides the form and the submit button.
     */
    private boolean isOutOfTime = false;
    /**
     * Qiniu upload token, read from SpUtil under "mytoken" or fetched by loadQiniu.
     */
    private String uploadToken;
    /**
     * Keys returned by Qiniu, each followed by a comma; for example, two photos give "k1,k2,".
     * Reset before each upload round and sent as imgs.
     */
    private String imgNames = "";
    /**
     * Count of uploads that succeeded in the current round, compared against the photo count 4 -
     * remainingPhotoNum.
     */
    private int num = 0;
    private final int TOTAL_CAN_UPLOAD_PHOTO_NUM = 4;
    private int remainingPhotoNum = TOTAL_CAN_UPLOAD_PHOTO_NUM; //还可以上传的图片数量
    /**
     * Count of failed uploads. It is reset on submit but not by loadQiniu, so it carries over into
     * a token-refresh retry.
     */
    private int errorNum = 0;
    /**
     * Time part of the last upload key, so keys made within one millisecond stay distinct.
     */
    private long lastKeyTime = 0;
    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_salse);
        // Binding has to happen before init, because init writes to the bound views at once.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.apply_after_sales_title));
        line.setVisibility(View.VISIBLE);
        etQuestion.setFilters(new InputFilter[]{new CharFilterUtil(400)});
        // Registers this activity so keyBoardShow and keyBoardHide fire when the soft keyboard
        // opens and closes.
        SoftKeyBoardListener.setListener(this, this);
        int screenWidth = DensityUtil.getScreenWidth(this);
        // The goods image takes a fifth of the screen width at a 5:4 ratio; a 1080 px screen gives
        // 216 by 172 (864 / 5 truncated).
        int goodsWidth = screenWidth/5;
        int goodsHeight = goodsWidth*4/5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(goodsWidth, goodsHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ivGoods.setLayoutParams(params);

        // Four tiles share what is left after 156 dp, less 2 dp each; if dp2px gives 468 and 6 on
        // a 1080 px screen, the width is (1080 - 468) / 4 - 6 = 147.
        int pictureWidth = (screenWidth - DensityUtil.dp2px(156, this))/4 - DensityUtil.dp2px(2, this);
        pictureParams = new RelativeLayout.LayoutParams(pictureWidth, pictureWidth);
        pictureParams.topMargin = DensityUtil.dp2px(9, this);
        pictureParams.rightMargin = DensityUtil.dp2px(9, this);
        // Every grid cell is drawn by processView, using the slot's string and its index.
        pictureAdapter = new VelmefenCommonAdapter<String>(this, R.layout.item_picture) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, final String s, final int position) {
                processView(holder, s, position);
            }
        };
        gvPhoto.setAdapter(pictureAdapter);
        gvPhoto.setOnItemClickListener(this);
        // After the activity is recreated, the bean comes from the state that onSaveInstanceState
        // stored under the same key.
        if (savedInstanceState == null){
            goodsBean = (GoodsBean) getIntent().getSerializableExtra("GoodsBean");
        } else {
            goodsBean = (GoodsBean) savedInstanceState.getSerializable("GoodsBean");
        }
        // Without a bean, the detail views stay empty and isOutOfTime stays false, so the form is
        // shown.
        if (goodsBean != null){
            loanId = goodsBean.getLoanId();
            tvOrderNum.setText(goodsBean.getOrderNum());
            tvName.setText(goodsBean.getGoodsName());
            tvParams.setText("规格：" + goodsBean.getGoodsParam());
            tvPrice.setText("¥" + goodsBean.getGoodsPrice());
            ImagePresenter.display(this, goodsBean.getGoodsImgUrl(), ivGoods);
            isOutOfTime = goodsBean.isOutOfTime();
        }
        // Must run after isOutOfTime is set from the bean, because it picks the views' visibility
        // from that flag.
        setView();
        tvOutOfTimeTip.setText("该商品已超过规定的退换货时间,\n不可再提交退换货申请。");
        // Parsed from a bundled asset; the picker shows this list, and option1 indexes into it.
        typeList = JSON.parseArray(GetJsonDataUtil.getJson(this, "after_sales_type.json"), DictionaryBean.class);
        // Creates the four "add" placeholders that all slot logic relies on.
        for (int i=0; i<TOTAL_CAN_UPLOAD_PHOTO_NUM; i++) {
            listPicture.add("add");
        }
        pictureAdapter.setData(listPicture);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("GoodsBean", goodsBean);
    }

    @OnClick({R.id.ll_back, R.id.ll_type_select, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                KeyBoardUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.ll_type_select:
                KeyBoardUtil.closeKeyboard(this);
                // The picker is built lazily on first use, but its data is set again on every
                // opening.
                if (typeSelectDialog == null) {
                    initSelectPicker();
                }
                typeSelectDialog.setPicker(typeList);
                typeSelectDialog.show();
                break;
            case R.id.tv_submit:
                String tips = checkInfo();
                if (!TextUtils.isEmpty(tips)) {
                    SnackBarHelper.showSnackBar(tvTitle, tips);
                } else {
                    // When no photo slot is filled, the request is posted at once and no token or
                    // upload is needed.
                    if (remainingPhotoNum == TOTAL_CAN_UPLOAD_PHOTO_NUM){
                        submitApply();
                    } else {
                        // A new round starts with no failures counted.
                        errorNum = 0;
                        // An empty cached token means loadQiniu must fetch one first; it then
                        // starts the uploads from its own callback.
                        uploadToken = SpUtil.getInstance().get("mytoken", "");
                        if (TextUtils.isEmpty(uploadToken)){
                            loadQiniu(this);
                        } else {
                            imgNames = "";
                            num = 0;
                            // uploadPic only starts an upload and returns, so all photos upload at
                            // once, and the callbacks decide when the round is over.
                            for (int i=0; i<listPicture.size(); i++){
                                if ("add".equals(listPicture.get(i))){
                                    break;
                                }
                                uploadPic(BitmapFactory.decodeFile(listPicture.get(i)));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the loan id, type code and question, plus imgs when photos were uploaded. A response
     * errcode of "0" leaves the screen with a success message; any other code shows the server's
     * errmsg.
     */
    private void submitApply() {
        showKProgress();
        Map<String, String> map = new HashMap<>();
        map.put("loanId", loanId);
        map.put("type", typeCode);
        map.put("description", question);
        if (!TextUtils.isEmpty(imgNames)){
            map.put("imgs", imgNames);
        }
        HttpManager.loadForPost(WebApi.APPLY_AFTER_SALES, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                dismissKProgress();
                BaseResponse response = JSON.parseObject(s, BaseResponse.class);
                if (response.getErrcode().equals("0")){
                    SnackBarHelper.finish(ApplyAfterSalesActivity.this, "提交成功");
                    KeyBoardUtil.closeKeyboard(ApplyAfterSalesActivity.this);
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String s) {
                dismissKProgress();
            }
        });
    }

    /**
     * Fetches a Qiniu token and domain, caches both in SpUtil so later submits skip this request,
     * and then starts uploading every filled slot. It does not reset errorNum.
     */
    private void loadQiniu(Context context) {
        showKProgress();
        HttpManager.loadForGet(WebApi.QINIU, context, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                QiNiuResponse qiNiuResponse = JSON.parseObject(s, QiNiuResponse.class);
                if (qiNiuResponse.getErrcode().equals("0")){
                    String mToken = qiNiuResponse.getData().getToken();
                    String domain = qiNiuResponse.getData().getDomain();
                    SpUtil.getInstance().put("domain", domain);
                    SpUtil.getInstance().put("mytoken", mToken);
                    uploadToken = mToken;
                    imgNames = "";
                    num = 0;
                    // Same loop as in onViewClicked: it stops at the first "add", because the
                    // filled paths come before the placeholders.
                    for (int i=0; (i < listPicture.size() && !("add".equals(listPicture.get(i)))); i++) {
                        uploadPic(BitmapFactory.decodeFile(listPicture.get(i)));
                    }
                } else {
                    dismissKProgress();
                    SnackBarHelper.showSnackBar(tvTitle, qiNiuResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String s) {
                dismissKProgress();
            }
        });
    }

    /**
     * Uploads one bitmap as JPEG bytes under a time-based key. The completion handler counts the
     * results against the photo count 4 - remainingPhotoNum and either posts the request, retries
     * with a new token or reports failure.
     */
    private void uploadPic(Bitmap bit) {
        showKProgress();
        Configuration config = new Configuration.Builder().useHttps(true).connectTimeout(10).responseTimeout(60).build();
        UploadManager uploadManager = new UploadManager(config);
        byte[] uploadBuff = BitMapUtil.bitMapToByte(bit);
        UploadOptions options = new UploadOptions(null, null, false, null, null);
        // The key is made unique by the current time in milliseconds, at least one past the last
        // key's.
        long keyTime = Math.max(System.currentTimeMillis(), lastKeyTime + 1);
        // Two calls in millisecond 1000 get keys with 1000 and 1001; if the clock steps back, the
        // key still takes the last value plus one.
        lastKeyTime = keyTime;
        uploadManager.put(uploadBuff, "Android_store" + keyTime + ".jpg", uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        String image = res.getString("key");
                        imgNames += image + ",";
                        num++;
                        // With three photos, remainingPhotoNum is 1 and the count is 3, so the
                        // third success calls submitApply with all three keys in imgNames.
                        if (num == (TOTAL_CAN_UPLOAD_PHOTO_NUM - remainingPhotoNum)) {
                            errorNum = 0;
                            submitApply();
                        } else if (errorNum > 0 && num + errorNum == TOTAL_CAN_UPLOAD_PHOTO_NUM - remainingPhotoNum) {
                            // Round ended with some uploads failed.
                            dismissKProgress();
                            SnackBarHelper.showSnackBar(tvTitle, "上传图片失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SnackBarHelper.showSnackBar(tvTitle, "上传图片出现异常");
                    }
                } else {
                    // With two photos, two failures make errorNum 2, which triggers loadQiniu and
                    // a full retry. Because errorNum stays at 2, any failure in the retry pushes
                    // it to 3 and shows the error.
                    errorNum++;
                    if (errorNum == TOTAL_CAN_UPLOAD_PHOTO_NUM - remainingPhotoNum) {
                        loadQiniu(ApplyAfterSalesActivity.this);
                    } else if (errorNum > TOTAL_CAN_UPLOAD_PHOTO_NUM - remainingPhotoNum) {
                        dismissKProgress();
                        SnackBarHelper.showSnackBar(tvTitle, "上传图片失败");
                    } else if (num > 0 && num + errorNum == TOTAL_CAN_UPLOAD_PHOTO_NUM - remainingPhotoNum) {
                        // Round ended with some uploads succeeded and some failed.
                        dismissKProgress();
                        SnackBarHelper.showSnackBar(tvTitle, "上传图片失败");
                    }
                }
            }
        }, options);
    }

    /**
     * Builds the type picker as a dialog with a custom layout. Finish calls returnData, which
     * reports the current choice to onOptionsSelect before dismissing; Cancel only dismisses and
     * keeps the earlier choice.
     */
    private void initSelectPicker() {
        typeSelectDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Only option1 is used, because the picker gets a single list.
                DictionaryBean bean = typeList.get(option1);
                type = bean.getCodeName();
                tvType.setText(type);
                typeCode = bean.getCode();
                // The type text switches to the normal text color once a real choice replaces the
                // prompt.
                tvType.setTextColor(ContextCompat.getColor(ApplyAfterSalesActivity.this, R.color.normal_text_color));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tvFinish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeSelectDialog.returnData();
                        typeSelectDialog.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeSelectDialog.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tile whose entry equals the R.string.add text starts the permission chain that ends in
        // the photo dialog; any other tile opens a preview.
        if ((getString(R.string.add)).equals(listPicture.get(position))) {
            getStoragePermission();
        } else {
            if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) return;
            Intent intent = new Intent(this, ImagePagerActivity.class);
            List<String> list = new ArrayList<>();
            // Filled paths come before the placeholders, so the tapped position is also the
            // photo's index in this filtered list.
            for (int i = 0; i < listPicture.size(); i++) {
                if (!"add".equals(listPicture.get(i))) {
                    list.add(listPicture.get(i));
                }
            }
            intent.putExtra("piclist", list.toArray(new String[0]));
            intent.putExtra("position", position);
            intent.putExtra("isUri", true);
            SnackBarHelper.startActivity(this, intent);
        }
    }

    @Override
    public void onPermissionsGrantedCallBack(int reqCode) {
        // One request code chains on to the camera permission, and the other shows the photo
        // source dialog, which is built once and then reused.
        if (reqCode == 2000) {
            getCameraPermission();
        } else if (reqCode == 1000) {
            if (uploadPhotoDialog == null) {
                uploadPhotoDialog = new UploadPhotoDialog(this, this);
            }
            uploadPhotoDialog.show();
        }
    }

    @Override
    public void click(int which) {
        switch (which) {
            case R.id.tvTakePhote:
                // Both choices do nothing once all four slots are filled.
                if (remainingPhotoNum > 0) {
                    openCrop();
                }
                break;
            case R.id.tvSelectPhote:
                if (remainingPhotoNum > 0) {
                    // The gallery is limited to the number of free slots, so a result can never
                    // hold more photos than there are placeholders.
                    ImageSelectorUtil.openPhoto(this, REQUEST_CODE,false, remainingPhotoNum, String.valueOf(1));
                }
                break;
        }
    }

    private void setView() {
        if (isOutOfTime){
            rlInTime.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvOutOfTimeTip.setVisibility(View.VISIBLE);
        } else {
            rlInTime.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.VISIBLE);
            tvOutOfTimeTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            List<String> photos = (List<String>) data.getSerializableExtra("select_result");
            // Filling starts at the first free slot, 4 - remainingPhotoNum. With one photo held
            // and two picked, slots 1 and 2 are filled and remainingPhotoNum drops from 3 to 1.
            for (int i = TOTAL_CAN_UPLOAD_PHOTO_NUM - remainingPhotoNum; i < listPicture.size(); i++) {
                if (photos.size() > 0 && "add".equals(listPicture.get(i))) {
                    listPicture.set(i, photos.get(0));
                    photos.remove(0);
                    remainingPhotoNum--;
                } else {
                    break;
                }
            }
            pictureAdapter.notifyDataSetChanged();
        } else if (requestCode == 1111 || requestCode == 69) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the first failing message, or an empty string when the input is valid. It checks the
     * type, then empty text, then emoji, and sets question as a side effect.
     */
    private String checkInfo() {
        question = etQuestion.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            return getString(R.string.apply_after_sales_please_select_type);
        }  else if (TextUtils.isEmpty(question)) {
            return "请输入问题内容";
        } else if (CommonUtil.isEmoji(question)) {
            return "问题内容不能输入表情符和特殊符号";
        } else {
            return "";
        }
    }

    /**
     * Opens the camera through SimpleRxGalleryFinal. The cropped image is compressed, and its file
     * path goes into the first "add" slot.
     */
    private void openCrop() {
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return ApplyAfterSalesActivity.this;
            }

            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                String path = null;
                if (uri != null) {
                    path = uri.toString().substring(7);
                }
                CompRessUtil.getInstance().compressPic(ApplyAfterSalesActivity.this, path, new CompRessUtil.ComPressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (TextUtils.isEmpty(file.getAbsolutePath())){
                            SnackBarHelper.showSnackBar(tvTitle, "图片url为空");
                            return;
                        }
                        // The first placeholder gets the new path, which keeps the filled paths at
                        // the front.
                        for (int i=0; i<listPicture.size(); i++) {
                            if ("add".equals(listPicture.get(i))){
                                listPicture.set(i, file.getAbsolutePath());
                                remainingPhotoNum--;
                                break;
                            }
                        }
                        pictureAdapter.notifyDataSetChanged();
                    }
                }, 450);
            }

            @Override
            public void onCropCancel() {

            }

            @Override
            public void onCropError(@NonNull String errorMsg) {

            }
        }).openCamera();
    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, String s, final int position) {
        LinearLayout llDelete = (LinearLayout) holder.getView(R.id.ll_delete);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // All tiles share one pictureParams instance, built in init.
        iv.setLayoutParams(pictureParams);
        if ((getString(R.string.add)).equals(s)) {
            llDelete.setVisibility(View.INVISIBLE);
            ImagePresenter.displayDrawable(this, iv, R.mipmap.add_picture);
        } else {
            llDelete.setVisibility(View.VISIBLE);
            ImagePresenter.displayUriFile(this, iv, Uri.fromFile(new File(s)));
        }
        // Deleting turns the slot into "add", then moves the first "add" to the end, so the filled
        // paths stay packed. For example, deleting b in [a,b,c,add] gives [a,c,add,add].
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
                listPicture.set(position, "add");
                remainingPhotoNum++;
                // When every slot is empty, all entries are already "add" and no reordering is
                // needed.
                if (remainingPhotoNum != TOTAL_CAN_UPLOAD_PHOTO_NUM){
                    for (int i=0; i<listPicture.size(); i++) {
                        if ("add".equals(listPicture.get(i))){
                            listPicture.remove(i);
                            listPicture.add("add");
                            break;
                        }
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void keyBoardShow(int height) {
        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int height) {
        tvSubmit.setVisibility(View.VISIBLE);
    }

}
