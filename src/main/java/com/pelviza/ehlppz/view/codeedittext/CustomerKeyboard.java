package com.pelviza.ehlppz.view.codeedittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The digit keyboard for entering an SMS code: DigitalKeyboard (digits and delete, reported to
 * its CustomerKeyboardClickListener) with the "X" key blank and disabled.
 */
public class CustomerKeyboard extends DigitalKeyboard {

    public CustomerKeyboard(Context context) {
        this(context, null);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setXButtonEnable(false);
    }
}
