/*
 * Collects a user's invoice choice for one payment type: whether to invoice, a personal or company
 * title, a name or a company name with tax number, and which invoice categories apply. Starting
 * state comes from an InvoiceBean in the intent or in saved state, and init copies it into fields.
 * setStatusShow shows or hides the form rows from invoiceType and invoiceTitle, and when no
 * category list exists it fetches one from the server, marks every entry selected and caches a
 * default personal bean. One shared options picker edits either the type or the title depending on
 * tag. Confirming validates the inputs, stores the bean keyed by paymentType, finishes, and posts
 * a refresh event.
 */
package com.pelviza.ehlppz.ui.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.bean.DictionaryBean;
import com.pelviza.ehlppz.bean.InvoiceBean;
import com.pelviza.ehlppz.cache.InvoiceCache;
import com.pelviza.ehlppz.event.EventRefleshInvoiceInfo;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.InvoiceCategoryResponse;
import com.pelviza.ehlppz.utils.CollectionUtils;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpCommonUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MakeInvoiceActivity extends BaseActivity {
    /**
     * 发票类型
     */
    private static final int INVOICETYPE = 1000;
    /**
     * 发票抬头类型
     */
    private static final int INVOICETITLE = 1001;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvMakeInvoice)
    TextView tvMakeInvoice;
    @Bind(R.id.ll_invoice_type)
    LinearLayout llInvoiceType;
    @Bind(R.id.tvInvoiceTitle)
    TextView tvInvoiceTitle;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.rlPersonalName)
    RelativeLayout rlPersonalName;
    @Bind(R.id.etWorkUnitName)
    EditText etWorkUnitName;
    @Bind(R.id.rlCompany)
    RelativeLayout rlCompany;
    @Bind(R.id.etTaxNo)
    EditText etTaxNo;
    @Bind(R.id.rlTaxNo)
    RelativeLayout rlTaxNo;
    @Bind(R.id.ll_invoice_kind)
    LinearLayout llInvoiceKind;
    @Bind(R.id.listView)
    VelmefenListView listView;
    @Bind(R.id.rlInvoiceTitle)
    RelativeLayout rlInvoiceTitle;
    /**
     * Fixed two-entry lists built in init. The picker's index maps straight onto them, so index 1
     * of the type list means code "1".
     */
    private List<DictionaryBean> listInvoiceType;
    private List<DictionaryBean> listInvoiceTitle;
    /**
     * Built lazily on the first row click and reused for both lists.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Selects which list the picker's chosen index reads from.
     */
    private int tag = 0;//1000:发票类型,1001:发票抬头
    /**
     * Rows are drawn by processView. The adapter is handed either installmentList or fullList
     * depending on paymentType.
     */
    private VelmefenCommonAdapter invoiceKindAdapter;
    /**
     * Holds a type code, "0" or "1", or nothing. An empty value or "0" hides the whole form.
     */
    private String invoiceType;//发票类型
    /**
     * Holds the display name (for example 个人), which setStatusShow compares with the personal and
     * company string resources.
     */
    private String invoiceTitle;//发票抬头
    private String typeClass;
    private String name;//名称
    private String workUnitName;
    private String taxNo;
    boolean isSelect;
    InvoiceBean invoiceBean;
    /**
     * When this is "2", installmentList is used; any other value uses fullList. It is also the key
     * for the in-memory cache and the stored preference.
     */
    private String paymentType;//缴费类型

    /**
     * Codes of the categories to invoice. It is filled from the bean or from the fetch, and
     * submitting requires it to be non-empty.
     */
    List<String> invoiceCategoryList = new ArrayList<>();
    /**
     * Both category lists are recreated in init and then filled with clear and addAll. The adapter
     * and processView's last-row check keep working on these same instances.
     */
    private List<InvoiceCategoryResponse.DataBean> installmentList = new ArrayList<>();
    private List<InvoiceCategoryResponse.DataBean> fullList = new ArrayList<>();
    /**
     * Set up in init as wrap_content with a 2dp left margin, and given to every tag after a row's
     * first.
     */
    private LinearLayout.LayoutParams tagParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // Binding must come before init, because init and setStatusShow write to the bound views.
        ButterKnife.bind(this);
        init(savedInstanceState);
        // With a bean present, an empty or null category list forces the "no invoice" layout,
        // whatever invoiceType holds.
        if (invoiceBean != null) {
            List<InvoiceCategoryResponse.DataBean> list = invoiceBean.getList();
            if (!CollectionUtils.isCollectionNotEmpty(list)) {
                tvMakeInvoice.setText("不开发票");
                llInvoiceType.setVisibility(View.GONE);
                //发票抬头
                rlInvoiceTitle.setVisibility(View.GONE);
                //个人姓名
                rlPersonalName.setVisibility(View.GONE);
                //公司名称
                rlCompany.setVisibility(View.GONE);
                //纳税人识别号
                rlTaxNo.setVisibility(View.GONE);
                llInvoiceKind.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                // Runs setStatusShow again; init already called it once, so this shows the rows
                // for the bean's non-empty list.
                setStatusShow();
                // Copies the bean's categories into the list for this payment type and gives that
                // list to the adapter, so submitting and the divider check use the rows shown.
                if ("2".equals(paymentType)) {
                    installmentList.addAll(list);
                    invoiceKindAdapter.setData(installmentList);
                } else {
                    fullList.addAll(list);
                    invoiceKindAdapter.setData(fullList);
                }
                // Cleared before refilling so that codes from the bean are not added twice.
                if (CollectionUtils.isCollectionNotEmpty(invoiceCategoryList)) {
                    invoiceCategoryList.clear();
                }
                Objects.requireNonNull(invoiceCategoryList).addAll(invoiceBean.getInvoiceCategoryList());
                // An empty saved name falls back to the "name" preference. Setting the selection
                // to the length puts the cursor at the end.
                if (TextUtils.isEmpty(invoiceBean.getName())) {
                    String name = SpUtil.getInstance().get("name", "");
                    etName.setText(name);
                    etName.setSelection(name.length());
                } else {
                    etName.setText(invoiceBean.getName());
                    etName.setSelection(invoiceBean.getName().length());
                }
            }
        }
    }

    private void init(Bundle savedInstanceState) {
        // On first creation the three values come from the intent. After recreation they come from
        // the Bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            paymentType = getIntent().getStringExtra("paymentType");
            typeClass = getIntent().getStringExtra("typeClass");
            invoiceBean = (InvoiceBean) getIntent().getSerializableExtra("invoiceBean");
        } else {
            paymentType = savedInstanceState.getString("paymentType");
            typeClass = savedInstanceState.getString("typeClass");
            invoiceBean = (InvoiceBean) savedInstanceState.getSerializable("invoiceBean");
        }
        if (invoiceBean != null) {
            invoiceType = invoiceBean.getInvoiceStatus();
            invoiceTitle = invoiceBean.getInvoiceTitle();
            // A personal title loads only name, and any other non-empty title loads only
            // workUnitName. taxNo is loaded whatever the title is.
            if (!TextUtils.isEmpty(invoiceTitle)) {
                if (getString(R.string.personal).equals(invoiceTitle)) {
                    name = invoiceBean.getName();
                } else {
                    workUnitName = invoiceBean.getWorkUnitName();
                }
            }
            taxNo = invoiceBean.getInvoiceTax();
        }
        line.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.make_a_invoice));
        tvRight.setText(getString(R.string.button_ok));
        // Codes "0" and "1" line up with picker indexes 0 and 1. The title list is matched by its
        // display name, not by its code.
        listInvoiceType = new ArrayList<>();
        listInvoiceType.add(new DictionaryBean("0", "不开发票"));
        listInvoiceType.add(new DictionaryBean("1", "需要发票"));
        listInvoiceTitle = new ArrayList<>();
        listInvoiceTitle.add(new DictionaryBean("0", "个人"));
        listInvoiceTitle.add(new DictionaryBean("1", "公司"));
        tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 2dp to pixels for the current screen density.
        tagParams.leftMargin = DensityUtil.dp2px(2.0F, this);
        invoiceKindAdapter = new VelmefenCommonAdapter<InvoiceCategoryResponse.DataBean>(this, R.layout.item_invoice_kind) {
            @Override
            public void setItemView(MyViewHolder helper, InvoiceCategoryResponse.DataBean item, int position) {
                processView(helper, item, position);
            }
        };
        listView.setAdapter(invoiceKindAdapter);
        // Fresh lists are made here; onCreate or loadInvoiceCategory then fills them in place.
        installmentList = new ArrayList<>();
        fullList = new ArrayList<>();
        // With no bean, invoiceType is null, so this first pass hides the form.
        setStatusShow();
    }

    /**
     * 设置开发票显示状态
     */
    private void setStatusShow() {
        // True when invoiceType is empty or "0". For example, null or "0" hides the rows, while
        // "1" shows them.
        boolean b = !TextUtils.isEmpty(invoiceType) && String.valueOf(0).equals(invoiceType)
                || TextUtils.isEmpty(invoiceType);
        if (b) {
            tvMakeInvoice.setText("不开发票");
            llInvoiceType.setVisibility(View.GONE);
            //发票抬头
            rlInvoiceTitle.setVisibility(View.GONE);
            //个人姓名
            rlPersonalName.setVisibility(View.GONE);
            //公司名称
            rlCompany.setVisibility(View.GONE);
            //纳税人识别号
            rlTaxNo.setVisibility(View.GONE);
            llInvoiceKind.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            tvMakeInvoice.setText("需要发票");
            llInvoiceType.setVisibility(View.VISIBLE);
            //发票抬头
            rlInvoiceTitle.setVisibility(View.VISIBLE);
            //个人姓名
            rlPersonalName.setVisibility(View.VISIBLE);
            //公司名称
            rlCompany.setVisibility(View.VISIBLE);
            //纳税人识别号
            rlTaxNo.setVisibility(View.VISIBLE);
            llInvoiceKind.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // No bean yet (nothing cached, e.g. the type was just picked) counts as a null list.
            List<InvoiceCategoryResponse.DataBean> list = invoiceBean == null ? null : invoiceBean.getList();
            // A null list means the categories have not been loaded. The form defaults to a
            // personal title, fills the name from the preference and starts the fetch.
            if (list == null) {
                invoiceTitle = "个人";
                tvInvoiceTitle.setText(invoiceTitle);
                String sName = SpUtil.getInstance().get("name", "");
                if (!TextUtils.isEmpty(sName)) {
                    etName.setText(sName);
                    etName.setSelection(sName.length());
                }
                rlPersonalName.setVisibility(View.VISIBLE);
                rlCompany.setVisibility(View.GONE);
                rlTaxNo.setVisibility(View.GONE);
                loadInvoiceCategory();
            } else {
                // With a list present, the title picks the rows. An empty title leaves every row
                // visible and does not touch the adapter.
                if (!TextUtils.isEmpty(invoiceTitle)) {
                    if (getString(R.string.personal).equals(invoiceTitle)) {//个人
                        tvInvoiceTitle.setText(getString(R.string.personal));
                        if (!TextUtils.isEmpty(name)) {
                            etName.setText(name);
                            etName.setSelection(name.length());
                        }
                        rlPersonalName.setVisibility(View.VISIBLE);
                        rlCompany.setVisibility(View.GONE);
                        rlTaxNo.setVisibility(View.GONE);
                    } else if (getString(R.string.company).equals(invoiceTitle)) {//公司
                        tvInvoiceTitle.setText(getString(R.string.company));
                        if (!TextUtils.isEmpty(workUnitName)) {
                            etWorkUnitName.setText(workUnitName);
                            etWorkUnitName.setSelection(workUnitName.length());
                        }

                        // A null taxNo shows as an empty field.
                        etTaxNo.setText(taxNo);
                        rlPersonalName.setVisibility(View.GONE);
                        rlCompany.setVisibility(View.VISIBLE);
                        rlTaxNo.setVisibility(View.VISIBLE);
                    }
                    // Also reached when the title matches neither resource; in that case every row
                    // stays visible.
                    invoiceKindAdapter.setData(list);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves exactly the three values init reads back on recreation. The bean travels as a
        // Serializable.
        super.onSaveInstanceState(outState);
        outState.putString("typeClass", typeClass);
        outState.putString("paymentType", paymentType);
        outState.putSerializable("invoiceBean", invoiceBean);
    }

    /**
     * 获取开发票类目信息
     */
    private void loadInvoiceCategory() {
        // Capacity 2 fits the two query parameters.
        Map<String, String> map = new HashMap<>(2);
        map.put("paymentType", paymentType);
        map.put("typeClass", typeClass);
        HttpManager.loadForGet(WebApi.MALL_INVOICE_CATEGORY, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String data) {
                // Drops the response if the activity is already closing, since the code below
                // writes to its views.
                if (isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                InvoiceCategoryResponse response = JSON.parseObject(data, InvoiceCategoryResponse.class);
                // Only errcode "0" is handled; any other response leaves the state as it was.
                if ("0".equals(response.getErrcode())) {
                    // A fresh bean with status "1" is built, because this fetch runs only from the
                    // "needs invoice" branch of setStatusShow.
                    invoiceBean = new InvoiceBean();
                    invoiceBean.setInvoiceStatus("1");
                    if ("2".equals(paymentType)) {//分期
                        // The list is cleared and refilled in place so the adapter's list instance
                        // holds the new data.
                        if (CollectionUtils.isCollectionNotEmpty(installmentList)) {
                            installmentList.clear();
                        }
                        Objects.requireNonNull(installmentList).addAll(response.getData());
                        invoiceBean.setList(installmentList);
                        // Every fetched category starts selected and its code is added to
                        // invoiceCategoryList. For example, three entries give three codes and
                        // three checked rows.
                        for (int i = 0; i < installmentList.size(); i++) {
                            invoiceCategoryList.add(installmentList.get(i).getCode());
                            installmentList.get(i).setSelect(true);
                        }
                        invoiceBean.setInvoiceCategoryList(invoiceCategoryList);
                        invoiceKindAdapter.setData(installmentList);
                    } else {
                        if (CollectionUtils.isCollectionNotEmpty(fullList)) {
                            fullList.clear();
                        }
                        Objects.requireNonNull(fullList).addAll(response.getData());
                        invoiceBean.setList(fullList);
                        // Same as the installment branch, but for fullList.
                        for (int i = 0; i < fullList.size(); i++) {
                            invoiceCategoryList.add(fullList.get(i).getCode());
                            fullList.get(i).setSelect(true);
                        }
                        invoiceBean.setInvoiceCategoryList(invoiceCategoryList);
                        invoiceKindAdapter.setData(fullList);
                    }
                    // The name is read from the field as it stands when the response arrives,
                    // which setStatusShow may have prefilled.
                    invoiceBean.setName(etName.getText().toString().trim());
                    invoiceBean.setInvoiceTitle("个人");
                    // The default personal bean is cached under paymentType.
                    InvoiceCache.getInstance().putInvoiceBean(paymentType, invoiceBean);
                }
            }

            @Override
            public void onFailure(String data) {
                // On failure the progress indicator is dismissed and nothing else changes.
                dismissKProgress();
            }
        });

    }

    /**
     * 初始化选择器
     */
    private void initOptionsPickerView() {
        // onOptionsSelect uses tag to decide which list options1 indexes. The second and third
        // levels are not used.
        optionsPickerView = new OptionsPickerBuilder(MakeInvoiceActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {// 返回的分别是三个级别的选中位置
                switch (tag) {
                    case INVOICETYPE:
                        DictionaryBean invoiceType = listInvoiceType.get(options1);
                        // Stores the code. For example, picking the second row sets "1", and
                        // setStatusShow then shows the form and may start the fetch.
                        MakeInvoiceActivity.this.invoiceType = invoiceType.getCode();
                        setStatusShow();
                        break;
                    case INVOICETITLE:
                        DictionaryBean invoiceTitle = listInvoiceTitle.get(options1);
                        // Stores the display name, for example 公司, which setStatusShow then
                        // matches against the company resource.
                        MakeInvoiceActivity.this.invoiceTitle = invoiceTitle.getCodeName();
                        setStatusShow();
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tvFinish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the picker; no selection is delivered.
                        optionsPickerView.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .build();
    }

    @OnClick({R.id.ll_back, R.id.rlInvoiceTitle, R.id.tv_right, R.id.rlMakeInvoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rlInvoiceTitle:
                // Built on first use, then shared by both rows.
                if (optionsPickerView == null) {
                    initOptionsPickerView();
                }
                KeyBoardUtil.closeKeyboard(this);
                // tag must be set before the picker opens, so the later selection reads from the
                // title list.
                tag = INVOICETITLE;
                // The items are replaced on every open because the picker is shared with the type
                // list.
                optionsPickerView.setPicker(listInvoiceTitle);
                optionsPickerView.show();
                break;
            case R.id.rlMakeInvoice:
                if (optionsPickerView == null) {
                    initOptionsPickerView();
                }
                KeyBoardUtil.closeKeyboard(this);
                // Marks the pick as a type change before the picker opens.
                tag = INVOICETYPE;
                optionsPickerView.setPicker(listInvoiceType);
                optionsPickerView.show();
                break;
            case R.id.tv_right:
                saveCacheAndSubmit();
                break;
            default:
                break;
        }
    }
    /**
     * 储存并提交
     */
    private void saveCacheAndSubmit() {
        // invoiceType stays empty until the bean supplies it or the user picks a type.
        if (TextUtils.isEmpty(invoiceType)) {
            SnackBarHelper.showSnackBar(this, "请选择发票类型");
        } else {
            // A new bean is built from the form rather than reusing the field, so only the values
            // valid for the chosen title are stored.
            InvoiceBean invoiceBean = new InvoiceBean();
            // "No invoice" stores a bean with only its status in the in-memory cache and skips the
            // preference write.
            if (String.valueOf(0).equals(invoiceType)) {
                invoiceBean.setInvoiceStatus(invoiceType);
                KeyBoardUtil.closeKeyboard(this);
                InvoiceCache.getInstance().putInvoiceBean(paymentType, invoiceBean);
                finish();
                // finish does not stop this method, so the event is still posted after it.
                EventBus.getDefault().post(new EventRefleshInvoiceInfo());
            } else {
                // A personal title needs a non-blank name. Any other title needs a company name
                // and a tax number, and each is trimmed and checked for emoji before it is stored.
                if (TextUtils.isEmpty(invoiceTitle)) {
                    SnackBarHelper.showSnackBar(this, "请选择发票抬头");
                } else {
                    if (getString(R.string.personal).equals(invoiceTitle)) {//个人
                        name = etName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            SnackBarHelper.showSnackBar(this, "请输入个人姓名");
                            return;
                        } else if (CommonUtil.isEmoji(name)) {
                            SnackBarHelper.showSnackBar(this, "个人姓名不能输入表情符和特殊符号");
                            return;
                        } else {
                            invoiceBean.setInvoiceStatus(invoiceType);
                            invoiceBean.setInvoiceTitle(invoiceTitle);
                            invoiceBean.setName(name);
                        }
                    } else {//公司
                        workUnitName = etWorkUnitName.getText().toString().trim();
                        if (TextUtils.isEmpty(workUnitName)) {
                            SnackBarHelper.showSnackBar(this, "请输入公司名称");
                            return;
                        } else if (CommonUtil.isEmoji(workUnitName)) {
                            SnackBarHelper.showSnackBar(this, "公司名称不能输入表情符和特殊符号");
                            return;
                        } else {
                            taxNo = etTaxNo.getText().toString().trim();
                            if (TextUtils.isEmpty(taxNo)) {
                                SnackBarHelper.showSnackBar(this, "请输入纳税人识别号或者统一识别代码");
                                return;
                            } else if (CommonUtil.isEmoji(taxNo)) {
                                SnackBarHelper.showSnackBar(this, "纳税人识别号或者统一识别代码不能输入表情符和特殊符号");
                                return;
                            } else {
                                invoiceBean.setInvoiceStatus(invoiceType);
                                invoiceBean.setInvoiceTitle(invoiceTitle);
                                invoiceBean.setWorkUnitName(workUnitName);
                                invoiceBean.setInvoiceTax(taxNo);
                            }
                        }
                    }
                    // With no category code, only a dialog is shown and nothing is saved.
                    if (!CollectionUtils.isCollectionNotEmpty(invoiceCategoryList)) {
                        setDialogShow("开票提示","请至少选择一个开票类目？","确定","",false);
                    } else {
                        invoiceBean.setInvoiceCategoryList(invoiceCategoryList);
                        // Attaches the list that matches the payment type.
                        invoiceBean.setList(("2".equals(paymentType) ? installmentList : fullList));
                        KeyBoardUtil.closeKeyboard(this);
                        // The bean is stored as JSON in the preference under paymentType, then
                        // cached in memory.
                        SpCommonUtil.put(this, "invoiceBean",paymentType,JSON.toJSONString(invoiceBean, SerializerFeature.DisableCheckSpecialChar));
                        InvoiceCache.getInstance().putInvoiceBean(paymentType, invoiceBean);
                        finish();
                        EventBus.getDefault().post(new EventRefleshInvoiceInfo());
                    }
                }
            }
        }
    }
    /**
     * Binds one category row: title, tags made from the comma-separated category string, a select
     * icon, and a divider.
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder helper, InvoiceCategoryResponse.DataBean item, int position) {
        TextView kind;
        ImageView statusIv;
        LinearLayout llTags;
        View lineView;
        kind = (TextView) helper.getView(R.id.tv_kind);
        statusIv = (ImageView) helper.getView(R.id.iv_status);
        llTags = (LinearLayout) helper.getView(R.id.ll_tags);
        lineView = helper.getView(R.id.line);
        kind.setText(item.getTitle());
        // Rows are recycled, so tags from an earlier item are removed first.
        llTags.removeAllViews();
        // For example "A,B,C" gives three tag views. Tags are added only for selected items, so an
        // unselected row shows just its title and the empty icon.
        String[] split = item.getCategory().split(",");
        for (int i = 0; i < split.length; i++) {
            View tagView = LayoutInflater.from(MakeInvoiceActivity.this).inflate(R.layout.view_invoice_tag, null);
            TextView tv_tag = (TextView) tagView.findViewById(R.id.tv_tag);
            tv_tag.setText(split[i]);
            if (item.isSelect()) {
                statusIv.setImageResource(R.mipmap.item_select);
                llTags.addView(tagView);
            } else {
                statusIv.setImageResource(R.mipmap.not_select);
            }
            // The first tag keeps its inflated params. Later tags get the shared 2dp left margin,
            // so in "A,B" only B is spaced.
            if (i != 0) {
                tv_tag.setLayoutParams(tagParams);
            }
        }

        // Hides the divider on the last row of the current list. For example, with 3 items,
        // position 2 has no line.
        if (position == ("2".equals(paymentType) ? installmentList : fullList).size() - 1) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
