package com.pelviza.ehlppz.response;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one order.
 */
public class OrderDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String no;
        private int orderStatus;
        private int rentType;
        private String typeClass;
        /**
         * 1 is full payment, anything else instalments.
         */
        private int paymentType;
        private String statusCommentText;
        private int financingPlanId;
        private int instalmentPlanId;
        /**
         * yyyy-MM-dd HH:mm:ss, like closeTime.
         */
        private String serverTime;
        private String closeTime;
        private String createTime;
        /**
         * "0" until the buyer has posted a comment.
         */
        private String hasCarStory;
        /**
         * "0" when the order has no after-sales request.
         */
        private String hasAfterSale;
        private int afterSaleId;
        /**
         * 1 while after-sales can still be requested.
         */
        private int afterSaleStatus;
        private int carId;
        private CarInfoBean carInfo;
        private FinancingPlanBean financingPlan;
        private InstalmentPlanBean instalmentPlan;
        private FeeInfoBean feeInfo;
        private ExpressInfoBean expressInfo;
        private RepaymentInfoBean repaymentInfo;
        private InvoiceBean invoice;
        private List<InstallmentAgreementListBean> installmentAgreementList;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getRentType() {
            return rentType;
        }

        public void setRentType(int rentType) {
            this.rentType = rentType;
        }

        public String getTypeClass() {
            return typeClass;
        }

        public void setTypeClass(String typeClass) {
            this.typeClass = typeClass;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public String getStatusCommentText() {
            return statusCommentText;
        }

        public void setStatusCommentText(String statusCommentText) {
            this.statusCommentText = statusCommentText;
        }

        public int getFinancingPlanId() {
            return financingPlanId;
        }

        public void setFinancingPlanId(int financingPlanId) {
            this.financingPlanId = financingPlanId;
        }

        public int getInstalmentPlanId() {
            return instalmentPlanId;
        }

        public void setInstalmentPlanId(int instalmentPlanId) {
            this.instalmentPlanId = instalmentPlanId;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getHasCarStory() {
            return hasCarStory;
        }

        public void setHasCarStory(String hasCarStory) {
            this.hasCarStory = hasCarStory;
        }

        public String getHasAfterSale() {
            return hasAfterSale;
        }

        public void setHasAfterSale(String hasAfterSale) {
            this.hasAfterSale = hasAfterSale;
        }

        public int getAfterSaleId() {
            return afterSaleId;
        }

        public void setAfterSaleId(int afterSaleId) {
            this.afterSaleId = afterSaleId;
        }

        public int getAfterSaleStatus() {
            return afterSaleStatus;
        }

        public void setAfterSaleStatus(int afterSaleStatus) {
            this.afterSaleStatus = afterSaleStatus;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public CarInfoBean getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(CarInfoBean carInfo) {
            this.carInfo = carInfo;
        }

        public FinancingPlanBean getFinancingPlan() {
            return financingPlan;
        }

        public void setFinancingPlan(FinancingPlanBean financingPlan) {
            this.financingPlan = financingPlan;
        }

        public InstalmentPlanBean getInstalmentPlan() {
            return instalmentPlan;
        }

        public void setInstalmentPlan(InstalmentPlanBean instalmentPlan) {
            this.instalmentPlan = instalmentPlan;
        }

        public FeeInfoBean getFeeInfo() {
            return feeInfo;
        }

        public void setFeeInfo(FeeInfoBean feeInfo) {
            this.feeInfo = feeInfo;
        }

        public ExpressInfoBean getExpressInfo() {
            return expressInfo;
        }

        public void setExpressInfo(ExpressInfoBean expressInfo) {
            this.expressInfo = expressInfo;
        }

        public RepaymentInfoBean getRepaymentInfo() {
            return repaymentInfo;
        }

        public void setRepaymentInfo(RepaymentInfoBean repaymentInfo) {
            this.repaymentInfo = repaymentInfo;
        }

        public InvoiceBean getInvoice() {
            return invoice;
        }

        public void setInvoice(InvoiceBean invoice) {
            this.invoice = invoice;
        }

        public List<InstallmentAgreementListBean> getInstallmentAgreementList() {
            return installmentAgreementList;
        }

        public void setInstallmentAgreementList(List<InstallmentAgreementListBean> installmentAgreementList) {
            this.installmentAgreementList = installmentAgreementList;
        }

        public static class CarInfoBean {

            private String carBrand;
            private String commendImg;
            private String guidePrice;
            private int loanId;

            public String getCarBrand() {
                return carBrand;
            }

            public void setCarBrand(String carBrand) {
                this.carBrand = carBrand;
            }

            public String getCommendImg() {
                return commendImg;
            }

            public void setCommendImg(String commendImg) {
                this.commendImg = commendImg;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }

            public int getLoanId() {
                return loanId;
            }

            public void setLoanId(int loanId) {
                this.loanId = loanId;
            }
        }

        public static class FinancingPlanBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class InstalmentPlanBean {

            private String term;
            private String monthlyRepayment;

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public String getMonthlyRepayment() {
                return monthlyRepayment;
            }

            public void setMonthlyRepayment(String monthlyRepayment) {
                this.monthlyRepayment = monthlyRepayment;
            }
        }

        public static class FeeInfoBean {

            private String downPayment;
            private String expressFee;

            public String getDownPayment() {
                return downPayment;
            }

            public void setDownPayment(String downPayment) {
                this.downPayment = downPayment;
            }

            public String getExpressFee() {
                return expressFee;
            }

            public void setExpressFee(String expressFee) {
                this.expressFee = expressFee;
            }
        }

        public static class ExpressInfoBean {

            private String receiverName;
            private String receiverMobile;
            private String receiverAddress;
            private String expressCompany;
            private String expressNo;

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getExpressCompany() {
                return expressCompany;
            }

            public void setExpressCompany(String expressCompany) {
                this.expressCompany = expressCompany;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public void setExpressNo(String expressNo) {
                this.expressNo = expressNo;
            }
        }

        public static class RepaymentInfoBean {

            private int alreadyTerm;
            private String term;

            public int getAlreadyTerm() {
                return alreadyTerm;
            }

            public void setAlreadyTerm(int alreadyTerm) {
                this.alreadyTerm = alreadyTerm;
            }

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }
        }

        /**
         * Invoice of the order. Serializable because it travels between screens in intents.
         */
        public static class InvoiceBean implements Serializable {

            private String title;
            private String name;
            private String tax;
            private int status;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTax() {
                return tax;
            }

            public void setTax(String tax) {
                this.tax = tax;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * One agreement of the order.
     */
    public static class InstallmentAgreementListBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
