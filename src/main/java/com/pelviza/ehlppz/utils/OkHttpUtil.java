/*
 * Sends the app's signed HTTP calls through OkHttp and returns results on the main thread through
 * HttpCallBack. The public request methods build a Request with getRequestBuilder, which adds
 * fixed headers, a seconds timestamp and an MD5 sign from getSign. They then pick a client: the 20
 * s one for GET, and the 60 s one for form POST, file and background posts. doRequest reads the
 * body on OkHttp's thread, posts it to the main handler, and there routes it to success, failure,
 * re-login or a Snackbar. downloadFile uses a client of its own and reports progress through
 * ProgressListener.
 */
package com.pelviza.ehlppz.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.dictionary.HttpCode;
import com.pelviza.ehlppz.event.EventReLogin;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.ui.SplashActivity;
import com.pelviza.ehlppz.view.update.ProgressResponseBody;
import com.velmefen.library.constant.NumberConstant;
import com.velmefen.library.constant.StringConstant;
import com.velmefen.library.utils.ApkVersionCodeUtil;
import com.velmefen.library.utils.Md5Util;
import com.velmefen.library.utils.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {

    private String requestUrl;
    private WeakReference<Activity> activityWeakReference;
    /**
     * These select the client in doRequest and are separate from the request tag: TYPE_SHORT picks
     * the 20 s client, and every other value picks the 60 s one.
     */
    private final int TYPE_SHORT = 1;
    private final int TYPE_LONG = 2;

    private OkHttpClient okHttpClientTypeShort;
    private OkHttpClient okHttpClientTypeLong;

    private OkHttpUtil() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs the request and response lines, their headers and their bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中隐藏登录凭证
        logging.redactHeader("auth");

        // Both clients share this one cache, as OkHttp allows only one Cache per directory.
        Cache cache = new Cache(new File(StorageUtil.getInstance().getFileAbsolutePath("HttpCache")), NumberConstant.CACHE_SIZE);

        // The short client (20 s timeouts) serves GET.
        OkHttpClient.Builder shortClientBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(logging);

        // The long client (60 s timeouts) serves form POST, multipart upload and
        // backgroundTaskPost.
        OkHttpClient.Builder longClientBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(logging);

        // Proxy.NO_PROXY makes both clients connect directly and ignore any proxy configured on
        // the device.
        okHttpClientTypeShort = shortClientBuilder
                .proxy(Proxy.NO_PROXY)
                .build();
        okHttpClientTypeLong = longClientBuilder
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    /**
     * The holder class is initialized only on the first call here, so the clients and the cache
     * are built then, and only once.
     */
    public static OkHttpUtil getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final OkHttpUtil INSTANCE = new OkHttpUtil();
    }

    /**
     * In doRequest and backgroundTaskPost these run on the main thread through BaseApplication's
     * handler; the string is the raw response body or an error message.
     */
    public interface HttpCallBack {
        void onSuccss(String msg);

        void onFailure(String msg);
    }

    /**
     * 默认post请求
     *
     * @param url      :路径
     * @param objs     :参数
     * @param type     :请求tag
     * @param callBack
     */
    public void addRequestPost(Context context, String url, int type, Map<String, String> objs,
                               final HttpCallBack callBack) {
        // Exceptions while building the request, such as an invalid url, are only printed, and
        // callBack then gets no call at all.
        try {
            // getParamObject gives getSign a new Map<String,Object>, so the timestamp that getSign
            // adds stays out of objs and out of the form body built next.
            Request request = getRequestBuilder(context, url, type, getParamObject(objs))
                    .post(buildStringParams(objs))
                    .build();

            requestUrl = UrlUtil.joinUrlParams(url, objs);
            // 执行请求
            doRequest(context, request, TYPE_LONG, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认get请求
     *
     * @param url      :路径
     * @param type     :请求tag
     * @param objs     :参数
     * @param callBack
     */
    public void addRequestGet(Context context, String url, int type, Map<String, String> objs,
                              final HttpCallBack callBack) {
        try {
            // Here the parameters go into the URL query, but the signature is still computed from
            // the map, as it is for POST.
            requestUrl = UrlUtil.joinUrlParams(url, objs);

            Request request = getRequestBuilder(context, requestUrl, type, getParamObject(objs))
                    .get()
                    .build();

            // 执行请求
            doRequest(context, request, TYPE_SHORT, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交表单及文件参数
     *
     * @param url
     * @param type
     * @param objs
     * @param callBack
     */
    public void addRequestPostFile(Context context, String url, int type, Map<String, Object> objs,
                                   final HttpCallBack callBack) {
        try {
            // objs goes straight to getSign, which puts timestamp into this same map before
            // buildObjectParams runs. The multipart body therefore also carries a timestamp field,
            // and the caller's map keeps it afterwards; an immutable map makes that put throw, and
            // the catch drops the request.
            Request request = getRequestBuilder(context, url, type, objs)
                    .addHeader("Content-Type", "multipart/form-data")
                    .post(buildObjectParams(objs))
                    .build();

            // 执行请求
            doRequest(context, request, TYPE_LONG, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求
     *
     * @param request
     * @param callBack
     */
    private void doRequest(Context context, final Request request, int type, final HttpCallBack callBack) {
        // Only an Activity is held; any other Context leaves the reference empty. Each request
        // keeps its own reference, so pending callbacks check the Activity of their own call.
        final WeakReference<Activity> activityWeakReference =
                new WeakReference<>(context instanceof Activity ? (Activity) context : null);

        // Only the type argument chooses the client; the tag set on the request plays no part.
        Call call = type == TYPE_SHORT ? okHttpClientTypeShort.newCall(request) : okHttpClientTypeLong.newCall(request);
        // enqueue runs the call on OkHttp's worker thread; both callback methods move their work
        // onto the main handler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // The message is read on the worker thread and can be null when the IOException
                // carries none.
                final String errorMsg = e.getMessage();

                BaseApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() != null) {
                            activityWeakReference.get().getClass().getSimpleName()
                                    .equals(SplashActivity.class.getSimpleName());
                        }

                        // Failures reach callBack even when the Activity is finishing; only
                        // onResponse drops results for a finishing Activity.
                        if (callBack != null) {
                            callBack.onFailure(errorMsg);
                        }
                    }
                });

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // string() reads the whole body on the worker thread and closes it, so only the
                // String crosses to the main thread; a null body throws here, before anything is
                // posted.
                final String responseJson = Objects.requireNonNull(response.body()).string();
                BaseApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 如果activity销毁了，请求不处理
                        if (activityWeakReference.get() != null && activityWeakReference.get().isFinishing()) {
                            return;
                        }

                        // A call that was cancelled after its response arrived is reported through
                        // onFailure, carrying the body text.
                        if (call.isCanceled()) {
                            if (callBack != null) {
                                callBack.onFailure(responseJson);
                            }
                            return;
                        }

                        // Only HttpCode.RESPONSECODE_OK counts as success; any other status goes
                        // to the error branch below.
                        if (response.code() == HttpCode.RESPONSECODE_OK) {
                            try {
                                String responsePath = response.request().url().encodedPath();
                                // When the encoded path contains static/tl, BaseResponse parsing
                                // is skipped and the raw text goes to onSuccss whatever it holds.
                                if (responsePath.contains("static/tl")) {
                                    if (callBack != null) {
                                        callBack.onSuccss(responseJson);
                                    }
                                } else {
                                    // Other 200 responses are parsed only to read errcode; the
                                    // callback still receives the unchanged body string.
                                    final BaseResponse res = JSON.parseObject(responseJson, BaseResponse.class);
                                    if (HttpCode.CODE_LOGIN_FAIL.equals(res.getErrcode())) {//已登录他处，需要重新登录
                                        // The order matters: the stored mobile is copied to
                                        // lastLoginMobile, ClearChacheUtil.clear runs, callBack
                                        // gets the failure, and only then is EventReLogin posted.
                                        SpUtil.getInstance().put("lastLoginMobile", SpUtil.getInstance().get("mobile", ""));
                                        ClearChacheUtil.clear(BaseApplication.getInstance());
                                        if (callBack != null) {
                                            callBack.onFailure(responseJson);
                                        }
                                        EventBus.getDefault().post(new EventReLogin());
                                    } else {
                                        if (callBack != null) {
                                            callBack.onSuccss(responseJson);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // If parsing or reading errcode throws, the 200 body is still
                                // passed on as a success.
                                if (callBack != null) {
                                    callBack.onSuccss(responseJson);
                                }
                            }
                        } else {
                            try {
                                // A Snackbar shows only when the keys named by R.string.status and
                                // R.string.message exist and the Activity is still held; status
                                // 500 with message x shows "500:x". Either way, onFailure gets the
                                // raw body.
                                JSONObject errorMsg = new JSONObject(responseJson);
                                if (errorMsg.has(context.getString(R.string.status)) && errorMsg.has(context.getString(R.string.message))
                                        && activityWeakReference.get() != null) {
                                    SnackBarHelper.showSnackBar(activityWeakReference.get(), errorMsg.getInt("status")
                                            + ":" + errorMsg.getString("message"));
                                }

                                if (callBack != null) {
                                    callBack.onFailure(responseJson);
                                }
                            } catch (JSONException e) {
                                // Bodies that are not JSON objects, or whose status is not an int,
                                // also end in onFailure with the raw body.
                                if (callBack != null) {
                                    callBack.onFailure(responseJson);
                                }
                            }
                        }
                    }
                });
                // The posted Runnable later reads only code() and request() from this Response,
                // and neither needs an open body.
                response.close();
            }
        });
    }

    /**
     * 设置参数 -- 键值对类型参数
     *
     * @param objs
     */
    private RequestBody buildStringParams(Map<String, String> objs) {
        // A null map gives an empty form, and null keys or values are sent as empty strings rather
        // than skipped.
        FormBody.Builder builder = new FormBody.Builder();
        if (objs != null) {
            for (Map.Entry<String, String> entry : objs.entrySet()) {
                builder.add(entry.getKey() == null ? "" : entry.getKey(),
                        entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * 设置参数 -- 键值对类型参数
     *
     * @param objs
     */
    private RequestBody buildObjectToStringParams(Map<String, Object> objs) {
        // Works like buildStringParams, but each value is sent through toString(), so a File value
        // is sent as its path text.
        FormBody.Builder builder = new FormBody.Builder();
        if (objs != null) {
            for (Map.Entry<String, Object> entry : objs.entrySet()) {
                builder.add(entry.getKey() == null ? "" : entry.getKey(),
                        entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        return builder.build();
    }

    /**
     * 设置参数 -- 文件上传时
     *
     * @param objs
     */
    private MultipartBody buildObjectParams(Map<String, Object> objs) {
        // Each File becomes a file part named after the file; every other value, including null
        // sent as an empty string, becomes a plain text field.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (objs != null) {
            for (Map.Entry<String, Object> entry : objs.entrySet()) {
                final String key = entry.getKey() == null ? "" : entry.getKey();
                final Object value = entry.getValue() == null ? "" : entry.getValue();

                if (value instanceof File) {
                    File file = (File) value;
                    // The file part's media type is always multipart/form-data, whatever the
                    // file's extension.
                    builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                } else {
                    builder.addFormDataPart(key, value.toString());
                }
            }
        }
        return builder.build();
    }

    /**
     * 获取 Request.Builder
     *
     * @param context
     * @param url
     * @param type
     * @param objs
     * @return
     */
    private Request.Builder getRequestBuilder(Context context, String url, int type, Map<String, Object> objs) {
        // Without a stored token this is an empty string, so the auth header is then sent empty.
        String token = SpUtil.getInstance().get("token", "");
        String version = ApkVersionCodeUtil.getVersionName(BaseApplication.getInstance());
        // The timestamp is in whole seconds: 123456 ms becomes "123". The same string is both
        // signed and sent as the header.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // getSign adds timestamp to objs, so a caller that passes its own map sees that map
        // changed after this line.
        String sign = getSign(objs, timestamp);
        String equipmentInfo = GetEquipmentInfoUtil.getEquipmentInfo(context);
        String fromBy = "2";
        String apiVersion = "1.0.0";
        String mtype = "2";
        String source = "6";

        // type is stored only as the request tag; these headers go on every request built here,
        // GET included.
        return new Request.Builder()
                .url(url)
                .tag(type)
                .addHeader("Accept-Language", "zh-CN")
                .addHeader("auth", token == null ? "" : token)
                .addHeader("fromBy", fromBy)
                .addHeader("timestamp", timestamp)
                .addHeader("apiVersion", apiVersion)
                .addHeader("version", version)
                .addHeader("sign", sign)
                .addHeader("type", mtype)
                .addHeader("source", source)
                .addHeader("equipmentInfo", equipmentInfo);
    }

    // 获取鉴权
    private String getSign(Map<String, Object> paramsMap, String timestamp) {
        // Signature: keys sorted ascending, File values skipped, pairs joined as key=value with
        // "&" after the null that sign starts as, StringConstant.KEY appended, then MD5 in lower
        // case. E.g. {b=2, a=1} at timestamp 100 joins as "nulla=1&b=2&timestamp=100".
        String sign = null;
        // With no map, a fresh one is used, so the sign then covers only the timestamp pair.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        paramsMap.put("timestamp", timestamp);
        Set<String> set = paramsMap.keySet();
        List<String> keyList = new ArrayList<>(set);
        // Keys sort in natural String order, so uppercase keys come before lowercase ones, for
        // example "B" before "a".
        Collections.sort(keyList);

        for (int i = 0; i < keyList.size(); i++) {
            if (!(paramsMap.get(keyList.get(i)) instanceof File)) {
                if (i == keyList.size() - 1) {
                    sign += keyList.get(i) + "=" + paramsMap.get(keyList.get(i));
                } else {
                    sign += keyList.get(i) + "=" + paramsMap.get(keyList.get(i)) + "&";
                }
            }
        }

        sign = Md5Util.md5Encode(sign + StringConstant.KEY, "utf-8");

        // Lower-casing fixes the hex case of the header, whatever case Md5Util returns.
        return sign.toLowerCase();
    }

    /**
     * 转化请求参数
     *
     * @param objs
     * @return
     */
    private Map<String, Object> getParamObject(Map<String, String> objs) {
        // A JSON round trip copies the String map into a new Map<String,Object>, the type that
        // getRequestBuilder and getSign accept.
        return JSON.parseObject(JSON.toJSONString(objs), new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * 下载文件
     *
     * @param url
     * @param listener
     * @param callback
     */
    public void downloadFile(String url, final ProgressListener listener, Callback callback) {
        // Each download builds a new client with 10 s timeouts and without the shared cache,
        // logging or signed headers.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // The network interceptor swaps each response body for a ProgressResponseBody, so the
        // listener hears progress while the callback reads the stream.
        okHttpClient = okHttpClient.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), listener))
                                .build();
                    }
                })
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // callback is OkHttp's own Callback and runs on the worker thread, not through the main
        // handler.
        call.enqueue(callback);
    }

    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes, boolean done);
    }

    /**
     * 其他后台请求发出
     *
     * @param context
     * @param url
     * @param objs
     * @param type
     * @param callBack
     */
    public void backgroundTaskPost(Context context, String url, Map<String, Object> objs, int type, HttpCallBack callBack) {
        try {
            // As with file uploads, getSign writes timestamp into objs first, so the form body
            // includes it too.
            Request request = getRequestBuilder(context, url, type, objs)
                    .post(buildObjectToStringParams(objs))
                    .build();

            // Always uses the 60 s client, with no Activity or errcode handling: only the HTTP
            // status decides success.
            Call call = okHttpClientTypeLong.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    BaseApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // callBack is called without a null check, so it must not be null;
                            // failures pass an empty string rather than the exception message.
                            callBack.onFailure("");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseJson = Objects.requireNonNull(response.body()).string();
                    BaseApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.code() == HttpCode.RESPONSECODE_OK) {
                                callBack.onSuccss(responseJson);
                            } else {
                                callBack.onFailure(responseJson);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
