/*
 * Static entry points that send GET, POST and file-upload POST requests through the OkHttpUtil
 * singleton. Each method passes the Context as the tag and also its hashCode as an int id, so
 * requests from the same Context share one id.
 */
package com.pelviza.ehlppz.manager;

import android.content.Context;

import com.pelviza.ehlppz.utils.OkHttpUtil;

import java.util.Map;

/**
 * 用于 OkHttp 的统一管理
 */
public class HttpManager {

    /**
     * 发起Get请求
     *
     * @param tag      当前页面实例
     * @param callBack HttpCallBack的对象实例
     */
    public static void loadForGet(String url,
                                  Context tag,
                                  Map<String, String> params,
                                  OkHttpUtil.HttpCallBack callBack) {
        // A null Context drops the request silently, and the callback is never invoked.
        if (tag == null) {
            return;
        }
        OkHttpUtil.getInstance()
                .addRequestGet(tag, url, tag.hashCode(), params, callBack);
    }

    public static void loadForPost(String url,
                                   Context tag,
                                   Map<String, String> params,
                                   OkHttpUtil.HttpCallBack callBack) {
        if (tag == null) {
            return;
        }
        OkHttpUtil.getInstance()
                .addRequestPost(tag, url, tag.hashCode(), params, callBack);
    }

    /**
     * Unlike the other two methods, params here are Object-valued, so non-String entries are
     * passed through to addRequestPostFile.
     */
    public static void loadForPostFile(String url,
                                       Context tag,
                                       Map<String, Object> params,
                                       OkHttpUtil.HttpCallBack callBack) {
        if (tag == null) {
            return;
        }
        OkHttpUtil.getInstance()
                .addRequestPostFile(tag, url, tag.hashCode(), params, callBack);
    }
}
