/*
 * Shows the user's bills on three ViewPager pages with matching tab labels, plus a bottom bar with
 * the amount due and a pay button. Bills are fetched on create, on restart when flagged, on a pull
 * from any page and on refresh events. processData splits them by repay status, preselects every
 * unpaid bill and hands one list to each page's fragment. moneyStr and planIds hold one amount and
 * one id string per page. The selected page decides what the bar shows and what pay sends, and
 * fragments report changed selections back through onData.
 */
package com.pelviza.ehlppz.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenFragmentPagerAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventRefreshMyBill;
import com.pelviza.ehlppz.event.EventRepaymendDetail;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.MyBillResponse;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBillListActivity extends BaseActivity implements MyBillListFragment.OnDataBack, ViewPager.OnPageChangeListener, MyBillListFragment.OnRefreshListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.viewPage)
    ViewPager viewPage;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_all_bills)
    TextView tvAllBills;
    @Bind(R.id.tv_bill_to_be_returned)
    TextView tvBillToBeReturned;
    @Bind(R.id.tv_bill_of_return)
    TextView tvBillOfReturn;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * The three page fragments in tab order, so index i here matches buttons[i], moneyStr[i] and
     * planIds[i].
     */
    private List<Fragment> fragmentList;
    private TextView[] buttons;
    private List<MyBillResponse.DataBean> listWaitingToPayment = new ArrayList<>();
    private List<MyBillResponse.DataBean> listPayedBill = new ArrayList<>();
    public static final String EXTRA_INDEX = "selectIndex";
    private String totalMoney;
    /**
     * Per-page amounts shown in the bottom bar. processData sets only pages 0 and 1, so page 2
     * stays "0.00" unless onData sets it.
     */
    private String[] moneyStr = new String[]{"0.00", "0.00", "0.00"};
    /**
     * Per-page lists of repayment plan ids, each followed by a comma (for example "11,12," for two
     * plans). The whole array goes to the pay screen.
     */
    private String[] planIds = new String[3];
    private int selectIndex = 0;
    private String discountAmount = "0.00";
    private String finalAmount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        ButterKnife.bind(this);
        init(savedInstanceState);
        loadBillData(LoadType.Dialog);
    }

    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.my_bill_title));
        buttons = new TextView[]{tvAllBills, tvBillToBeReturned, tvBillOfReturn};
        // A caller can open the activity on a given tab through EXTRA_INDEX. A saved state
        // overrides it in the loop below.
        selectIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        fragmentList = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < buttons.length; i++) {
            MyBillListFragment fragment = null;
            // After recreation the FragmentManager still holds the old fragments under the tags
            // saved in onSaveInstanceState. Reusing them keeps this list pointing at the fragments
            // that are actually shown, and a new fragment is made only when none is found.
            if (savedInstanceState != null) {
                selectIndex = savedInstanceState.getInt("index");
                DebugLog.i("index:" + selectIndex);
                fragment = (MyBillListFragment) fragmentManager.findFragmentByTag(savedInstanceState.getString("" + i));
            }
            if (fragment == null) {
                fragment = new MyBillListFragment();
            }
            // Each fragment reads its page number from the "index" argument in its own init. The
            // listeners are plain fields, so they are set again on reused fragments too.
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragment.setOnDataBack(this);
            fragment.setOnRefreshListener(this);
            fragmentList.add(fragment);
        }
        // selectIndex must be 0 to 2 here because it indexes buttons directly.
        buttons[selectIndex].setSelected(true);
        VelmefenFragmentPagerAdapter pagerAdapter = new VelmefenFragmentPagerAdapter(fragmentManager);
        pagerAdapter.setList(fragmentList);
        viewPage.setAdapter(pagerAdapter);
        viewPage.setCurrentItem(selectIndex, false);
        // A limit of size minus one keeps all three pages alive, so switching tabs does not
        // rebuild a fragment and lose its list or its selections.
        viewPage.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPage.addOnPageChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page and each fragment's tag under the keys "0", "1" and "2", which is how
        // init finds the same fragments after recreation.
        outState.putInt("index", selectIndex);
        for (int i = 0; i < (fragmentList == null ? 0 : fragmentList.size()); i++) {
            outState.putString("" + i, fragmentList.get(i).getTag());
        }
    }

    /**
     * Dialog shows the blocking progress indicator. Refresh relies on the list's own pull
     * indicator, which setData ends.
     */
    private void loadBillData(LoadType loadType) {
        if (loadType == LoadType.Dialog) {
            showKProgress();
        }
        HttpManager.loadForGet(WebApi.MY_BILL, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // The response can arrive after the user has left, so view updates are skipped in
                // that case.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                MyBillResponse bean = JSON.parseObject(result, MyBillResponse.class);
                // An errcode of "0" means success and is the only path that shows the bottom bar.
                // Any other code shows errmsg and leaves the previous lists and amounts in place.
                if (bean.getErrcode().equals("0")) {
                    llBottom.setVisibility(View.VISIBLE);
                    processData(bean.getData());
                } else {
                    SnackBarHelper.showSnackBar(MyBillListActivity.this, bean.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissKProgress();
            }
        });
    }

    /**
     * Rebuilds both filtered lists and totals every unpaid bill. For example, two unpaid bills
     * with unRepayAmount 100 and 50.5 and discountAmount 10 and 0 give total 150.5, discount 10
     * and a final amount of 140.5, each then formatted by ArithUtil.round.
     */
    private void processData(List<MyBillResponse.DataBean> data) {
        listWaitingToPayment.clear();
        listPayedBill.clear();
        double total = 0;
        double discountAmount = 0;
        StringBuilder stringBuilder = new StringBuilder();
        // A null list returns after the clears but before any amount or fragment data changes, so
        // the bar keeps its previous figures.
        if (data == null) {
            return;
        }
        for (MyBillResponse.DataBean dataBean : data) {
            // The copies go into the filtered lists. Selection flags toggled on page 1 therefore
            // do not change the objects page 0 holds, and page 0's toggles do not change page 1's
            // copies.
            MyBillResponse.DataBean temp = new MyBillResponse.DataBean(dataBean.isSelect(), dataBean.getCarBrand(), dataBean.getCommendImg(), dataBean.getFinancingPlanTitle(),
                    dataBean.getLoanId(), dataBean.getMoney(), dataBean.getNo(), dataBean.getRepayDate(), dataBean.getRepayStatus(), dataBean.getRepaymentPlanId(), dataBean.getRepaymentTerm(), dataBean.getTerm(),
                    dataBean.getOverdueFine(), dataBean.getDiscountAmount(), dataBean.getRealRepayAmount(), dataBean.getUnRepayAmount());
            // Repay status 1 means unpaid. Such a bill is preselected in both the original and the
            // copy, and is added to the amount, the plan ids and the discount.
            if (dataBean.getRepayStatus() == 1) {
                dataBean.setSelect(true);
                temp.setSelect(true);
                listWaitingToPayment.add(temp);
                total = ArithUtil.add(String.valueOf(total), dataBean.getUnRepayAmount());
                stringBuilder.append(dataBean.getRepaymentPlanId()).append(",");
                discountAmount = ArithUtil.add(discountAmount, dataBean.getDiscountAmount());
            } else {
                listPayedBill.add(temp);
            }
        }
        this.discountAmount = ArithUtil.round(String.valueOf(discountAmount));
        finalAmount = ArithUtil.round(String.valueOf(ArithUtil.sub(total, discountAmount)));
        // Pages 0 and 1 share the same amount and plan ids because both start with every unpaid
        // bill selected. Page 2 is left as it was.
        moneyStr[0] = moneyStr[1] = ArithUtil.round(String.valueOf(total));
        planIds[0] = planIds[1] = stringBuilder.toString();
        setPayButtonEnabled();
        // Updates the bar for whichever page is showing. setPayButtonEnabled has already read the
        // new moneyStr[selectIndex] just above.
        totalMoney = moneyStr[selectIndex];
        tvTotalPrice.setText("¥" + totalMoney);
        ((MyBillListFragment) fragmentList.get(0)).setBillData(data);
        ((MyBillListFragment) fragmentList.get(1)).setBillData(listWaitingToPayment);
        ((MyBillListFragment) fragmentList.get(2)).setBillData(listPayedBill);
        ((MyBillListFragment) fragmentList.get(selectIndex)).setData();
    }

    /**
     * The tab labels switch pages without animation. When the page actually changes,
     * setCurrentItem also fires onPageSelected, which refreshes the amount and the pay button.
     */
    @OnClick({R.id.ll_back, R.id.tv_all_bills, R.id.tv_bill_to_be_returned, R.id.tv_bill_of_return, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_all_bills:
                viewPage.setCurrentItem(0, false);
                setButtonStatus(0);
                break;
            case R.id.tv_bill_to_be_returned:
                viewPage.setCurrentItem(1, false);
                setButtonStatus(1);
                break;
            case R.id.tv_bill_of_return:
                viewPage.setCurrentItem(2, false);
                setButtonStatus(2);
                break;
            case R.id.tv_pay:
                // A second tap on pay that comes too soon after the first is ignored, so only one
                // pay screen opens.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                Intent intent = new Intent(this, PayActivity.class);
                // The pay screen receives the current page's amount, all three plan id strings
                // with selectIndex to choose among them, and the discount and final amount from
                // the last load or selection.
                PayBean bean = new PayBean();
                bean.setToPage("4");
                bean.setPaymentType("2");
                bean.setTotalMoney(totalMoney);
                bean.setPlanIds(planIds);
                bean.setDiscountAmount(discountAmount);
                bean.setFinalAmount(finalAmount);
                bean.setSelectIndex(selectIndex);
                intent.putExtra("payBean", bean);
                SnackBarHelper.startActivity(this, intent);
                break;
        }

    }

    private void setButtonStatus(int index) {
        for (int i = 0; i < buttons.length; i++) {
            if (index == i) {
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        setButtonStatus(index);
        selectIndex = index;
        totalMoney = moneyStr[selectIndex];
        tvTotalPrice.setText("¥" + totalMoney);
        setPayButtonEnabled();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventRefreshMyBill || event instanceof EventRepaymendDetail) {
            loadBillData(LoadType.Refresh);
        }
    }

    @Override
    public void onData(int currentIndex, String totalMoney, String planIds, String discountAmount, String finalAmount) {
        this.totalMoney = totalMoney;
        this.discountAmount = discountAmount;
        this.finalAmount = finalAmount;
        moneyStr[currentIndex] = totalMoney;
        this.planIds[currentIndex] = planIds;
        tvTotalPrice.setText("¥" + totalMoney);
        setPayButtonEnabled();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the dialog only when the stored top-activity value names this class, then
        // puts an empty string under "topActivity".
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            loadBillData(LoadType.Dialog);
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    private void setPayButtonEnabled() {
        // moneyStr entries are numeric strings such as "0.00". A zero amount disables pay and
        // shows the disabled background.
        if (Double.valueOf(moneyStr[selectIndex]) == 0) {
            tvPay.setEnabled(false);
            tvPay.setBackgroundResource(R.drawable.primary_button_disable);
        } else {
            tvPay.setEnabled(true);
            tvPay.setBackgroundResource(R.drawable.primary_button_press);
        }
    }

    @Override
    public void refresh() {
        loadBillData(LoadType.Refresh);
    }
}
