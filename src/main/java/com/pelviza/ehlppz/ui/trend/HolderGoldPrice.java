/*
 * Builds the price header shown above the gold and silver news list from its own layout. setPrice
 * writes the two price strings into the bound text views exactly as given, without any formatting.
 */
package com.pelviza.ehlppz.ui.trend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseViewHolder;

/**
 * 顶部实时金银价格
 */

public class HolderGoldPrice extends BaseViewHolder {
    @Bind(R.id.tv_gold_price)
    TextView tvGoldPrice;
    @Bind(R.id.tv_silver_price)
    TextView tvSilverPrice;
    public HolderGoldPrice(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_gold_price_trend,null);
    }

    public void setPrice(String goldPrice, String silverPrice){
        tvGoldPrice.setText(goldPrice);
        tvSilverPrice.setText(silverPrice);
    }
}
