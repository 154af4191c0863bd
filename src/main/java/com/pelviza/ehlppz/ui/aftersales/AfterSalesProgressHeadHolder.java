/*
 * Drives the header of an after-sales progress screen. init sizes the goods image and photo
 * thumbnails from the screen width and registers the holder as text watcher, grid click listener
 * and layout listener. setData fills the order, goods, photo grid, return address and
 * tracking-number field. Edits to the tracking number are reported through CallBackData, and a tap
 * on a photo opens a pager over the same path list. Each global layout pass compares the visible
 * window frame with the root height to infer keyboard visibility for OnKeyboardListener. setData
 * depends on init having already created pictureAdapter.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.AfterSalesProgressResponse;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.List;

public class AfterSalesProgressHeadHolder extends BaseViewHolder implements TextWatcher, AdapterView.OnItemClickListener, ViewTreeObserver.OnGlobalLayoutListener {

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
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.gv_photo)
    VelmefenGridView gvPhoto;
    @Bind(R.id.rl_picture)
    RelativeLayout rlPicture;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_express_tip)
    TextView tvExpressTip;
    @Bind(R.id.et_express)
    EditText etExpress;
    @Bind(R.id.ll_clear)
    LinearLayout llClear;
    @Bind(R.id.tv_express_title)
    TextView tvExpressTitle;
    @Bind(R.id.rl_input)
    RelativeLayout rlInput;
    /**
     * Created in init and refilled by every setData call.
     */
    private VelmefenCommonAdapter pictureAdapter;
    /**
     * A single LayoutParams instance shared by every thumbnail view in the grid, so each photo
     * gets the same square size and margins.
     */
    private RelativeLayout.LayoutParams imgParams;
    /**
     * Kept from the last setData call so onItemClick can hand the pager the same paths, in grid
     * order, that the adapter shows.
     */
    private List<String> listPath;
    private CallBackData callBackData;
    private OnKeyboardListener onKeyboardListener;
    /**
     * Starts at the largest int so the first layout pass always records its gap. After that it
     * only decreases.
     */
    private int minHeightDifference = Integer.MAX_VALUE;

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
    }

    public void setCallBackData(CallBackData callBackData) {
        this.callBackData = callBackData;
    }

    public AfterSalesProgressHeadHolder(Activity context) {
        super(context);
    }

    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_after_sales_progress_head, null);
    }

    @Override
    public void init() {
        super.init();
        int screenWidth = DensityUtil.getScreenWidth(getActivity());
        // The thumbnail side is a quarter of the width left after 156dp, less 2dp, using integer
        // division. For example, a 1080 px screen at density 3 gives (1080 - 468) / 4 - 6 = 147
        // px.
        int imgWidth = (screenWidth - DensityUtil.dp2px(156f, getActivity())) / 4 - DensityUtil.dp2px(2f, getActivity());
        imgParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        imgParams.topMargin = DensityUtil.dp2px(9f, getActivity());
        imgParams.rightMargin = DensityUtil.dp2px(9f, getActivity());

        // The goods image is a fifth of the screen wide with a 4:5 height. For example, 1080 px
        // gives 216 x 172, because 864 / 5 truncates.
        int mIvGoodsWidth = screenWidth / 5;
        int mIvGoodsHeight = mIvGoodsWidth * 4 / 5;
        RelativeLayout.LayoutParams pGoods = new RelativeLayout.LayoutParams(mIvGoodsWidth, mIvGoodsHeight);
        pGoods.addRule(RelativeLayout.CENTER_VERTICAL);
        ivGoods.setLayoutParams(pGoods);

        pictureAdapter = new VelmefenCommonAdapter<String>(getActivity(), R.layout.item_picture) {
            @Override
            public void setItemView(MyViewHolder holder, String s, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv);
                iv.setLayoutParams(imgParams);
                ImagePresenter.display(getActivity(), s, iv);
            }
        };
        gvPhoto.setAdapter(pictureAdapter);
        gvPhoto.setOnItemClickListener(this);

        // Registering these here means every later setText on etExpress, including those from
        // setData and onViewClicked, also runs afterTextChanged.
        etExpress.addTextChangedListener(this);
        etExpress.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setData(AfterSalesProgressResponse.DataBean data, String status, boolean isAddTransfer) {
        tvOrderNum.setText(data.getNo());
        ImagePresenter.display(getActivity(), data.getCommendImg(), ivGoods);
        tvName.setText(data.getCarBrand());
        tvParams.setText("规格：" + data.getFinancingPlanTitle());
        tvPrice.setText("¥" + ArithUtil.round(data.getRealPrice()));
        tvType.setText(status);
        tvQuestion.setText(data.getDescription());
        listPath = data.getImgList();
        pictureAdapter.setData(listPath);
        // A null image list is treated as empty, and the picture section is then hidden.
        int size = listPath == null ? 0 : listPath.size();
        if (size > 0) {
            rlPicture.setVisibility(View.VISIBLE);
        } else {
            rlPicture.setVisibility(View.GONE);
        }

        tvAddress.setText(data.getBackAddress() + "\n" + data.getBackContact());
        tvExpressTip.setText("不支持到付");

        String expressNo = data.getExpressNo();
        // With no tracking number the field gets an empty string, so setSelection(0) stays valid.
        // The enabled state is then left as it was, for example as set by setEtEnable.
        if (TextUtils.isEmpty(expressNo)) {
            expressNo = "";
        } else {
            if (!isAddTransfer) {//查看只能查看，添加可添加可修改
                etExpress.setEnabled(false);
            } else {
                etExpress.setEnabled(true);
            }
        }
        // Because the text watcher is already attached, this reports the loaded number, or an
        // empty string, to callBackData right away.
        etExpress.setText(expressNo);
        etExpress.setSelection(expressNo.length());

    }

    @OnClick(R.id.ll_clear)
    public void onViewClicked() {
        // Clearing the text also goes through afterTextChanged, so callBackData receives an empty
        // string.
        etExpress.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The value is trimmed, so input made only of spaces is reported as an empty string.
        String express = etExpress.getText().toString().trim();
        if (callBackData != null) callBackData.data(express);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A repeated tap on the same item is ignored, so the pager is not opened twice.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }

        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        // The pager receives the whole path list under "piclist" and the tapped index under
        // "position".
        String[] imgPaths = listPath.toArray(new String[0]);
        intent.putExtra("piclist", imgPaths);
        intent.putExtra("position", position);
        SnackBarHelper.startActivity(getActivity(), intent);
    }

    /**
     * The title, the tip and the input row always change visibility together.
     */
    public void setViewExpress(boolean isVisible) {
        if (isVisible) {
            tvExpressTitle.setVisibility(View.VISIBLE);
            tvExpressTip.setVisibility(View.VISIBLE);
            rlInput.setVisibility(View.VISIBLE);
        } else {
            tvExpressTitle.setVisibility(View.GONE);
            tvExpressTip.setVisibility(View.GONE);
            rlInput.setVisibility(View.GONE);
        }
    }

    /**
     * Can override the enabled state chosen by setData, so whichever of the two calls runs last
     * decides it.
     */
    public void setEtEnable(boolean isEnable) {
        etExpress.setEnabled(isEnable);
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass of the view tree, not only when the keyboard opens or closes.
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        // A gap between the root view height and the bottom of the visible frame that is larger
        // than the smallest gap seen so far (the system bars alone) is reported as keyboard shown.
        // Otherwise it is reported as hidden.
        int heightDifference = screenHeight - (r.bottom);
        // For example, if the first pass sees a 126 px gap, that becomes the baseline. A later 900
        // px gap then reports shown, and a return to 126 px reports hidden.
        if (heightDifference < minHeightDifference) {
            minHeightDifference = heightDifference;
        }
        if (onKeyboardListener != null) {
            if (heightDifference > minHeightDifference) {
                onKeyboardListener.isShow(true);
            } else {
                onKeyboardListener.isShow(false);
            }
        }
        // Logs the raw gap on every pass, whether or not a listener is set.
        DebugLog.d("Keyboard Size", "Size: " + heightDifference);
    }

    /**
     * Receives the trimmed tracking-number text after each edit of etExpress.
     */
    public interface CallBackData {
        public void data(String s);
    }

    /**
     * Receives true when the keyboard is inferred to be visible and false otherwise. It may be
     * called on every layout pass with an unchanged value.
     */
    public interface OnKeyboardListener {
        public void isShow(boolean boo);
    }
}
