package com.pelviza.ehlppz.cache;

import com.pelviza.ehlppz.bean.InvoiceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory invoice choices for the current payment, keyed by payment type. Cleared when the
 * payment page closes.
 */
public class InvoiceCache {

    private final Map<String, InvoiceBean> invoiceBeans = new HashMap<>();

    private static class Singleton {
        private static final InvoiceCache INSTANCE = new InvoiceCache();
    }

    public static InvoiceCache getInstance() {
        return Singleton.INSTANCE;
    }

    public synchronized void putInvoiceBean(String key, InvoiceBean invoiceBean) {
        invoiceBeans.put(key, invoiceBean);
    }

    /**
     * Null when nothing was stored under key.
     */
    public synchronized InvoiceBean getInvoiceBean(String key) {
        return invoiceBeans.get(key);
    }

    public synchronized void clear() {
        invoiceBeans.clear();
    }
}
