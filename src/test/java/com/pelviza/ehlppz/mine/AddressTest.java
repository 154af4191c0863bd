package com.pelviza.ehlppz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.address.AddAddressActivity;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.pelviza.stubserver.Accounts;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AddressTest extends AppTestCase {
    private String mobile;

    private ActivityController<AddressManageActivity> openAddresses(String mobile) {
        this.mobile = mobile;
        MainActivity main = startApp();
        logIn(mobile);
        openMine(main, mobile);
        tap(main.findViewById(R.id.ll_address_manage));
        ActivityController<AddressManageActivity> manage = open(main, AddressManageActivity.class);
        waitSettled();
        return manage;
    }

    /** Chooses the province at that place of the area picker, with its first city and county. */
    private static void pickArea(AddAddressActivity add, int province) {
        tap(add.findViewById(R.id.tv_residential_address));
        Dialog picker = dialog("居住地址选择");
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(province);
        tap(picker.getWindow().getDecorView(), "确定");
    }

    private void addAddress(ActivityController<AddressManageActivity> manage, String name, int province, String detail) {
        tap(manage.get().findViewById(R.id.rl_add_address));
        AddAddressActivity add = open(manage.get(), AddAddressActivity.class).get();
        waitSettled();
        assertEquals(mobile, add.<EditText>findViewById(R.id.et_mobile).getText().toString());
        type(add, R.id.et_receiver, name);
        pickArea(add, province);
        type(add, R.id.et_detail_address, detail);
        tap(add.findViewById(R.id.tv_right));
        waitUntil("saved", add::isFinishing);
        comeBack(manage);
        waitShown(manage.get(), name + " " + mobile);
    }

    @Test
    public void addTwoAddressesMakeTheSecondDefaultAndDeleteTheFirst() {
        ActivityController<AddressManageActivity> manage = openAddresses("13800000031");
        waitShown(manage.get(), "您还没有添加收货地址");
        addAddress(manage, "张三", 0, "建国路88号");
        addAddress(manage, "李四", 1, "南京东路1号");
        assertTrue(shown(manage.get()), shown(manage.get()).contains("上海市 上海市 黄浦区 南京东路1号"));
        List<JSONObject> saved = Accounts.addresses(server, mobile);
        assertEquals("北京市 东城区 1", saved.get(0).getString("city") + " " + saved.get(0).getString("county") + " " + saved.get(0).getIntValue("isDefault"));
        assertEquals(0, saved.get(1).getIntValue("isDefault"));

        tapInRow(manage.get().<ListView>findViewById(android.R.id.list), "李四", R.id.ll_setting_default_address);
        waitUntil("the second is default", () -> Accounts.addresses(server, mobile).get(1).getIntValue("isDefault") == 1);
        assertEquals(0, Accounts.addresses(server, mobile).get(0).getIntValue("isDefault"));

        waitForAnswers();
        tapInRow(manage.get().<ListView>findViewById(android.R.id.list), "张三", R.id.ll_delete);
        waitShown(manage.get(), "删除成功");
        waitUntil("the first gone", () -> !shown(manage.get()).contains("张三"));
        saved = Accounts.addresses(server, mobile);
        assertEquals(1, saved.size());
        assertEquals("李四 1", saved.get(0).getString("name") + " " + saved.get(0).getIntValue("isDefault"));
    }

    @Test
    public void eachEmptyFieldIsRefusedWithItsOwnTipAndAnEditKeepsTheAddress() {
        ActivityController<AddressManageActivity> manage = openAddresses("13800000032");
        tap(manage.get().findViewById(R.id.rl_add_address));
        AddAddressActivity add = open(manage.get(), AddAddressActivity.class).get();
        waitSettled();
        EditText phone = add.findViewById(R.id.et_mobile);
        phone.setText("");
        String[] tips = {"请输入收货人姓名", "请输入手机号", "请选择所在地区", "请输入详细地址"};
        for (int i = 0; i < tips.length; i++) {
            if (i == 1) type(add, R.id.et_receiver, "王五");
            if (i == 2) phone.setText(mobile);
            if (i == 3) pickArea(add, 2);
            tap(add.findViewById(R.id.tv_right));
            waitShown(add, tips[i]);
            waitSnackbarGone(add);
        }
        assertTrue(Accounts.addresses(server, mobile).isEmpty());
        type(add, R.id.et_detail_address, "西湖路1号");
        tap(add.findViewById(R.id.tv_right));
        waitUntil("saved", add::isFinishing);
        comeBack(manage);
        waitShown(manage.get(), "浙江省 杭州市 上城区 西湖路1号");

        tapRow(manage.get().<ListView>findViewById(android.R.id.list), "王五");
        AddAddressActivity edit = open(manage.get(), AddAddressActivity.class).get();
        assertEquals("浙江省 杭州市 上城区", edit.<TextView>findViewById(R.id.tv_residential_address).getText().toString());
        type(edit, R.id.et_detail_address, "西湖路2号");
        tap(edit.findViewById(R.id.tv_right));
        waitUntil("saved", edit::isFinishing);
        comeBack(manage);
        waitShown(manage.get(), "西湖路2号");
        List<JSONObject> saved = Accounts.addresses(server, mobile);
        assertEquals(1, saved.size());
        assertEquals("西湖路2号 1", saved.get(0).getString("address") + " " + saved.get(0).getIntValue("isDefault"));
    }
}
