/*
 * Builds full-screen PopupWindows that show a layout centred, at the bottom, at the top or as a
 * drop-down. Each show method goes through initPopupWindow. It nests the content in a container
 * placed by the Mode's gravity, wraps that in a full-screen root with a dim or clear background,
 * and makes taps on the root dismiss the popup. createPopupWindow sizes the window to fill the
 * screen and gives it focus and soft input. Listeners run after showing, receiving the content
 * view and the window so callers can bind views.
 */
package com.pelviza.ehlppz.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;
import com.velmefen.library.utils.DensityUtil;

import java.lang.reflect.Field;

/**
 * popupWindow工具类
 **/

public class PopupUtil {
    /**
     * Sets container gravity and background in initPopupWindow: Center, Bottom and Top set
     * gravity, Drop clears the dim background, and DropBlack keeps it.
     */
    enum Mode {
        Center, Bottom, Drop, DropBlack, Top
    }

    public interface ShowListener {
        void onShow(View selfView, PopupWindow popupWindow);
    }

    //居中popupWindow
    public static void showInCenter(Activity context, int layout, ShowListener listener, boolean isOutsideTouchable, int popMargin) {
        // Inflated from the application context rather than the Activity, with no parent, and
        // shown over the Activity's decor view.
        View rootView = LayoutInflater.from(BaseApplication.getInstance()).inflate(layout, null);
        PopupWindow popupWindow = initPopupWindow(rootView, Mode.Center, isOutsideTouchable, context, popMargin);
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // listener is called without a null check, after the window is already showing.
        listener.onShow(rootView, popupWindow);
    }

    //居中popupWindow
    public static PopupWindow showInCenterPopWin(Activity context, View rootView, boolean isOutsideTouchable, int popMargin) {
        // Builds the window but does not show it; the caller must show it.
        return initPopupWindow(rootView, Mode.Center, isOutsideTouchable, context, popMargin);
    }

    //底部popupWindow
    public static void showInBottom(Activity context, int layout, ShowListener listener, boolean isOutsideTouchable, int popMargin) {
        View rootView = LayoutInflater.from(BaseApplication.getInstance()).inflate(layout, null);
        PopupWindow popupWindow = initPopupWindow(rootView, Mode.Bottom, isOutsideTouchable, context, popMargin);
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        listener.onShow(rootView, popupWindow);
    }

    //顶部popupWindow
    public static void showInTop(Activity context, View rootView, ShowListener listener, boolean isOutsideTouchable, int popMargin) {
        PopupWindow popupWindow = initPopupWindow(rootView, Mode.Top, isOutsideTouchable, context, popMargin);
        // The animation style is set before showAtLocation so that it applies to this showing.
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        listener.onShow(rootView, popupWindow);
    }

    /**
     * Reads the status bar dimension id by reflection on the platform's internal R$dimen; any
     * failure is printed and gives 0.
     */
    private static int getStatusBarHeight(Activity activity) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //下拉popupWindow
    public static void showInDrop(Activity context, int layout, View locationView, int x, int y, ShowListener listener, boolean isOutsideTouchable, int popMargin) {
        // Unlike the other show methods, this one inflates with the Activity itself.
        View rootView = LayoutInflater.from(context).inflate(layout, null);
        PopupWindow popupWindow = initPopupWindow(rootView, Mode.Drop, isOutsideTouchable, context, popMargin);
        if (popupWindow != null) {
            // Anchors the window below locationView, offset by x and y pixels.
            popupWindow.showAsDropDown(locationView, x, y);
            listener.onShow(rootView, popupWindow);
        }
    }

    //初始化popupWindow
    public static PopupWindow initPopupWindow(View rootView, Mode mode, boolean isOutsideTouchable, Activity activity, int popMargin) {
        // 0x7f000000 is black at alpha 0x7f, about half opaque; Drop switches it to fully
        // transparent.
        int bg = 0x7f000000;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout popupContainer = new FrameLayout(BaseApplication.getInstance());
        // The content spans the full width and wraps its height; gravity then places it inside the
        // full-screen root.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (mode) {
            case Center:
                // Center adds popMargin dp on the left and right: popMargin 20 gives 20 dp,
                // converted to px, on each side.
                containerParams.setMargins(DensityUtil.dp2px(popMargin, activity), 0, DensityUtil.dp2px(popMargin, activity), 0);
                containerParams.gravity = Gravity.CENTER;
                popupContainer.setLayoutParams(containerParams);
                break;
            case Bottom:
                containerParams.gravity = Gravity.BOTTOM;
                break;
            case DropBlack:
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case Drop:
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bg = 0x00000000;
                break;
            case Top:
                containerParams.gravity = Gravity.TOP;
                break;
        }
        popupContainer.setLayoutParams(containerParams);
        popupContainer.addView(rootView);

        FrameLayout root = new FrameLayout(BaseApplication.getInstance());
        root.setLayoutParams(params);
        root.setBackgroundColor(bg);
        root.addView(popupContainer);
        // The window is created before the listeners so that the root's click handler can dismiss
        // it.
        PopupWindow popupWindow = createPopupWindow(root, isOutsideTouchable);
        //点击内容之外的地方 取消pop
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 拦截内容区域的点击，避免触发外层的关闭
        popupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return popupWindow;
    }

    public static PopupWindow createPopupWindow(View view, boolean isOutsideTouchable) {
        // Width and height fill the screen, so the root's background covers everything and taps
        // outside the content land on root.
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside touches are always enabled; the isOutsideTouchable argument only turns clipping
        // off, letting the window extend past the screen edges.
        popupWindow.setOutsideTouchable(true);
        if (isOutsideTouchable) {
            popupWindow.setClippingEnabled(false);
        }

        // The window can take keyboard input, and ADJUST_RESIZE resizes it to make room for the
        // keyboard.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;
    }

}
