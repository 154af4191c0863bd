/*
 * Base fragment that registers every instance with the default EventBus for its lifetime and
 * tracks visibility from both setUserVisibleHint and onHiddenChanged. It calls lazyLoad once per
 * created view. onCreateView marks the view prepared after the subclass's createView returns. Each
 * change to visible runs chckLazyLoad, which fires only when the view is prepared, the fragment is
 * visible and no load has yet happened for this view. setDialogShow lazily builds one CommonDialog
 * whose clicks are routed to the optional ToRightSomething or ToLeftSomething callbacks, together
 * with the dialog's button text and content.
 */
package com.pelviza.ehlppz.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelviza.ehlppz.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 所有Fragment的基类
 */

public abstract class BaseFragment extends Fragment
{

    /**
     * Written by both setUserVisibleHint and onHiddenChanged, so whichever ran last decides its
     * value.
     */
    private boolean isVisible=false;//当前Fragment是否可见
    private boolean isPrepared = false;//标志位，View是否初始化完成。
    /**
     * Reset to true by each onCreateView, so a rebuilt view gets its own lazyLoad.
     */
    private boolean isFirstLoad = true;//是否第一次加载
    public CommonDialog permissionDialog;
    public ToRightSomething toRightSomething;
    public ToLeftSomething toLeftSomething;

    public void setToLeftSomething(ToLeftSomething toLeftSomething) {
        this.toLeftSomething = toLeftSomething;
    }

    public void setToRightSomething(ToRightSomething toRightSomething) {
        this.toRightSomething = toRightSomething;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration follows this call. EventBus.register fails for a class with no @Subscribe
        // method; the catch-all onEventMainThread(Object) below provides one, and it receives
        // every posted event on the main thread until a subclass overrides it.
        super.onCreate(savedInstanceState);
        //添加EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it EventBus would keep holding and
        // delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    //主线程处理事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object obj) {

    }


    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean canVisible() {
        return isVisible;
    }

    /**
     * 绑定视图。
     *
     * @param inflater           LayoutInflater实例
     * @param container          容器
     * @param savedInstanceState bundle
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset before the subclass builds the view, so a view rebuilt after onDestroyView can
        // lazy-load again.
        isFirstLoad = true;
        View view = createView(inflater, container, savedInstanceState);
        // Set only after createView returns. onCreateView does not call chckLazyLoad itself, so
        // lazyLoad waits for the next onVisible.
        isPrepared = true;
        return view;
    }

    /**
     * 给子类用来绑定视图和findID
     *
     * @param inflater           LayoutInflater实例
     * @param container          容器
     * @param savedInstanceState bundle
     * @return 绑定的视图
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /**
     * 视图是否可见的回调
     *
     * @param isVisibleToUser true  不可见 -> 可见
     *                        false 可见  -> 不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint that super just stored, which equals isVisibleToUser.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    /**
     * 显示dialog
     *
     * @param lefttext   左侧文字
     * @param rightText  右侧文字
     * @param title      标题
     * @param content    内容
     * @param singleFlag 是否单个按钮
     */
    public void setDialogShow(String title, String content, String lefttext, String rightText, boolean singleFlag) {
        // The dialog is built once with the current activity and the shared clickListener, then
        // reused; later calls only replace its texts and button mode.
        if (permissionDialog == null) {
            permissionDialog = new CommonDialog(getActivity(), clickListener);
        }
        permissionDialog.setDialogView(title,content,lefttext,rightText, singleFlag);
    }

    /**
     * Reads the current right, left and content texts from the dialog, using an empty string for
     * any view that is null. It passes them to the callback for the side that was clicked; if that
     * side has no callback set, the click does nothing.
     */
    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isRight) {
            String rightText = "";
            if(permissionDialog.getTvRight()!=null){
                rightText = permissionDialog.getTvRight().getText().toString();
            }
            String leftText = "";
            if(permissionDialog.getTvLeft()!=null){
                leftText = permissionDialog.getTvLeft().getText().toString();
            }
            String content = "";
            if(permissionDialog.getTvContent()!=null){
                content = permissionDialog.getTvContent().getText().toString();
            }
            //右侧
            if (isRight ) {
                if(null != toRightSomething){
                    toRightSomething.doRightSomething(rightText,content);
                }
            } else {
                //左侧
                if(null != toLeftSomething){
                    toLeftSomething.doLeftSomething(leftText,content);
                }
            }
        }
    };

    /**
     * Set through setToRightSomething; it receives the right button's text and the dialog content.
     */
    public interface ToRightSomething {
        void doRightSomething(String rightText, String content);
    }

    public interface ToLeftSomething {
        void doLeftSomething(String leftText, String content);
    }


    /**
     * 当Fragment被隐藏或者显示时调用
     *
     * @param hidden true -> 隐藏  false ->显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is the inverse of visible, so show and hide transactions reuse the same onVisible
        // and onInvisible pair.
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见的时候调用
     */
    protected void onVisible() {
        chckLazyLoad();
    }

    /**
     * 不可见的时候调用
     */
    protected void onInvisible() {
    }

    /**
     * 检测是否需要懒加载 true —> 需要
     */
    protected void chckLazyLoad() {
        // Example: a visible hint of true before onCreateView leaves isPrepared false, so nothing
        // loads. Once the view exists, the next change to visible loads once and sets isFirstLoad
        // to false, so later changes to visible skip lazyLoad.
        if (isPrepared && isVisible && isFirstLoad) {
            isFirstLoad = false;
            lazyLoad();
        }
    }

    /**
     * 懒加载，由子类重写
     */
    protected void lazyLoad() {

    }

}
