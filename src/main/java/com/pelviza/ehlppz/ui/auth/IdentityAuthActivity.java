package com.pelviza.ehlppz.ui.auth;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.bean.IdAuthBean;
import com.pelviza.ehlppz.bean.SideBean;
import com.pelviza.ehlppz.event.EventReflshIdentityAuthView;
import com.pelviza.ehlppz.event.EventSelectPhoto;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.listener.PermissionListener;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.response.IdCardOcrResponse;
import com.pelviza.ehlppz.ui.camera.CameraActivity;
import com.pelviza.ehlppz.utils.HasPermissionUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.SheetDialog;
import com.pelviza.ehlppz.widget.UploadPhotoDialog;
import com.velmefen.library.manager.ThreadManager;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.CompRessUtil;
import com.velmefen.library.utils.ImageSelectorUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Identity verification, opened with mType 2 from the Limit tab: its "idAuth" item and the
 * identity result page's "redo". Each side of the ID card is photographed (in-app camera, which
 * answers through EventSelectPhoto, or the gallery) and read by ID_CARD_OCR into the fields, where
 * the user can correct them. Two contacts are picked from the phone's contacts. Submitting uploads
 * the address book (ADDRESS_BOOK), then sends the fields, the contacts and both photos to BANKAUTH.
 */
public class IdentityAuthActivity extends BaseActivity implements UploadPhotoDialog.OnClickFinish {
    /**
     * Request codes of the gallery picker and the two contact pickers, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 17;
    private static final int REQUEST_CODE_URGENCY_CONTACT = 18;
    private static final int REQUEST_CODE_COMMON_CONTACT = 19;
    /**
     * The sides as CameraActivity names them; SideBean.side holds the same values.
     */
    private static final String SIDE_FRONT = "front";
    private static final String SIDE_BACK = "back";
    /**
     * Asked together before a side is photographed or picked.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ivFront)
    ImageView ivFront;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etIdcardNo)
    EditText etIdcardNo;
    @Bind(R.id.etSex)
    EditText etSex;
    @Bind(R.id.etNation)
    EditText etNation;
    @Bind(R.id.etIdAddress)
    EditText etIdAddress;
    @Bind(R.id.etIdCardIssue)
    EditText etIdCardIssue;
    @Bind(R.id.etIdCardStartDate)
    EditText etIdCardStartDate;
    @Bind(R.id.etIdExpireDate)
    EditText etIdExpireDate;
    @Bind(R.id.llUrgencyRelationship)
    LinearLayout llUrgencyRelationship;
    @Bind(R.id.tvUrgencyRelationship)
    TextView tvUrgencyRelationship;
    @Bind(R.id.llUrgencyContact)
    LinearLayout llUrgencyContact;
    @Bind(R.id.tvUrgencyContact)
    TextView tvUrgencyContact;
    @Bind(R.id.llCommonRelationship)
    LinearLayout llCommonRelationship;
    @Bind(R.id.tvCommonRelationship)
    TextView tvCommonRelationship;
    @Bind(R.id.llCommonContact)
    LinearLayout llCommonContact;
    @Bind(R.id.tvCommonContact)
    TextView tvCommonContact;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * 2 means opened from the Limit tab, whose verification list is refreshed after a success.
     */
    private int mType;
    /**
     * The side being photographed; set when its picture is tapped.
     */
    private String side = SIDE_FRONT;
    /**
     * The photo file of each side taken so far, at most one per side.
     */
    private ArrayList<SideBean> listSide = new ArrayList<>();
    /**
     * The read (and corrected) fields, the two contacts and the address book.
     */
    private IdAuthBean idAuthBean = new IdAuthBean();
    private UploadPhotoDialog uploadPhotoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        ButterKnife.bind(this);
        tvTitle.setText("身份认证");
        if (savedInstanceState == null) {
            mType = getIntent().getIntExtra("mType", 2);
        } else {
            mType = savedInstanceState.getInt("mType", 2);
            side = savedInstanceState.getString("side", SIDE_FRONT);
            listSide = (ArrayList<SideBean>) savedInstanceState.getSerializable("listSide");
            idAuthBean = (IdAuthBean) savedInstanceState.getSerializable("idAuthBean");
            for (SideBean sideBean : listSide) {
                showSide(sideBean);
            }
            showContacts();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mType", mType);
        outState.putString("side", side);
        outState.putSerializable("listSide", listSide);
        outState.putSerializable("idAuthBean", idAuthBean);
    }

