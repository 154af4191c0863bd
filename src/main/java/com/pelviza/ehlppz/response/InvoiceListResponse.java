package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * The invoices of one order.
 */
public class InvoiceListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int category;
        private String categoryCN;
        private String status;
        private String statusCN;
        private String pdfUrl;
        /**
         * In cents: the app divides it by 100.
         */
        private String totalPriceIncludingTax;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCategoryCN() {
            return categoryCN;
        }

        public void setCategoryCN(String categoryCN) {
            this.categoryCN = categoryCN;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusCN() {
            return statusCN;
        }

        public void setStatusCN(String statusCN) {
            this.statusCN = statusCN;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public String getTotalPriceIncludingTax() {
            return totalPriceIncludingTax;
        }

        public void setTotalPriceIncludingTax(String totalPriceIncludingTax) {
            this.totalPriceIncludingTax = totalPriceIncludingTax;
        }
    }
}
