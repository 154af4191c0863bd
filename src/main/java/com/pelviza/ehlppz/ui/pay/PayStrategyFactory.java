/*
 * Maps a string code from "1" to "5" to a payment strategy for each entry point. The static block
 * fills the map once, so repeat calls with the same code return the same instance, and unknown
 * codes return null.
 */
package com.pelviza.ehlppz.ui.pay;

import java.util.HashMap;
import java.util.Map;

public class PayStrategyFactory {
    private static PayStrategyFactory factory = new PayStrategyFactory();
    /**
     * Instances are shared, so fields one strategy stores during payStrategy remain there until it
     * is used again.
     */
    private static Map<String, IPayStrategy> strategyMap = new HashMap<>();

    static {
        strategyMap.put("1", new PayFromByPayMentDetail());
        strategyMap.put("2", new PayFromByOrderDetail());
        strategyMap.put("3", new PayFromByRepaymentDetail());
        strategyMap.put("4", new PayFromByBill());
        strategyMap.put("5", new PayFromByAllSettlement());
    }
    public static PayStrategyFactory getInstance(){
        return factory;
    }
    public IPayStrategy create(String payType) {
        return strategyMap.get(payType);
    }
}
