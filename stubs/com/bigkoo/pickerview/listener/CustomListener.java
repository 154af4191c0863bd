/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener of Android-PickerView (not served by
 * any registry): receives the root of the caller's own picker layout once it is inflated, so the
 * caller can wire its buttons (which then call returnData() / dismiss()).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
