/*
 * Refreshes the TpCode table from the bundled local_tp_code.json on an async task tied to an
 * activity, with a loading dialog before the work and a listener callback after it. doInBackground
 * calls loadLocalTpCode, which reads the asset and passes it to processTpCodeData. That method
 * clears the table and inserts one row per data entry only when errcode is "0". Any other errcode,
 * or an exception, calls loadLocalTpCode again, where loadTpCodeNo reaching 2 stops the loop.
 */
package com.pelviza.ehlppz.task;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.db.dbbean.TpCode;
import com.pelviza.ehlppz.response.SalesResourceResponse;
import com.pelviza.ehlppz.utils.GreenDaoUtil;
import com.velmefen.library.other.WeakAsyncTsk;
import com.velmefen.library.utils.GetJsonDataUtil;

import java.util.List;

public class TpCodeAsyncTask extends WeakAsyncTsk<Void, Void, String, Context> {

    private static final int LOAD_MAX_NO = 2;
    private int loadTpCodeNo;
    private OnTpCodeTaskListener onTaskListener;

    /**
     * The context must be a BaseActivity, because every callback casts it to Activity and
     * onPreExecute casts it to BaseActivity.
     */
    public TpCodeAsyncTask(Context context, OnTpCodeTaskListener onTaskListener) {
        super(context);
        this.onTaskListener = onTaskListener;
    }

    @Override
    protected void onPreExecute(Context context) {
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
            onTaskListener.onTpCodeTaskFinish();
        }
    }

    @Override
    protected String doInBackground(Context context, Void... voids) {
        if (((Activity) context).isFinishing()) {
            // Skipping the load here still lets onPostExecute run, where the same finishing check
            // suppresses the listener.
            return null;
        }
        loadLocalTpCode(context);
        return null;
    }

    private void processTpCodeData(Context context, String json) {
        try {
            SalesResourceResponse salesRes = JSON.parseObject(json, SalesResourceResponse.class);
            // Trace: the asset read has set the counter to 1. If the errcode is not "0" or parsing
            // throws, the retry raises the counter to 2 and returns, so the asset is parsed only
            // once.
            if ("0".equals(salesRes.getErrcode())) {
                // Old rows are removed only after a "0" errcode. An empty data list then leaves
                // the table empty.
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
                loadLocalTpCode(context);
            }
        } catch (Exception e) {
            loadLocalTpCode(context);
        }
    }

    private void loadLocalTpCode(Context context) {
        loadTpCodeNo++;
        if (loadTpCodeNo == LOAD_MAX_NO) {
            return;
        }
        String json2 = GetJsonDataUtil.getJson(context, "local_tp_code.json");//获取assets目录下的json文件数据
        processTpCodeData(context, json2);
    }

    public interface OnTpCodeTaskListener {

        /**
         * Runs after the background work when the activity is not finishing, even if nothing was
         * inserted.
         */
        void onTpCodeTaskFinish();

    }
}
