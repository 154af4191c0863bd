/*
 * Builds signed payment-request bodies for two gateway flows and sends them from background tasks.
 * For the Wft flow, getWftParams fills a parameter map, signs it with createSign and serializes it
 * as XML. GetWftPrepayIdTask posts that XML to a fixed URL, parses the XML reply and, when its
 * status entry is "0", hands token_id to PayPlugin. For the Ys flow, getYsAliParams signs a sorted
 * key=value string with signWithMd5 and copies the fields into a PostonRequest serialized as JSON.
 * GetYsPrepayIdTask posts that JSON to the configured URL and, when errCode matches the SUCCESS
 * resource, passes appPayRequest to UnifyPayPlugin.
 */
package com.pelviza.ehlppz.utils.payutil;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.chinaums.pppay.unify.UnifyMd5;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.PayChannelConfig;
import com.pelviza.ehlppz.response.PayOrderResponse;
import com.pelviza.ehlppz.response.PostonRequest;
import com.pelviza.ehlppz.utils.Rsa;
import com.velmefen.library.utils.WeakAsyncTsk;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.MD5;
import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfoUtils {
    /**
     * Builds the key=value string to sign, sorted by key, skipping sign, sign_type and empty values.
     */
    public static String buildSignString(Map<String, String> params) {

        // Only keys whose values are non-null and non-empty, other than sign and sign_type, take
        // part; e.g. {b=2, a=1, sign=X, c=""} keeps [a, b].
        List<String> keys = new ArrayList<String>(params.size());
        for (String key : params.keySet()) {
            if (!"sign".equals(key) && !"sign_type".equals(key) && params.get(key) != null
                    && !"".equals(params.get(key))) {
                keys.add(key);
            }
        }

        // 按照key字典排序
        Collections.sort(keys);

        StringBuilder contentBuilder = new StringBuilder();
        // The last pair gets no trailing ampersand, so sorted keys [a, b] give "a=1&b=2"; with no
        // keys the loop never runs and no pairs are written.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (i == keys.size() - 1) {
                contentBuilder.append(key).append("=").append(value);
            } else {
                contentBuilder.append(key).append("=").append(value).append("&");
            }
        }
        return contentBuilder.toString();

    }

    /**
     * The secret is appended to the content with no separator, the bytes in the given encoding are
     * hashed, and the hex digest is upper-cased; e.g. "a=1&b=2" with secret k hashes "a=1&b=2k".
     */
    public static String signWithMd5(String aContent, String privatekey, String encoding) {
        aContent += privatekey;
        return UnifyMd5.md5Hex(getContentBytes(aContent, encoding)).toUpperCase();
    }

    /**
     * 功能描述: <随机数><br>
     */
    public static String genNonceStr() {
        // Sixteen SecureRandom bytes go through MD5.getMessageDigest, so the nonce is the digest
        // of the random bytes, not the raw bytes.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return MD5.getMessageDigest(bytes);
    }

    public static String getWftParams(PayChannelConfig config, PayOrderResponse.DataBean dataBean) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("body", dataBean.getProduct());
            params.put("service", "unified.trade.pay");
            params.put("version", "2.0");
            params.put("mch_id", config.getNo());
            // The notify URL arrives encrypted and is decrypted with Rsa here; an exception here,
            // or anywhere else in this block, makes the method return null instead of a body.
            params.put("notify_url", Rsa.decryptByPrivateKey(dataBean.getNotifyUrl(), "YOUR_RSA_PRIVATE_KEY", "utf-8"));
            params.put("nonce_str", genNonceStr());
            params.put("out_trade_no", dataBean.getOutOrderNo());
            params.put("mch_create_ip", "127.0.0.1");
            params.put("sub_appid", config.getWxAppid());
            params.put("total_fee", dataBean.getAmount());
            params.put("attach", dataBean.getProduct());
            params.put("device_info", "android_sdk");
            params.put("limit_credit_pay", String.valueOf(0));
            // The sign is computed before the sign entry is put into the map, so the sign never
            // covers itself.
            String sign = createSign(config.getSecret(), params);
            params.put("sign", sign);


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The whole map, sign included, becomes the XML request body.
        return XmlUtils.toXml(params);
    }

    /**
     * SignUtils.buildPayParams writes the parameter string into buf, then "&key=" and the secret
     * are appended and the MD5 of the whole string is upper-cased; the capacity of about ten chars
     * per entry only presizes the buffer.
     */
    public static String createSign(String key, Map<String, String> params) {
        StringBuilder buf = new StringBuilder((params.size() + 1) * 10);
        com.switfpass.pay.utils.SignUtils.buildPayParams(buf, params, false);
        buf.append("&key=").append(key);
        String preStr = buf.toString();
        String sign = preStr;
        try {
            sign = MD5.md5s(preStr).toUpperCase();
        } catch (Exception e) {
            sign = MD5.md5s(preStr).toUpperCase();
        }
        return sign;
    }

    private static byte[] getContentBytes(String content, String charset) {
        // A null or empty charset falls back to the platform default encoding; an unknown charset
        // is rethrown as an unchecked RuntimeException.
        if (charset == null || "".equals(charset)) {
            return content.getBytes();
        }
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
        }
    }

    public static String getYsAliParams(PayChannelConfig config, PayOrderResponse.DataBean dataBean) {
        PostonRequest postMsg = new PostonRequest();
        try {
            // The timestamp uses the device clock and the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map<String, String> params = new HashMap<>();
            params.put("msgSrc", config.getMsgSrc());
            params.put("msgType", "trade.precreate");
            params.put("requestTimestamp", simpleDateFormat.format(new Date()));
            params.put("merOrderId", dataBean.getOutOrderNo());
            params.put("mid", config.getMid());
            params.put("tid", config.getTid());
            params.put("instMid", "APPDEFAULT");
            params.put("totalAmount", dataBean.getAmount());
            params.put("orderDesc", dataBean.getProduct());
            params.put("notifyUrl", Rsa.decryptByPrivateKey(dataBean.getNotifyUrl(), "YOUR_RSA_PRIVATE_KEY", "UTF-8"));
            // The sign covers every non-empty field above, sorted by key, with the secret
            // appended; the sign is put into the map only afterwards.
            String sign = signWithMd5(buildSignString(params), config.getSecret(), "UTF-8");
            params.put("sign", sign);
            // Fields are copied one by one into PostonRequest, so the JSON body carries exactly
            // these map values.
            postMsg.instMid = params.get("instMid");
            postMsg.merOrderId = params.get("merOrderId");
            postMsg.mid = params.get("mid");
            postMsg.msgSrc = params.get("msgSrc");
            postMsg.msgType = params.get("msgType");
            postMsg.notifyUrl = params.get("notifyUrl");
            postMsg.requestTimestamp = params.get("requestTimestamp");
            postMsg.sign = params.get("sign");
            postMsg.tid = params.get("tid");
            postMsg.orderDesc = params.get("orderDesc");
            postMsg.totalAmount = params.get("totalAmount");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return JSON.toJSONString(postMsg, SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * Runs the Wft prepay request off the main thread; the Context given to the constructor goes
     * to the superclass, and the callbacks receive a Context argument.
     */
    public static class GetWftPrepayIdTask extends WeakAsyncTsk<Void, Void, Map<String, String>, Context> {
        private PayChannelConfig payChannelConfig;
        private String goodsInfo;
        private PayOrderResponse.DataBean dataBean;

        public GetWftPrepayIdTask(Context context, PayChannelConfig payChannelConfig, PayOrderResponse.DataBean dataBean) {
            super(context);
            this.payChannelConfig = payChannelConfig;
            this.dataBean = dataBean;
        }

        @Override
        protected void onPostExecute(Context context, Map<String, String> result) {
            // A null result covers all three failures from doInBackground alike: body not built,
            // empty HTTP reply, or XML parse error.
            if (null == result) {
                Toast.makeText(context, context.getString(R.string.get_prepayid_fail), Toast.LENGTH_LONG).show();
            } else {
                // The status entry is looked up by the status string resource; requireNonNull
                // throws if the reply lacks it, and the Activity cast requires the context to be
                // an Activity.
                if (Objects.requireNonNull(result.get(context.getString(R.string.status))).equalsIgnoreCase(String.valueOf(0))) {
                    RequestMsg msg = new RequestMsg();
                    msg.setTokenId(result.get("token_id"));
                    msg.setTradeType(MainApplication.WX_APP_TYPE);
                    msg.setAppId(payChannelConfig.getWxAppid());
                    PayPlugin.unifiedAppPay((Activity) context, msg);
                } else {
                    // Any other status shows the whole reply map as JSON in a toast with duration
                    // 0, i.e. Toast.LENGTH_SHORT.
                    Toast.makeText(context, JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect), 0).show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute(Context context) {
        }

        @Override
        protected Map<String, String> doInBackground(Context inContext, Void... params) {
            // The gateway URL is fixed here, unlike the Ys task, which reads its URL from the
            // config.
            String url = "https://pay.swiftpass.cn/pay/gateway";
            String entity = getWftParams(payChannelConfig, dataBean);
            if (entity == null) {
                return null;
            }
            byte[] buf = Util.httpPost(url, entity);
            if (buf == null || buf.length == 0) {
                return null;
            }
            // The reply bytes are decoded with the platform default charset.
            String content = new String(buf);
            Map<String, String> xml = null;
            try {
                xml = XmlUtils.parse(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return xml;
        }
    }

    /**
     * Holds the Context only through a WeakReference, so the request does not keep the Activity
     * reachable; the callbacks check it before use.
     */
    public static class GetYsPrepayIdTask extends AsyncTask<Void, Void, String> {
        private WeakReference<Context> context;
        private PayChannelConfig payChannelConfig;
        private PayOrderResponse.DataBean dataBean;

        public GetYsPrepayIdTask(PayChannelConfig config, PayOrderResponse.DataBean dataBean, Context context) {
            payChannelConfig = config;
            this.dataBean = dataBean;
            this.context = new WeakReference<>(context);
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            // If the Context has been collected, the result is dropped without any message.
            if (context.get() != null)
                payResult(result, context.get());
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns the raw reply text, or null when the body cannot be built or the reply is
            // empty.
            String url = payChannelConfig.getUrl();
            String entity = getYsAliParams(payChannelConfig, dataBean);
            if (entity == null) {
                return null;
            }

            byte[] buf = Util.httpPost(url, entity);
            if (buf == null || buf.length == 0) {
                return null;
            }
            return new String(buf);
        }

        private void payResult(String result, Context context) {
            if (null == result) {
                SnackBarHelper.showSnackBar((Activity) context, context.getString(R.string.get_prepayid_fail));
            } else {
                JSONObject jsonResobj = null;
                try {
                    jsonResobj = new JSONObject(result);
                    // getString throws JSONException when errCode is missing or the text is not
                    // JSON, and the catch then shows the generic failure.
                    String errCode = jsonResobj.getString("errCode");
                    if (context.getString(R.string.SUCCESS).equalsIgnoreCase(errCode)) {
                        // The presence check uses the appPayRequest string resource as the key,
                        // while the value is read with the literal "appPayRequest".
                        if (jsonResobj.isNull(context.getString(R.string.appPayRequest))) {
                            SnackBarHelper.showSnackBar((Activity) context, "服务器返回数据格式有问题，缺少“appPayRequest”字段");
                            return;
                        }
                        payYsAliPay(jsonResobj.getString("appPayRequest"));
                    } else {
                        // The errMsg text is formatted into the get_prepayid_fail string; a
                        // missing errMsg throws and falls into the catch below.
                        Toast.makeText(context, String.format(context.getString(R.string.get_prepayid_fail), jsonResobj.getString("errMsg")), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SnackBarHelper.showSnackBar((Activity) context, context.getString(R.string.get_prepayid_fail));
                }
            }
        }

        private void payYsAliPay(String appPayRequest) {
            UnifyPayRequest msg = new UnifyPayRequest();
            // The channel code and the appPayRequest string from the reply are passed to the
            // plugin unchanged.
            msg.payChannel = "02";
            msg.payData = appPayRequest;
            if (context.get() != null) {
                // The listener is set before sendPayRequest; both calls fetch the plugin through
                // getInstance with the same context, and onResult takes no action.
                UnifyPayPlugin.getInstance(context.get()).setListener(new UnifyPayListener() {
                    @Override
                    public void onResult(String resultCode, String resultInfo) {
                    }
                });
                UnifyPayPlugin.getInstance(context.get()).sendPayRequest(msg);
            }
        }

    }

    /**
     * Callback that carries only a success flag.
     */
    public interface OnDataBack {
        void onBack(boolean isSuccess);
    }

}
