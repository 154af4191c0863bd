/*
 * Background job that fills the Nation table from a JSON array of code/name entries passed in the
 * intent. processNationData inserts one row per element. If the array is empty, unparseable or
 * missing, loadLocalNation retries with the bundled local_nation.json asset. The loadNationNo
 * counter, kept on the service instance, limits how far these two methods call each other.
 */
package com.pelviza.ehlppz.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.db.dbbean.Nation;
import com.pelviza.ehlppz.response.AreaResponse;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.GreenDaoUtil;
import com.velmefen.library.utils.GetJsonDataUtil;

import java.util.List;

public class NationService extends JobIntentService {

    public static final int JOB_ID = 4;
    private static final String EXTRA_JSON = "json";
    /**
     * This is the counter value at which loadLocalNation gives up: value 1 still reads the asset,
     * and value 2 returns.
     */
    private static final int LOAD_MAX_NO = 2;
    private int loadNationNo;

    public static void enqueueWork(Context context, String json) {
        try {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_JSON, json);
            enqueueWork(context, NationService.class, JOB_ID, intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.i("NationService", "onCreate()");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DebugLog.i("NationService", "onHandleWork()");
        String json = intent.getStringExtra(EXTRA_JSON);
        processNationData(json);
    }

    private void processNationData(String json) {
        try {
            // A parse exception, a null result and an empty list each lead to the asset fallback,
            // including when the extra is missing.
            List<AreaResponse> nationList = JSON.parseArray(json, AreaResponse.class);
            int len = nationList == null ? 0 : nationList.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // Rows are added without clearing the table first, unlike TpCodeService.
                    Nation nation = new Nation(null, nationList.get(i).getCode(), nationList.get(i).getCodeName());
                    GreenDaoUtil.getInstance().insertNation(nation);
                }
            } else {
                loadLocalNation();
            }
        } catch (Exception e) {
            loadLocalNation();
        }
    }

    private void loadLocalNation() {
        // Trace: the first failure raises the counter to 1 and parses the asset. If that also
        // fails, the counter reaches 2 and the method returns, ending the recursion.
        loadNationNo++;
        if (loadNationNo == LOAD_MAX_NO) {
            return;
        }
        String json = GetJsonDataUtil.getJson(this, "local_nation.json");//获取assets目录下的json文件数据
        processNationData(json);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.i("NationService", "onDestroy()");
    }
}
