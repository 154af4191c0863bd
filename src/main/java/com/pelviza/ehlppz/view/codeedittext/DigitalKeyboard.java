/*
 * Inflates a keypad layout into itself, then walks its children and registers itself as the click
 * listener on every leaf view. The delete view also gets touch and long-click handling. Tapping a
 * TextView reports its trimmed text through click(), and tapping the delete view reports delete().
 * Holding delete starts a handler loop that keeps calling delete() until the finger lifts, the
 * gesture is cancelled or removeHandler() runs. Events go to a single listener set through
 * setOnCustomerKeyboardClickListener; until one is set, key presses are dropped.
 */
package com.pelviza.ehlppz.view.codeedittext;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.utils.DebugLog;

import java.lang.ref.WeakReference;

/**
 * 数字键盘
 */
public class DigitalKeyboard extends LinearLayout implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
    /**
     * Single receiver for key and delete events; while null, onClick and the repeat loop do
     * nothing.
     */
    private CustomerKeyboardClickListener mListener;
    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the view must
     * be built on a thread that has one, normally the UI thread.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * The message "what" value used only for the repeating delete.
     */
    private static final int MSG_CODE = 1000;

    public DigitalKeyboard(Context context) {
        this(context, null);
    }

    public DigitalKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views as children, so the walk on the
        // next line must come after it or it would find no children.
        this.inflate(context, R.layout.view_digital_keyboard, this);
        setItemClickListener(this);
    }

    /**
     * Finding nothing is tolerated. When disabled, the key shows no text and, being disabled, no
     * longer fires onClick.
     */
    public void setXButtonEnable(boolean enable) {
        TextView x = findViewById(R.id.tvX);
        if (x != null) {
            x.setEnabled(enable);
            if (enable) {
                x.setText("X");
            } else {
                x.setText("");
            }
        }
    }

    /**
     * Only leaf views get listeners; a ViewGroup is just descended into. Views added later are not
     * covered.
     */
    private void setItemClickListener(View view) {
        if (view instanceof ViewGroup) {//判断是否是ViewGroup的属性，如果为true向下继续寻找
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setItemClickListener(viewGroup.getChildAt(i));
            }
        } else {
            if (view.getId() == R.id.ivDelete) {
                view.setOnTouchListener(this);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
            } else {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any TextView leaf sends its own label, including the X key, so a tap on a key labelled "
        // 7 " sends "7".
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (mListener != null) {
                mListener.click(text);
            }
        } else {
            if (view.getId() == R.id.ivDelete) {
                //删除号码
                DebugLog.i("cxx", "onClick");
                if (mListener != null) {
                    mListener.delete();
                }
            }
        }
    }


    /**
     * Returning true consumes the long press, so no extra click, and thus no extra delete(),
     * follows when the finger is released.
     */
    @Override
    public boolean onLongClick(View view) {
        DebugLog.i("cxx", "onLongClick");
        // Holding delete starts a repeat: first delete after 300 ms, then one every 100 ms until
        // ACTION_UP, ACTION_CANCEL or removeHandler() clears the queue.
        handler.sendEmptyMessageDelayed(MSG_CODE, 300);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down, up and cancel return false so the view's own handling still fires click and long-click;
        // other actions are consumed here.
        if (v.getId() == R.id.ivDelete) {
            if (event != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DebugLog.i("cxx", "ACTION_DOWN");
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //长按松手事件
                    handler.removeCallbacksAndMessages(null);
                    DebugLog.i("cxx", "ACTION_UP");
                    return false;
                }
                DebugLog.i("cxx", "ACTION_MOVE");
            }
        }
        return true;
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        mListener = listener;
    }

    /**
     * 键盘点击接口
     */
    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }


    /**
     * 使用静态内部类防止内存泄露
     */
    private static class MyHandler extends Handler {
        private WeakReference<DigitalKeyboard> mView;

        MyHandler(DigitalKeyboard view) {
            super();
            mView = new WeakReference<DigitalKeyboard>(view);
        }

        /**
         * Each MSG_CODE does one delete and schedules the next, so the loop stops only when
         * messages are removed. For example, holding 700 ms past the long press gives deletes at
         * 300, 400 and so on up to 1000 ms, which is 8 in all.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak referent may already be collected while messages are still queued, so this
            // guard skips the work.
            if (mView.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CODE:
                    if (mView.get().mListener != null) {
                        mView.get().mListener.delete();
                    }
                    sendEmptyMessageDelayed(MSG_CODE, 100);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lets the owner stop a pending repeat, for example when leaving the screen; otherwise the
     * loop keeps running while the keyboard is still reachable.
     */
    public void removeHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
