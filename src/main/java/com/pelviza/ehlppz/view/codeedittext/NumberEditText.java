/*
 * Shows a horizontal row of equal-width boxes, one per character, four by default.
 * setPasswordNumber rebuilds the row and the TextView array that the other methods index into.
 * Callers pass the whole current input string, not a single character. addPassword,
 * deleteLastPassword and setEditText map that string onto the boxes, switching each box's
 * background between filled and empty.
 */
package com.pelviza.ehlppz.view.codeedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.DensityUtil;

public class NumberEditText extends LinearLayout  {
    /**
     * Default box count, applied by createView when any constructor runs.
     */
    private int mPasswordNumber=4;
    private TextView[] inputTv;

    public NumberEditText(Context context) {
        super(context);
        createView();
    }

    public NumberEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createView();

    }

    public NumberEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();

    }


    /**
     * All three constructors route here, so every instance starts with the default box row.
     */
    private void createView(){
        setOrientation(HORIZONTAL);
        setPasswordNumber(mPasswordNumber);
    }

    /**
     * 设置密码长度
     * @param passwordNumber
     */
    public void setPasswordNumber(int passwordNumber) {
        mPasswordNumber=passwordNumber;
        // Existing boxes and any text in them are discarded, so the text must be set again after a
        // resize.
        removeAllViews();
        inputTv=new TextView[mPasswordNumber];
        for (int i = 0; i < mPasswordNumber; i++) {
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.shape_getcode_noselect);
            // A width of 0 with weight 1 makes the boxes split the row evenly. With 4 boxes there
            // are three 10 dp gaps, since the first box has no left margin.
            LayoutParams layoutParams = new LayoutParams(0, DensityUtil.dp2px(50.0F,getContext()));
            if(i!=0){
                layoutParams.leftMargin=DensityUtil.dp2px(10.0F,getContext());
            }
            layoutParams.weight=1;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            addView(textView);
            inputTv[i]=textView;
        }

    }

    public int getmPasswordNumber() {
        return mPasswordNumber;
    }

    /**
     * 添加一个密码
     * @param password
     */
    public void addPassword(String password) {
        // Input longer than the box count is ignored entirely. Shorter input fills the leading
        // boxes and leaves the later boxes as they were.
        if(password.length()>mPasswordNumber){
            return;
        }
        char[] chars = password.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            inputTv[i].setBackgroundResource(R.drawable.shape_getcode);
            inputTv[i].setText(""+chars[i]);
        }

    }

    /**
     * 取消密码
     * @param password
     */
    public void deleteLastPassword(String password) {
        // Expects the string after the deletion and redraws every box from it.
        char[] chars = password.toCharArray();
        setEditText(chars);
    }

    /**
     * Each box is either filled from chars or reset to empty. For "12" with 4 boxes, boxes 0 and 1
     * show 1 and 2, and boxes 2 and 3 are cleared. Characters past the box count are ignored.
     */
    public void setEditText(char[] chars){
        for (int i = 0; i < mPasswordNumber; i++) {
            if(i<chars.length){
                inputTv[i].setBackgroundResource(R.drawable.shape_getcode);
                inputTv[i].setText(""+chars[i]);
            }else {
                inputTv[i].setBackgroundResource(R.drawable.shape_getcode_noselect);
                inputTv[i].setText("");
            }
        }
    }

}
