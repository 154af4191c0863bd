/*
 * Builds WeChat webpage-share requests with a thumbnail and sends them through the application's
 * shared wxApi, either to a chat session or to the timeline. The two online methods fetch the
 * thumbnail from a URL on the calling thread, scale it to a 66dp square and send the request. If
 * no bitmap comes back, they hand off to the matching offline method with the bundled asset
 * img/sharelogo.png. The offline methods decode an asset image on a ThreadManager worker and send
 * from there. Every entry point first checks that WeChat is installed; if it is not, it shows a
 * snackbar and returns without sending.
 */
package com.pelviza.ehlppz.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.velmefen.library.manager.ThreadManager;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.WeiXinUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareUtil {
    /**
     * 分享链接到微信朋友
     */
    public static void sharewxonline (final Activity activity, String imageurlthum , final String url, final String title, final String discription){
        // The check comes before any network or bitmap work, so a missing app never triggers the
        // download.
        if (!BaseApplication.wxApi.isWXAppInstalled ()) {
            SnackBarHelper.showSnackBar (activity, "请先安装微信");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Synchronous HTTP fetch on the caller's thread; a null result (bad URL, I/O error or
        // undecodable bytes) selects the asset fallback below.
        Bitmap bmp = returnBitmap(imageurlthum);
        Bitmap thumb ;
        if (bmp != null){
            // Both sides are 66dp converted to pixels for this activity, so a non-square image is
            // stretched to a square rather than keeping its aspect ratio; filtering is on.
            thumb = Bitmap.createScaledBitmap(bmp, DensityUtil.dp2px(66, activity), DensityUtil.dp2px(66, activity), true);
            // The full-size download is released when scaling made a separate copy; only thumb is
            // used after this.
            if (thumb != bmp) bmp.recycle();
            WXWebpageObject webpageobj = new WXWebpageObject ();
            webpageobj.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpageobj);
            msg.title = title;
            msg.description = discription;
            // The thumbnail travels only as the bytes WeiXinUtil produces from the scaled bitmap.
            msg.thumbData = WeiXinUtil.getBitmapBytes(BaseApplication.getInstance(), thumb, true);
            // The transaction tag built from "webpage" labels this request so a later response can
            // be matched to it.
            req.transaction = WeiXinUtil.buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends to a chat; the timeline method below differs from this one only
            // in the scene value and in which offline method it falls back to.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            BaseApplication.wxApi.sendReq (req);
        }else{
            // The fallback keeps the same URL, title and description and swaps only the thumbnail
            // source; the offline send runs on a worker, so this method returns before that send
            // happens.
            sharewxoffline(activity,"img/sharelogo.png",  url, title, discription);
        }
    }
    /**
     * 分享链接到微信朋友圈
     */
    public static void sharewxfriendonline (final Activity activity, String imageurlthum , final String url, final String title, final String discription){
        if (!BaseApplication.wxApi.isWXAppInstalled ()) {
            SnackBarHelper.showSnackBar (activity, "请先安装微信");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        Bitmap bmp = returnBitmap(imageurlthum);
        Bitmap thumb ;
        if (bmp != null){
            // Same 66dp square scaling as the session variant.
            thumb = Bitmap.createScaledBitmap(bmp, DensityUtil.dp2px(66, activity), DensityUtil.dp2px(66, activity), true);
            if (thumb != bmp) bmp.recycle();
            WXWebpageObject webpageobj = new WXWebpageObject ();
            webpageobj.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpageobj);
            msg.title = title;
            msg.description = discription;
            msg.thumbData = WeiXinUtil.getBitmapBytes(BaseApplication.getInstance(), thumb, true);
            req.transaction = WeiXinUtil.buildTransaction("webpage");
            req.message = msg;
            // WXSceneTimeline posts to the timeline instead of a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            BaseApplication.wxApi.sendReq (req);
        }else{
            // The timeline offline method uses desc for both title and description, so the title
            // passed here is not shown in this fallback.
            sharewxfriendoffline(activity,"img/sharelogo.png",  url, title, discription);
        }
    }

    /**
     * 从网络地址加载图片
     * @param imgurl 图片地址
     * @return 图片，加载失败返回null
     */
    public static Bitmap returnBitmap(String imgurl) {
        // A malformed URL is only logged and leaves fileUrl null, which skips the connection and
        // returns null.
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL( imgurl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            if (fileUrl != null) {
                HttpURLConnection conn = (HttpURLConnection)fileUrl.openConnection();
                try {
                    // The content length is used only as the buffer size for the stream below.
                    int length = conn.getContentLength();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    try {
                        BufferedInputStream bis= new BufferedInputStream(is, length);
                        // decodeStream yields null when the bytes are not a decodable image, which
                        // callers treat the same as a failed download.
                        bitmap = BitmapFactory.decodeStream(bis);
                        bis.close();
                    } finally {
                        is.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 分享本地图片到微信朋友
     * @param image 分享到微信图标 (本地assets 下面图片路径 例:img/sharelogo.png)
     * @param webpageurl 分享到微信网址
     * @param title 分享到微信标题
     * @param desc 分享到微信内容
     */
    public static void sharewxoffline(final Activity activity, final String image, final String webpageurl, final String title, final String desc){
        if (!BaseApplication.wxApi.isWXAppInstalled ()) {
            SnackBarHelper.showSnackBar (activity, "请先安装微信");
            return;
        }
        // The asset decode and the send run on ThreadManager's executor, while the installed check
        // above runs on the caller's thread.
        ThreadManager.getInstance ().execute (new Runnable(){
            @Override
            public void run() {
                Bitmap bmp ;
                AssetManager am = BaseApplication.getInstance ().getAssets ();
                InputStream is ;
                // An asset path that does not exist throws IOException, which is logged, and
                // nothing is sent.
                try {
                    is = am.open (image);
                    bmp = BitmapFactory.decodeStream (is);
                    is.close();
                    WXWebpageObject webpageobj = new WXWebpageObject();
                    webpageobj.webpageUrl = webpageurl;
                    WXMediaMessage msg = new WXMediaMessage(webpageobj);
                    msg.title = title;
                    msg.description = desc;
                    // The asset image is converted at its own size, unlike the online path, which
                    // scales to 66dp first.
                    msg.thumbData = WeiXinUtil.getBitmapBytes(BaseApplication.getInstance(), bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WeiXinUtil.buildTransaction("webpage");
                    req.message = msg;
                    // Chat scene, matching sharewxonline's fallback.
                    req.scene = SendMessageToWX.Req.WXSceneSession ;
                    BaseApplication.wxApi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分享本地图片到微信朋友圈，标题与内容均使用desc
     * @param image 分享到微信图标 (本地assets 下面图片路径 例:img/sharelogo.png)
     * @param webpageurl 分享到微信网址
     * @param desc 分享到微信标题和内容
     */
    public static void sharewxfriendoffline(final Activity activity, final String image, final String webpageurl, final String title, final String desc){
        if (!BaseApplication.wxApi.isWXAppInstalled ()) {
            SnackBarHelper.showSnackBar (activity, "请先安装微信");
            return;
        }
        // Runs off the caller's thread, like sharewxoffline.
        ThreadManager.getInstance ().execute (new Runnable(){
            @Override
            public void run() {
                Bitmap bmp ;
                AssetManager am = BaseApplication.getInstance ().getAssets ();
                InputStream is ;
                try {
                    is = am.open (image);
                    bmp = BitmapFactory.decodeStream (is);
                    is.close();
                    WXWebpageObject webpageobj = new WXWebpageObject();
                    webpageobj.webpageUrl = webpageurl;
                    WXMediaMessage msg = new WXMediaMessage(webpageobj);
                    msg.title = desc;
                    msg.description = desc;
                    msg.thumbData = WeiXinUtil.getBitmapBytes(BaseApplication.getInstance(), bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WeiXinUtil.buildTransaction("webpage");
                    req.message = msg;
                    // Timeline scene, matching sharewxfriendonline's fallback.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline ;
                    BaseApplication.wxApi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
