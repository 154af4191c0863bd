/*
 * Builds a share sheet on top of SheetDialog: a row of share targets, each an icon with a label,
 * followed by a divider and a cancel row, all created in code inside mPanel. Each target carries
 * its index as a tag. onClick turns that tag back into the label and index for setValue and then
 * calls closeDialog, while the cancel row calls dismiss directly. The context must be an Activity,
 * because show and dismiss cast it.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.DensityUtil;

/**
 * 分享弹出框
 */
public class ShareDialog extends SheetDialog {

    private Context context;
    /**
     * Labels and icons are parallel arrays; shareRes is indexed by position in shareText, so it
     * needs at least as many entries.
     */
    private String[] shareText = {"微信", "微信朋友圈"};
    private int[] shareRes = {R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend};


    public ShareDialog(Context context) {
        // Defaults to the platform's light, title-less theme.
        super(context, android.R.style.Theme_Light_NoTitleBar);
        this.context = context;
    }


    public ShareDialog(Context context, Integer theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void createItems() {
        // Clears the panel first so that repeated calls do not stack duplicate rows.
        mPanel.removeAllViews();
        final int padding = DensityUtil.dp2px(10, getContext());
        // 27 * 2.5 is 67.5, which the cast cuts to 67, so each icon is a 67dp square converted to
        // pixels.
        int imgWidth = DensityUtil.dp2px((int) (27 * 2.5), getContext());

        LinearLayout llayout = new LinearLayout(getContext());
        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Top padding is four times the 10dp base, so 40dp, with 10dp on the other sides.
        llayout.setPadding(padding, padding * 4, padding, padding);
        llayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mPanel.addView(llayout);

        for (int i = 0; i < shareText.length; i++) {
            LinearLayout llItem = new LinearLayout(getContext());
            llItem.setOrientation(LinearLayout.VERTICAL);
            llItem.setPadding(padding, 0, padding, 0);
            llItem.setGravity(Gravity.CENTER_HORIZONTAL);
            // Stores the loop index as the tag, which onClick reads to look up the label.
            llItem.setTag(i);

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llItem.setLayoutParams(itemParams);

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            imageView.setLayoutParams(params);
            imageView.setImageResource(shareRes[i]);

            llItem.addView(imageView);


            TextView textView = new TextView(getContext());
            // padding/2 uses integer division, so an odd pixel padding loses its half pixel.
            textView.setPadding(0, padding/2, 0, padding/2);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            textView.setTextSize(14);
            textView.setTextColor(Color.rgb(141, 141, 141));
            textView.setText(shareText[i]);
            llItem.addView(textView);
            llItem.setOnClickListener(this);
            llayout.addView(llItem);
        }

        LinearLayout cancelLayout = new LinearLayout(getContext());
        cancelLayout.setOrientation(LinearLayout.VERTICAL);
        cancelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        cancelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View view = new View(getContext());
        // Makes a divider one pixel tall across the full width.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(lineParams);
        view.setBackgroundColor(0xffededed);
        cancelLayout.addView(view);

        TextView tvCancel = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCancel.setLayoutParams(textParams);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setText("取消");
        tvCancel.setTextColor(Color.rgb(141, 141, 141));
        tvCancel.setTextSize(16);
        tvCancel.setPadding(0, padding * 2, 0, padding * 2);
        // Cancel goes through dismiss rather than onClick, so setValue is not called for it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });

        cancelLayout.addView(tvCancel);

        mPanel.addView(cancelLayout);
    }

    @Override
    public void onClick(View v) {
        // Views without a tag, and mBg, skip setValue but still reach closeDialog below.
        if (v != mBg && v.getTag() != null) {
            int index = (int) v.getTag();
            String name = shareText[index];
            setValue(name,index);
        }
        closeDialog();
    }

    @Override
    public void show() {
        // Does nothing while the host Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

}