    @OnClick({R.id.ll_back, R.id.ivFront, R.id.ivBack, R.id.llUrgencyRelationship, R.id.llUrgencyContact,
            R.id.llCommonRelationship, R.id.llCommonContact, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                KeyBoardUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.ivFront:
                side = SIDE_FRONT;
                requestPhoto();
                break;
            case R.id.ivBack:
                side = SIDE_BACK;
                requestPhoto();
                break;
            case R.id.llUrgencyRelationship:
                showRelationship(true);
                break;
            case R.id.llCommonRelationship:
                showRelationship(false);
                break;
            case R.id.llUrgencyContact:
                pickContact(REQUEST_CODE_URGENCY_CONTACT);
                break;
            case R.id.llCommonContact:
                pickContact(REQUEST_CODE_COMMON_CONTACT);
                break;
            case R.id.tvSubmit:
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                submit();
                break;
        }
    }

    private void requestPhoto() {
        KeyBoardUtil.closeKeyboard(this);
        requestRuntimePermission(PHOTO_PERMISSIONS, new PermissionListener() {
            @Override
            public void onGranted() {
                // Without a camera the in-app camera has no preview, so the gallery is the only way.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    ImageSelectorUtil.openPhoto(IdentityAuthActivity.this, REQUEST_CODE_PHOTO, true, 1, "");
                    return;
                }
                if (uploadPhotoDialog == null) {
                    uploadPhotoDialog = new UploadPhotoDialog(IdentityAuthActivity.this, IdentityAuthActivity.this);
                }
                uploadPhotoDialog.show();
            }

            @Override
            public void onDenied(List<String> denied) {
                showPermissionDialog("请前往“设置-应用-" + getString(R.string.app_name) + "“，允许应用获得相机和存储权限");
            }
        });
    }

    /**
     * Take photo opens the in-app camera for the current side; its picture comes back as
     * EventSelectPhoto. Choose photo opens the gallery, answering in onActivityResult.
     */
    @Override
    public void click(int key) {
        switch (key) {
            case R.id.tvTakePhote:
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("side", side);
                SnackBarHelper.startActivity(this, intent);
                break;
            case R.id.tvSelectPhote:
                ImageSelectorUtil.openPhoto(this, REQUEST_CODE_PHOTO, true, 1, "");
                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventSelectPhoto) {
            loadSidePhoto(((EventSelectPhoto) event).getPhoto());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_PHOTO) {
            List<String> images = (List<String>) data.getSerializableExtra("select_result");
            if (images != null && !images.isEmpty()) {
                loadSidePhoto(images.get(0));
            }
        } else if (requestCode == REQUEST_CODE_URGENCY_CONTACT || requestCode == REQUEST_CODE_COMMON_CONTACT) {
            readPickedContact(requestCode, data.getData());
        }
    }

    /**
     * Compresses the photo of the current side, keeps and shows it, then has it read. The side is
     * fixed now, so a tap on the other side meanwhile does not move the photo.
     */
    private void loadSidePhoto(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            SnackBarHelper.showSnackBar(tvTitle, "图片路径为空");
            return;
        }
        final String photoSide = side;
        showTextKProgress("身份证识别中", false);
        CompRessUtil.getInstance().compressPic(this, path, new CompRessUtil.ComPressListener() {
            @Override
            public void onSuccess(File file) {
                SideBean sideBean = new SideBean();
                sideBean.setFileUrl(file.getAbsolutePath());
                sideBean.setSide(photoSide);
                removeSide(photoSide);
                listSide.add(sideBean);
                showSide(sideBean);
                loadIdCardOcr(sideBean);
            }
        }, 450);
    }

    private void showSide(SideBean sideBean) {
        ImageView imageView = SIDE_FRONT.equals(sideBean.getSide()) ? ivFront : ivBack;
        ImagePresenter.displayFileCenterCrop(this, imageView, new File(sideBean.getFileUrl()));
    }

    private void removeSide(String sideName) {
        Iterator<SideBean> iterator = listSide.iterator();
        while (iterator.hasNext()) {
            if (sideName.equals(iterator.next().getSide())) {
                iterator.remove();
            }
        }
    }

    private SideBean getSide(String sideName) {
        for (SideBean sideBean : listSide) {
            if (sideName.equals(sideBean.getSide())) {
                return sideBean;
            }
        }
        return null;
    }

    /**
     * Uploads one side as "imgFile" with its side name. A side the server cannot read is dropped
     * and has to be taken again.
     */
    private void loadIdCardOcr(final SideBean sideBean) {
        showKProgress();
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("imgFile", new File(sideBean.getFileUrl()));
        map.put("side", sideBean.getSide());
        HttpManager.loadForPostFile(WebApi.ID_CARD_OCR, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                IdCardOcrResponse response = JSON.parseObject(s, IdCardOcrResponse.class);
                if ("0".equals(response.getErrcode())) {
                    if (response.getData() == null) {
                        return;
                    }
                    showOcrData(sideBean.getSide(), response.getData());
                } else {
                    removeSide(sideBean.getSide());
                    if (SIDE_FRONT.equals(sideBean.getSide())) {
                        ivFront.setImageResource(R.mipmap.camera_idcard_front);
                    } else {
                        ivBack.setImageResource(R.mipmap.camera_idcard_back);
                    }
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }

    /**
     * The portrait side fills the personal fields and the emblem side the issuing fields. Values
     * the server left empty keep what is in the field.
     */
    private void showOcrData(String sideName, IdAuthBean ocr) {
        if (SIDE_FRONT.equals(sideName)) {
            setOcrText(etName, ocr.getName());
            setOcrText(etIdcardNo, ocr.getIdcardNo());
            setOcrText(etSex, ocr.getSex());
            setOcrText(etNation, ocr.getNation());
            setOcrText(etIdAddress, ocr.getIdAddress());
        } else {
            setOcrText(etIdCardIssue, ocr.getIdCardIssue());
            setOcrText(etIdCardStartDate, ocr.getIdCardStartDate());
            setOcrText(etIdExpireDate, ocr.getIdExpireDate());
        }
    }

    private void setOcrText(EditText editText, String value) {
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    private void showRelationship(final boolean isUrgency) {
        KeyBoardUtil.closeKeyboard(this);
        SheetDialog sheetDialog = new SheetDialog(this);
        sheetDialog.setItems(getResources().getStringArray(isUrgency
                ? R.array.identity_auth_urgency_relationships : R.array.identity_auth_common_relationships));
        sheetDialog.setOnItemClickListener(new SheetDialog.SheetItemClickListener() {
            @Override
            public void itemDidSelected(SheetDialog dialog, String item, int index) {
                if (isUrgency) {
                    idAuthBean.setUrgencyRelationship(item);
                } else {
                    idAuthBean.setCommonRelationship(item);
                }
                showContacts();
            }
        });
        sheetDialog.showDialog();
    }

    private void pickContact(final int requestCode) {
        KeyBoardUtil.closeKeyboard(this);
        requestRuntimePermission(HasPermissionUtil.contactsPermission, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                try {
                    startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    SnackBarHelper.showSnackBar(tvTitle, "未找到通讯录");
                }
            }

            @Override
            public void onDenied(List<String> denied) {
                showContactsPermissionDialog();
            }
        });
    }

    private void readPickedContact(int requestCode, Uri uri) {
        if (uri == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(0);
                String mobile = formatMobile(cursor.getString(1));
                if (requestCode == REQUEST_CODE_URGENCY_CONTACT) {
                    idAuthBean.setUrgencyName(name);
                    idAuthBean.setUrgencyMobile(mobile);
                } else {
                    idAuthBean.setCommonName(name);
                    idAuthBean.setCommonMobile(mobile);
                }
                showContacts();
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps the digits only and drops the country code, e.g. "+86 138-0000-0000" gives
     * "13800000000".
     */
    private String formatMobile(String number) {
        if (number == null) {
            return "";
        }
        String mobile = number.replaceAll("[^0-9]", "");
        if (mobile.length() == 13 && mobile.startsWith("86")) {
            mobile = mobile.substring(2);
        }
        return mobile;
    }

    private void showContacts() {
        tvUrgencyRelationship.setText(idAuthBean.getUrgencyRelationship());
        tvUrgencyContact.setText(contactText(idAuthBean.getUrgencyName(), idAuthBean.getUrgencyMobile()));
        tvCommonRelationship.setText(idAuthBean.getCommonRelationship());
        tvCommonContact.setText(contactText(idAuthBean.getCommonName(), idAuthBean.getCommonMobile()));
    }

    private String contactText(String name, String mobile) {
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(mobile)) {
            return "";
        }
        return (name == null ? "" : name) + " " + (mobile == null ? "" : mobile);
    }

    private void submit() {
        KeyBoardUtil.closeKeyboard(this);
        idAuthBean.setName(etName.getText().toString().trim());
        idAuthBean.setIdcardNo(etIdcardNo.getText().toString().trim());
        idAuthBean.setSex(etSex.getText().toString().trim());
        idAuthBean.setNation(etNation.getText().toString().trim());
        idAuthBean.setIdAddress(etIdAddress.getText().toString().trim());
        idAuthBean.setIdCardIssue(etIdCardIssue.getText().toString().trim());
        idAuthBean.setIdCardStartDate(etIdCardStartDate.getText().toString().trim());
        idAuthBean.setIdExpireDate(etIdExpireDate.getText().toString().trim());
        if (checkComplete()) {
            return;
        }
        // The address book goes up with every submission, so contacts access is needed here too.
        requestRuntimePermission(HasPermissionUtil.contactsPermission, new PermissionListener() {
            @Override
            public void onGranted() {
                readAddressBook();
            }

            @Override
            public void onDenied(List<String> denied) {
                showContactsPermissionDialog();
            }
        });
    }

    /**
     * Returns true after showing the first missing or invalid item, in screen order.
     */
    private boolean checkComplete() {
        if (getSide(SIDE_FRONT) == null) {
            SnackBarHelper.showSnackBar(tvTitle, "请拍摄身份证人像面");
            return true;
        }
        if (getSide(SIDE_BACK) == null) {
            SnackBarHelper.showSnackBar(tvTitle, "请拍摄身份证国徽面");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getName())) {
            SnackBarHelper.showSnackBar(tvTitle, "姓名不能为空");
            return true;
        }
        // 18 characters: 17 digits and a digit or X check character.
        if (!idAuthBean.getIdcardNo().matches("\\d{17}[\\dXx]")) {
            SnackBarHelper.showSnackBar(tvTitle, "身份证号不合法");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getSex())) {
            SnackBarHelper.showSnackBar(tvTitle, "性别不能为空");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getNation())) {
            SnackBarHelper.showSnackBar(tvTitle, "民族不能为空");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getIdAddress())) {
            SnackBarHelper.showSnackBar(tvTitle, "住址不能为空");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getIdCardIssue())) {
            SnackBarHelper.showSnackBar(tvTitle, "签发机关不能为空");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getIdCardStartDate()) || TextUtils.isEmpty(idAuthBean.getIdExpireDate())) {
            SnackBarHelper.showSnackBar(tvTitle, "有效期不能为空");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getUrgencyRelationship())) {
            SnackBarHelper.showSnackBar(tvTitle, "请选择紧急联系人关系");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getUrgencyName()) || !CommonUtil.isPhone(idAuthBean.getUrgencyMobile())) {
            SnackBarHelper.showSnackBar(tvTitle, "请选择紧急联系人的有效手机号码");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getCommonRelationship())) {
            SnackBarHelper.showSnackBar(tvTitle, "请选择常用联系人关系");
            return true;
        }
        if (TextUtils.isEmpty(idAuthBean.getCommonName()) || !CommonUtil.isPhone(idAuthBean.getCommonMobile())) {
            SnackBarHelper.showSnackBar(tvTitle, "请选择常用联系人的有效手机号码");
            return true;
        }
        if (idAuthBean.getUrgencyMobile().equals(idAuthBean.getCommonMobile())) {
            SnackBarHelper.showSnackBar(tvTitle, "两位联系人不能相同");
            return true;
        }
        return false;
    }

    /**
     * Reads the phone's contacts off the main thread as a JSON array of {name, mobile}.
     */
    private void readAddressBook() {
        showKProgress();
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            JSONObject contact = new JSONObject();
                            contact.put("name", cursor.getString(0));
                            contact.put("mobile", formatMobile(cursor.getString(1)));
                            array.add(contact);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                final String contacts = array.toJSONString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        idAuthBean.setContacts(contacts);
                        loadAddressBook();
                    }
                });
            }
        });
    }

    private void loadAddressBook() {
        Map<String, String> map = new HashMap<>(1);
        map.put("contacts", idAuthBean.getContacts());
        HttpManager.loadForPost(WebApi.ADDRESS_BOOK, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                CommonResponse response = JSON.parseObject(s, CommonResponse.class);
                if ("0".equals(response.getErrcode())) {
                    loadIdAuth();
                } else {
                    dismissKProgress();
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }

    /**
     * Sends the fields and contacts with each side's photo as "frontFile" and "backFile".
     */
    private void loadIdAuth() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", idAuthBean.getName());
        map.put("idcardNo", idAuthBean.getIdcardNo());
        map.put("sex", idAuthBean.getSex());
        map.put("nation", idAuthBean.getNation());
        map.put("idAddress", idAuthBean.getIdAddress());
        map.put("idCardIssue", idAuthBean.getIdCardIssue());
        map.put("idCardStartDate", idAuthBean.getIdCardStartDate());
        map.put("idExpireDate", idAuthBean.getIdExpireDate());
        map.put("urgencyRelationship", idAuthBean.getUrgencyRelationship());
        map.put("urgencyName", idAuthBean.getUrgencyName());
        map.put("urgencyMobile", idAuthBean.getUrgencyMobile());
        map.put("commonRelationship", idAuthBean.getCommonRelationship());
        map.put("commonName", idAuthBean.getCommonName());
        map.put("commonMobile", idAuthBean.getCommonMobile());
        for (SideBean sideBean : listSide) {
            map.put(sideBean.getSide() + "File", new File(sideBean.getFileUrl()));
        }
        HttpManager.loadForPostFile(WebApi.BANKAUTH, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                CommonResponse response = JSON.parseObject(s, CommonResponse.class);
                if ("0".equals(response.getErrcode())) {
                    authSuccess();
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }

    /**
     * The result page this may have been redone from closes too, so the user is back on the Limit
     * tab, which reloads its verification list when it resumes.
     */
    private void authSuccess() {
        BaseApplication.getInstance().finishActivity(QueryIdentityAuthActivity.class);
        if (mType == 2) {
            EventBus.getDefault().post(new EventReflshIdentityAuthView());
        }
        SnackBarHelper.finish(this, "身份认证已提交");
    }

    private void showContactsPermissionDialog() {
        showPermissionDialog("请前往“设置-应用-" + getString(R.string.app_name) + "“，允许应用获得读取联系人的权限，否则无法正常使用该功能");
    }

    private void showPermissionDialog(String tips) {
        setDialogShow("权限设置", tips, "取消", getString(R.string.permission_setting), false);
    }
}
