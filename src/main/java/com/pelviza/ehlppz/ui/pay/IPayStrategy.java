package com.pelviza.ehlppz.ui.pay;

import android.app.Activity;
import android.view.View;

/**
 * One way of paying on PayActivity, picked by PayStrategyFactory from PayBean.toPage. It fills the
 * pay screen's rows and total from the bean, loads the pay ways and, on confirm, hands the chosen
 * way to OrderCreateLogic.
 */
public interface IPayStrategy {
    /**
     * view is PayActivity's content view and activity is the PayActivity itself.
     */
    void payStrategy(View view, PayBean payBean, Activity activity);
}
