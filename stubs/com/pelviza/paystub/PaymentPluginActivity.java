// Stand-in for the payment channel's plugin (the billing service that takes the payment); it never takes money.
package com.pelviza.paystub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelviza.stubserver.ApiServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Started for result by OrderCreateLogic with the pay order as "tn". Like the real plugin it
 * answers at once with "pay_result" and, for a payment made, "result_data" ({"sign":..,"data":..}).
 * It answers every request unpaid: "cancel". Nothing the app starts, sets or sends can change
 * that; only a test in this package may set {@link #paidForTest}. A payment made is first
 * reported to the merchant's server (the stand-in API server's /paystub/notify), as a channel
 * does, before the app hears of it.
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
            notifyPaid(getIntent().getStringExtra("tn"));
            data.putExtra("pay_result", "success");
            data.putExtra("result_data", "{\"sign\":\"\",\"data\":\"\"}");
        } else {
            data.putExtra("pay_result", "cancel");
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private static void notifyPaid(String tn) {
        Thread notice = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.BASE + "/paystub/notify?tn="
                        + URLEncoder.encode(tn, "UTF-8")).openConnection();
                c.getResponseCode();
                c.disconnect();
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in server did not take the payment notice", e);
            }
        });
        notice.start();
        try {
            notice.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
