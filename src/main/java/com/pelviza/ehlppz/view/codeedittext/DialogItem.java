/*
 * Plain mutable holder of a text, drawable, resource id and click listener.
 */
package com.pelviza.ehlppz.view.codeedittext;

import android.graphics.drawable.Drawable;
import android.view.View;

public class DialogItem {
    public CharSequence text;
    public Drawable drawable;
    public int resourceId;
    public View.OnClickListener listener;
}
