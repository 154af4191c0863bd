/*
 * Holds the data a payment screen needs. It travels as the Serializable "payBean" extra to
 * PayActivity and is stored in that activity's saved state. Amounts are kept as strings and
 * converted by callers such as PayFromByAllSettlement, which rounds totalMoney and discountAmount
 * with ArithUtil and subtracts one from the other. toPage selects the payment strategy, and the
 * remaining fields are plain properties read and written through their accessors.
 */
package com.pelviza.ehlppz.ui.pay;

import java.io.Serializable;

public class PayBean implements Serializable
{
    /**
     * Passed to PayStrategyFactory.create and compared in PayActivity with "1" and "2" before
     * opening order details or finishing.
     */
    private String toPage;//去向哪里的标记
    private String firstPayment;//首付
    /**
     * Rounded and shown as the amount to pay; discountAmount is subtracted when a discount applies
     * and rentType is not 3.
     */
    private String totalMoney;//租金总费用
    /**
     * PayActivity.postCode calls equals on this value after a successful report, so it must be
     * non-null by then; "1" selects the shorter routing branch there.
     */
    private String paymentType;//支付方式
    /**
     * Rounded by PayFromByAllSettlement, where "0.00" counts as no discount and hides the coupon
     * row.
     */
    private String discountAmount;//优惠劵
    private String payMoney;//支付金额
    private int selectIndex;//选中索引
    private String[] planIds;//卡券详情id
    private String typeClass;
    private String expressRule;
    private String finalAmount;//本期应还
    /**
     * PayActivity copies this in onCreate; for toPage "1" it is replaced by SpUtil's "orderNo"
     * before the detail screen opens.
     */
    private String orderNo;//订单编号
    private String expressFee;//运费
    /**
     * A value of 3 makes PayFromByAllSettlement ignore a nonzero discount and charge the full
     * totalMoney.
     */
    private int rentType;
    private String carId;
    private String instalmentPlanId;
    private String financingPlanId;
    private String addressId;
    private String app;

    //优惠券
    private String couponId;

    //发票
    private String invoiceTax;//发票税率
    private String invoiceStatus;//是否开发票
    private String invoiceName;
    private String invoiceTitle;//给那个公司开发票，公司名称
    private String invoiceCategory;//发物品还是发服务

    public String getToPage()
    {
        return toPage;
    }

    public void setToPage(String toPage)
    {
        this.toPage = toPage;
    }

    public String getFirstPayment()
    {
        return firstPayment;
    }

    public void setFirstPayment(String firstPayment)
    {
        this.firstPayment = firstPayment;
    }

    public String getTotalMoney()
    {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney)
    {
        this.totalMoney = totalMoney;
    }

    public String getPaymentType()
    {
        return paymentType;
    }

    public void setPaymentType(String paymentType)
    {
        this.paymentType = paymentType;
    }

    public String getDiscountAmount()
    {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount)
    {
        this.discountAmount = discountAmount;
    }

    public String getPayMoney()
    {
        return payMoney;
    }

    public void setPayMoney(String payMoney)
    {
        this.payMoney = payMoney;
    }

    public int getSelectIndex()
    {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex)
    {
        this.selectIndex = selectIndex;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller's edits show in this bean.
     */
    public String[] getPlanIds()
    {
        return planIds;
    }

    public void setPlanIds(String[] planIds)
    {
        this.planIds = planIds;
    }

    public String getExpressRule()
    {
        return expressRule;
    }

    public void setExpressRule(String expressRule)
    {
        this.expressRule = expressRule;
    }

    public String getFinalAmount()
    {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount)
    {
        this.finalAmount = finalAmount;
    }

    public String getTypeClass()
    {
        return typeClass;
    }

    public void setTypeClass(String typeClass)
    {
        this.typeClass = typeClass;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public String getExpressFee()
    {
        return expressFee;
    }

    public void setExpressFee(String expressFee)
    {
        this.expressFee = expressFee;
    }

    public String getCarId()
    {
        return carId;
    }

    public void setCarId(String carId)
    {
        this.carId = carId;
    }

    public int getRentType()
    {
        return rentType;
    }

    public void setRentType(int rentType)
    {
        this.rentType = rentType;
    }

    public String getInstalmentPlanId()
    {
        return instalmentPlanId;
    }

    public void setInstalmentPlanId(String instalmentPlanId)
    {
        this.instalmentPlanId = instalmentPlanId;
    }

    public String getFinancingPlanId()
    {
        return financingPlanId;
    }

    public void setFinancingPlanId(String financingPlanId)
    {
        this.financingPlanId = financingPlanId;
    }

    public String getAddressId()
    {
        return addressId;
    }

    public void setAddressId(String addressId)
    {
        this.addressId = addressId;
    }

    public String getApp()
    {
        return app;
    }

    public void setApp(String app)
    {
        this.app = app;
    }

    public String getCouponId()
    {
        return couponId;
    }

    public void setCouponId(String couponId)
    {
        this.couponId = couponId;
    }

    public String getInvoiceStatus()
    {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus)
    {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceTax()
    {
        return invoiceTax;
    }

    public void setInvoiceTax(String invoiceTax)
    {
        this.invoiceTax = invoiceTax;
    }

    public String getInvoiceName()
    {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName)
    {
        this.invoiceName = invoiceName;
    }

    public String getInvoiceTitle()
    {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle)
    {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceCategory()
    {
        return invoiceCategory;
    }

    public void setInvoiceCategory(String invoiceCategory)
    {
        this.invoiceCategory = invoiceCategory;
    }

    private String unRepayAmount;

    public String getUnRepayAmount()
    {
        return unRepayAmount;
    }

    public void setUnRepayAmount(String unRepayAmount)
    {
        this.unRepayAmount = unRepayAmount;
    }

    public String getAvailableCreditAmount()
    {
        return availableCreditAmount;
    }

    public void setAvailableCreditAmount(String availableCreditAmount)
    {
        this.availableCreditAmount = availableCreditAmount;
    }

    /**
     * Declaring this field after its accessors has no effect in Java; it behaves like the fields
     * declared at the top.
     */
    private String availableCreditAmount;
}
