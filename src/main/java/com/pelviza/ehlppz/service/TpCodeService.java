/*
 * Background job that replaces the TpCode table with the entries of a SalesResourceResponse JSON
 * carried in the intent. processTpCodeData accepts the response only when its errcode is "0"; it
 * then clears the table and inserts one row per data entry. Any other errcode, or any exception,
 * switches to the bundled local_tp_code.json through loadLocalTpCode. The loadTpCodeNo counter in
 * that method bounds the retry.
 */
package com.pelviza.ehlppz.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.db.dbbean.TpCode;
import com.pelviza.ehlppz.response.SalesResourceResponse;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.GreenDaoUtil;
import com.velmefen.library.utils.GetJsonDataUtil;

import java.util.List;

public class TpCodeService extends JobIntentService {

    public static final int JOB_ID = 5;
    private static final String EXTRA_JSON = "json";
    private static final int LOAD_MAX_NO = 2;
    private int loadTpCodeNo;

    public static void enqueueWork(Context context, String json) {
        try {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_JSON, json);
            enqueueWork(context, TpCodeService.class, JOB_ID, intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.i("TpCodeService", "onCreate()");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DebugLog.i("TpCodeService", "onHandleWork()");
        String json = intent.getStringExtra(EXTRA_JSON);
        processTpCodeData(json);
    }

    private void processTpCodeData(String json) {
        try {
            SalesResourceResponse salesRes = JSON.parseObject(json, SalesResourceResponse.class);
            // A null parse result throws here and is caught like a parse error, so a missing extra
            // also ends in the asset fallback.
            if ("0".equals(salesRes.getErrcode())) {
                // The table is cleared only once a response with errcode "0" arrives. If that
                // response has null or empty data, the table is left empty.
                GreenDaoUtil.getInstance().deleteAllTpCode();
                List<SalesResourceResponse.DataBean> dateBeans = salesRes.getData();
                int dateBeansSize = dateBeans == null ? 0 : dateBeans.size();
                for (int i = 0; i < dateBeansSize; i++) {
                    TpCode tpCode = new TpCode(null,
                            dateBeans.get(i).getCode(),
                            dateBeans.get(i).getCodeName(),
                            dateBeans.get(i).getCurrentVersion(),
                            dateBeans.get(i).getParent());
                    GreenDaoUtil.getInstance().insertTpCode(tpCode);
                }
            } else {
                loadLocalTpCode();
            }
        } catch (Exception e) {
            loadLocalTpCode();
        }
    }

    private void loadLocalTpCode() {
        // Trace: the first failure makes the counter 1 and parses the asset. A second failure
        // makes it 2 and stops.
        loadTpCodeNo++;
        if (loadTpCodeNo == LOAD_MAX_NO) {
            return;
        }
        String json2 = GetJsonDataUtil.getJson(this, "local_tp_code.json");//获取assets目录下的json文件数据
        processTpCodeData(json2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.i("TpCodeService", "onDestroy()");
    }
}
