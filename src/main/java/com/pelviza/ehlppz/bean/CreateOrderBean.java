/*
 * Serializable holder for the values gathered to create an order: the car type, financing and
 * instalment plan ids, address, app, payment type, coupon, and the invoice fields. Every field is
 * a String with a plain getter and setter and no validation, so any field left unset stays null.
 */
package com.pelviza.ehlppz.bean;

import java.io.Serializable;

/**
 * @Description: 创建订单的bean
 */
public class CreateOrderBean implements Serializable {

    /**
     * Ids are kept as strings, and any conversion is left to the code that reads them.
     */
    private String carTypeId;
    private String financingPlanId;
    private String instalmentPlanId;
    private String addressId;
    /**
     * app and paymentType accept any string; no allowed values are checked here.
     */
    private String app;
    private String paymentType;
    private String couponId;
    /**
     * The invoice fields are stored independently, and nothing here ties invoiceName, invoiceTitle
     * or invoiceCategory to invoiceStatus.
     */
    private String invoiceStatus;
    private String invoiceTax;
    private String invoiceName;
    private String invoiceTitle;
    private String invoiceCategory;

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getFinancingPlanId() {
        return financingPlanId;
    }

    public void setFinancingPlanId(String financingPlanId) {
        this.financingPlanId = financingPlanId;
    }

    public String getInstalmentPlanId() {
        return instalmentPlanId;
    }

    public void setInstalmentPlanId(String instalmentPlanId) {
        this.instalmentPlanId = instalmentPlanId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceTax() {
        return invoiceTax;
    }

    public void setInvoiceTax(String invoiceTax) {
        this.invoiceTax = invoiceTax;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceCategory() {
        return invoiceCategory;
    }

    public void setInvoiceCategory(String invoiceCategory) {
        this.invoiceCategory = invoiceCategory;
    }
}
