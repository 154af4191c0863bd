/*
 * Static helpers that load images into an ImageView with Glide. They differ in source (URL string,
 * resource id, Uri or File), in scaling (fitCenter, centerCrop or a fixed size) and in whether a
 * placeholder or error image is set. Eight of the nine take a Context, cast it to Activity and
 * skip the load while that Activity is finishing, so they must be given an Activity context; any
 * other Context throws ClassCastException. The overload without a Context loads through the
 * application instance instead. Where a fallback image is set, it is always R.mipmap.placeholder.
 */
package com.pelviza.ehlppz.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;

import java.io.File;

/**
 * 用于 Glide 的 ImageView 图片加载展示
 */
public class ImagePresenter {

    /**
     * 用于设置非首页的图片（有默认图片）
     *
     * @param context   上下文
     * @param url       用于图片链接的String
     * @param imageView 用于展示图片的ImageView
     */
    public static void display(Context context, String url, ImageView imageView) {
        // Returning early applies nothing to the view, not even the placeholder.
        if (((Activity) context).isFinishing()) {
            return;
        }

        // The placeholder shows while the image loads and the error image shows if loading fails;
        // fitCenter scales the image to fit inside the view and keeps its aspect ratio.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder))
                .into(imageView);
    }

    /**
     * 用于设置非首页的图片（有默认图片)，切中心
     *
     * @param context   上下文
     * @param url       用于图片链接的String
     * @param imageView 用于展示图片的ImageView
     */
    public static void displayCenterCrop(Context context, String url, ImageView imageView) {
        // A null or empty URL is skipped here, so the view does not get the error placeholder;
        // display() and displayOverrideCenterCrop have no such check and pass the URL to Glide.
        if (((Activity) context).isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }

        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder))
                .into(imageView);
    }

    /**
     * 用于设置非首页的图片（有默认图片）,自定ImageView的大小
     *
     * @param context   上下文
     * @param url       用于图片链接的String
     * @param imageView 用于展示图片的ImageView
     */
    public static void displayOverride(Context context, String url, ImageView imageView, int width, int height) {
        if (((Activity) context).isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }

        // override(width, height) makes Glide size the image to the given pixel dimensions instead
        // of the view's measured size; for example, 200 and 100 request a 200×100 target.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder)
                        .override(width, height))
                .into(imageView);
    }

    /**
     * 用于设置非首页的图片（有默认图片）,自定ImageView的大小,切中心
     *
     * @param context   上下文
     * @param url       用于图片链接的String
     * @param imageView 用于展示图片的ImageView
     */

    public static void displayOverrideCenterCrop(Context context, String url, ImageView imageView, int width, int height) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // centerCrop fills the override size and crops what overflows, instead of fitting the
        // image inside it.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder)
                        .override(width, height))
                .into(imageView);
    }

    /**
     * 使用Application上下文加载图片（有默认图片）
     *
     * @param url       数据中url字段
     * @param imageView 用于展示图片的ImageView
     */
    public static void display(String url, ImageView imageView) {
        // Bound to the application instance, so the request is not tied to any Activity's
        // lifecycle and has no isFinishing check; it needs only a view.
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.placeholder)
                        .error(R.mipmap.placeholder))
                .into(imageView);
    }

    /**
     * 用于设置资源的图片（无占位图）
     *
     * @param imageView 用于展示图片的ImageView
     * @param resource  int类型的资源ID
     */
    public static void displayDrawable(Context context, ImageView imageView, int resource) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // No placeholder is set; the placeholder mipmap appears only if loading the resource
        // fails.
        Glide.with(context)
                .load(resource)
                .apply(new RequestOptions()
                        .error(R.mipmap.placeholder))
                .into(imageView);
    }

    /**
     * 用于设置uri图片（无占位图）
     *
     * @param imageView 用于展示图片的ImageView
     */
    public static void displayUriFile(Context context, ImageView imageView, Uri uri) {
        // The Uri is handed to Glide as it is, and a failed load shows the placeholder mipmap.
        if (((Activity) context).isFinishing()) {
            return;
        }

        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .error(R.mipmap.placeholder))
                .into(imageView);
    }

    /**
     * 用于设置从本地取的图片（出错时显示默认图）切中心
     *
     * @param context   上下文
     * @param imageView 用于展示图片的ImageView
     * @param file      File对象
     */
    public static void displayFileCenterCrop(Context context, ImageView imageView, File file) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Here error is set before centerCrop; the two options set separate values, so the result
        // matches the other centerCrop helpers.
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions()
                        .error(R.mipmap.placeholder)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * 用于设置非首页的图片 (无占位图)
     *
     * @param context   上下文
     * @param url       用于图片链接的String
     * @param imageView 用于展示图片的ImageView
     */
    public static void displayNoPlaceHolder(Context context, String url, ImageView imageView) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Neither a placeholder nor an error image is set, so a failed load leaves no fallback
        // image.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .fitCenter())
                .into(imageView);
    }

}
