/*
 * Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener of Android-PickerView (not
 * served by any registry): receives the chosen index of each column on confirm. A column that is
 * not shown gives 0, a shown column with no items gives -1.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
