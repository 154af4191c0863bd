/*
 * Drives the home screen's menu row. Each of the five entries either opens GoodsListActivity with
 * a goodsType extra, posts an EventSelectTab, or fetches a redirect URL from the server and opens
 * it as a web page. The owner keeps the row current with three setters: setIsAuth decides what the
 * tvLimit entry does, setData sets the gold price text, and setViewGoldCoin shows or hides the two
 * coin views.
 */
package com.pelviza.ehlppz.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.event.EventSelectTab;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.UrlListResponse;
import com.pelviza.ehlppz.ui.goods_list.GoodsListActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import org.greenrobot.eventbus.EventBus;

public class HolderMenu extends BaseViewHolder {

    @Bind(R.id.tvGoldPrice)
    TextView tvGoldPrice;
    @Bind(R.id.viewGoldCoin)
    View viewGoldCoin;
    @Bind(R.id.viewGoldCoin2)
    View viewGoldCoin2;
    /**
     * False until setIsAuth is called, and read only when tvLimit is clicked.
     */
    boolean isAuth;

    public HolderMenu(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_menu, null);
    }

    @OnClick({R.id.tvGold, R.id.tvLimit, R.id.tvDigital, R.id.tvComment, R.id.tvNewPhone})
    public void onViewClicked(View view) {
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvGold:
                Intent goldIntent=new Intent(getActivity(), GoodsListActivity.class);
                goldIntent.putExtra("goodsType","黄金");
                SnackBarHelper.startActivity(getActivity(),goldIntent);
                break;
            case R.id.tvLimit:
                // Authorized users get the same goods list as tvNewPhone; all others get
                // EventSelectTab(1) posted instead.
                if (isAuth) {
                    Intent intent=new Intent(getActivity(), GoodsListActivity.class);
                    intent.putExtra("goodsType","新机");
                    SnackBarHelper.startActivity(getActivity(),intent);
                } else {
                    EventBus.getDefault().post(new EventSelectTab(1));
                }
                break;
            case R.id.tvNewPhone:
                Intent newIntent=new Intent(getActivity(), GoodsListActivity.class);
                newIntent.putExtra("goodsType","新机");
                SnackBarHelper.startActivity(getActivity(),newIntent);
                break;
            case R.id.tvDigital:
                Intent intent1=new Intent(getActivity(), GoodsListActivity.class);
                intent1.putExtra("goodsType","电子数码");
                SnackBarHelper.startActivity(getActivity(),intent1);
                break;
            case R.id.tvComment:
                loadRedirectUrl();
                break;

        }
    }

    private void loadRedirectUrl() {
        HttpManager.loadForGet(WebApi.REDIRECT_URL_LIST, getActivity(), null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                // The response arrives through a callback, so it is dropped if the activity is
                // already finishing.
                if (getActivity().isFinishing()) {
                    return;
                }
                UrlListResponse urlListResponse = JSON.parseObject(s, UrlListResponse.class);
                // Only errcode "0" counts as success; any other code shows errmsg in a snack bar.
                if (urlListResponse.getErrcode().equals("0")) {
                    String index_url = urlListResponse.getData().getList().getIndex_url();
                    if (TextUtils.isEmpty(index_url)) {
                        return;
                    }
                    // A URL containing neither the https nor the http string is silently ignored;
                    // a matching one opens with an empty title.
                    if (index_url.contains(getActivity().getString(R.string.https)) || index_url.contains(getActivity().getString(R.string.http))) {
                        SkipHelper.gotoH5(getActivity(), index_url, "");
                    }
                } else {
                    SnackBarHelper.showSnackBar(getActivity(), urlListResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });

    }


    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public void setData(String goldPrice) {
        // Prices without the "元/克" text leave the current label unchanged. Otherwise the last
        // three characters, the length of that suffix, are cut. For example, "350.25元/克" becomes
        // "350.25", which is passed to ArithUtil.round and prefixed with "¥".
        if (!TextUtils.isEmpty(goldPrice) && goldPrice.contains("元/克")) {
            goldPrice = goldPrice.substring(0, goldPrice.length() - 3);
            tvGoldPrice.setText("¥" + ArithUtil.round(goldPrice));
        }

    }

    public void setViewGoldCoin(boolean isVisible) {
        // Both coin views always switch together, and GONE also removes their layout space.
        if (isVisible) {
            viewGoldCoin.setVisibility(View.VISIBLE);
            viewGoldCoin2.setVisibility(View.VISIBLE);
        } else {
            viewGoldCoin.setVisibility(View.GONE);
            viewGoldCoin2.setVisibility(View.GONE);
        }
    }
}
