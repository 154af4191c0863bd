// Stand-in for the payment channel's plugin (the billing service that takes the payment); it never takes money.
package com.pelviza.paystub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started for result by OrderCreateLogic with the pay order as "tn". Like the real plugin it
 * answers at once with "pay_result" and, for a payment made, "result_data" ({"sign":..,"data":..}).
 * It answers every request unpaid: "cancel". Nothing the app starts, sets or sends can change
 * that; only a test in this package may set {@link #paidForTest}.
 */
public class PaymentPluginActivity extends Activity {

    /**
     * Test hook, used by tests alone: true makes the stand-in answer "success". Defaults to unpaid.
     */
    static boolean paidForTest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (paidForTest) {
            data.putExtra("pay_result", "success");
            data.putExtra("result_data", "{\"sign\":\"\",\"data\":\"\"}");
        } else {
            data.putExtra("pay_result", "cancel");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
