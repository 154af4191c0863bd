/*
 * A GridView that asks for the full height of all its rows, so it can sit inside a scrolling
 * parent, and after drawing its children paints divider lines over them. The column count comes
 * from the grid width divided by the first child's width. Each cell gets a right-edge vertical
 * line and, outside the last row, a bottom line; empty slots of an unfilled last row get vertical
 * lines too.
 */
package com.pelviza.ehlppz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.pelviza.ehlppz.R;

public class SquareGridView extends GridView {



    public SquareGridView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public SquareGridView(Context context) {
        super(context);
    }


    public SquareGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // An AT_MOST spec with a very large size lets the grid measure every row instead of
        // scrolling; shifting by 2 keeps the size clear of the two high bits a MeasureSpec uses
        // for its mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //第一个childView
        View childView = getChildAt(0);
        if (childView == null) {
            return;
        }
        //每一行的个数
        int mColumnNum = getWidth() / childView.getWidth();

        //获取一共有多少child
        int n = getChildCount();

        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line));
        float lineHeight = getContext().getResources().getDimension(R.dimen.divide_line_height);
        mPaint.setStrokeWidth((lineHeight > 1) ? lineHeight : 1);

        for (int i = 0; i < n; i++) {
            View item = getChildAt(i);
            int j = i + 1;
            if (j % mColumnNum == 0) {
                //每行最后一个的底部横线
                if (n % mColumnNum != 0 || j <= (n / mColumnNum - 1) * mColumnNum) {
                    canvas.drawLine(item.getLeft(), item.getBottom(), item.getRight() + 10,item.getBottom(), mPaint);
                }
            } else {
                int remainder = n % mColumnNum;
                // With n = 7 and 4 columns the remainder is 3, so j = 5 to 7 fall in the unfilled
                // last row.
                if (j > n - remainder) {
                    //未排满的最后一行的纵向线
                    canvas.drawLine(item.getRight(), item.getTop() - 10, item.getRight(), item.getBottom() + 12, mPaint);
                } else {
                    //排满时最后一行的纵向线加长
                    int k = (remainder == 0 && j > (n / mColumnNum - 1) * mColumnNum) ? 20 : 2;
                    canvas.drawLine(item.getRight(), item.getTop() - 20, item.getRight(), item.getBottom() + k, mPaint);
                    //底部横线
                    if (remainder != 0 || j <= (n / mColumnNum - 1) * mColumnNum) {
                        canvas.drawLine(item.getLeft(), item.getBottom(), item.getRight(), item.getBottom(), mPaint);
                    }
                }
            }
        }

        //最后一行的空白（没有对象的补齐）
        if (n % mColumnNum != 0) {
            // Draws one line per missing slot, starting at the last child's right edge and
            // stepping one cell width each time; n = 7 with 4 columns draws one line.
            for (int j = 0; j < (mColumnNum - (n % mColumnNum)); j++) {
                View lastView = getChildAt(n - 1);
                canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(),lastView.getRight() + lastView.getWidth() * j, lastView.getBottom(), mPaint);
            }
        }
    }
}
