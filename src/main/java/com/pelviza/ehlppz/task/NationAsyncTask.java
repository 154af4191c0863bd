/*
 * Loads nation codes into the Nation table on an async task tied to an activity, showing a loading
 * dialog first and calling the listener when done. doInBackground goes straight to the bundled
 * local_nation.json asset. processNationData and loadLocalNation call each other, and the
 * loadNationNo counter makes sure the asset is read at most once. Each callback casts the context
 * to Activity, and onPreExecute casts it to BaseActivity, so the constructor must receive such an
 * activity.
 */
package com.pelviza.ehlppz.task;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.db.dbbean.Nation;
import com.pelviza.ehlppz.response.AreaResponse;
import com.pelviza.ehlppz.utils.GreenDaoUtil;
import com.velmefen.library.other.WeakAsyncTsk;
import com.velmefen.library.utils.GetJsonDataUtil;

import java.util.List;

/**
 * 获取民族数据
 */
public class NationAsyncTask extends WeakAsyncTsk<Void, Void, String, Context> {

    private static final int LOAD_MAX_NO = 2;
    private int loadNationNo;
    private OnNationTaskListener onTaskListener;

    public NationAsyncTask(Context context, OnNationTaskListener onTaskListener) {
        super(context);
        this.onTaskListener = onTaskListener;
    }

    @Override
    protected void onPreExecute(Context context) {
        // If the activity is finishing, no dialog is shown. The same check in doInBackground and
        // onPostExecute skips the load and the listener call.
        if (((Activity) context).isFinishing()) {
            return;
        }
        ((BaseActivity) context).showTextKProgress("数据加载中", false);
    }

    @Override
    protected void onPostExecute(Context context, String s) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (onTaskListener != null) {
            onTaskListener.onNationTaskFinish();
        }
    }

    @Override
    protected String doInBackground(Context context, Void... voids) {
        if (((Activity) context).isFinishing()) {
            // The result is null on every path; the String type carries no data, and onPostExecute
            // ignores it.
            return null;
        }
        loadLocalNation(context);
        return null;
    }

    private void processNationData(Context context, String json) {
        try {
            List<AreaResponse> nationList = JSON.parseArray(json, AreaResponse.class);
            int len = nationList == null ? 0 : nationList.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    Nation nation = new Nation(null, nationList.get(i).getCode(), nationList.get(i).getCodeName());
                    GreenDaoUtil.getInstance().insertNation(nation);
                }
            } else {
                // An empty list from the asset raises the counter to 2 on this call, so the method
                // returns without reading the asset again.
                loadLocalNation(context);
            }
        } catch (Exception e) {
            loadLocalNation(context);
        }
    }

    private void loadLocalNation(Context context) {
        loadNationNo++;
        if (loadNationNo == LOAD_MAX_NO) {
            return;
        }
        String json = GetJsonDataUtil.getJson(context, "local_nation.json");//获取assets目录下的json文件数据
        processNationData(context, json);
    }

    public interface OnNationTaskListener {

        /**
         * Called after the background work whenever the activity is not finishing, even if no rows
         * were inserted, since failures are caught inside the task.
         */
        void onNationTaskFinish();

    }
}
