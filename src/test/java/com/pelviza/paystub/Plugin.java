package com.pelviza.paystub;

/** Test access to the payment plugin stand-in, which only test code may set to pay. */
public final class Plugin {
    private Plugin() {
    }

    /** Sets the plugin to pay (true) or to answer unpaid, as it does unless a test sets it. */
    public static void pays(boolean paid) {
        PaymentPluginActivity.paidForTest = paid;
    }
}
