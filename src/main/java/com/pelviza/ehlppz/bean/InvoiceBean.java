/*
 * Serializable holder for invoice details: name, work unit name, status, title, a tax string, and
 * two lists of invoice categories, one of response DataBean objects and one of plain strings. The
 * lists are stored and returned by reference, so changes made through a getter's result show up in
 * the bean.
 */
package com.pelviza.ehlppz.bean;

import com.pelviza.ehlppz.response.InvoiceCategoryResponse;

import java.io.Serializable;
import java.util.List;

public class InvoiceBean implements Serializable {

    private String name;
    private String workUnitName;
    private String invoiceStatus;
    private String invoiceTitle;
    private String invoiceTax;
    /**
     * Java serialization of this bean succeeds only if every DataBean element is itself
     * Serializable.
     */
    private List<InvoiceCategoryResponse.DataBean> list;
    /**
     * Kept apart from list and never derived from it here, so the caller must fill each list
     * separately.
     */
    private List<String> invoiceCategoryList;

    public List<String> getInvoiceCategoryList() {
        return invoiceCategoryList;
    }

    public void setInvoiceCategoryList(List<String> invoiceCategoryList) {
        this.invoiceCategoryList = invoiceCategoryList;
    }

    public List<InvoiceCategoryResponse.DataBean> getList() {
        return list;
    }

    public void setList(List<InvoiceCategoryResponse.DataBean> list) {
        this.list = list;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkUnitName() {
        return workUnitName;
    }

    public void setWorkUnitName(String workUnitName) {
        this.workUnitName = workUnitName;
    }

    public String getInvoiceTax() {
        return invoiceTax;
    }

    public void setInvoiceTax(String invoiceTax) {
        this.invoiceTax = invoiceTax;
    }
}
