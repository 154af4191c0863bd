package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Details of one goods item: specifications, financing plans and stock.
 */
public class GoodsDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String mallDetailTag;
        private String mallListTag;
        private boolean favorited;
        private int rentType;
        private int selectedInstalmentPlanId;
        private List<String> carImgList;
        private List<ColorListBean> colorList;
        private List<SizeListBean> sizeList;
        private List<NetworkListBean> networkList;
        private List<PackageListBean> packageList;
        private List<FinancingPlansBean> financingPlans;
        private List<ProductStockListBean> productStockList;
        private TermTypeTxtBean termTypeTxt;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMallDetailTag() {
            return mallDetailTag;
        }

        public void setMallDetailTag(String mallDetailTag) {
            this.mallDetailTag = mallDetailTag;
        }

        public String getMallListTag() {
            return mallListTag;
        }

        public void setMallListTag(String mallListTag) {
            this.mallListTag = mallListTag;
        }

        public boolean isFavorited() {
            return favorited;
        }

        public void setFavorited(boolean favorited) {
            this.favorited = favorited;
        }

        public int getRentType() {
            return rentType;
        }

        public void setRentType(int rentType) {
            this.rentType = rentType;
        }

        public int getSelectedInstalmentPlanId() {
            return selectedInstalmentPlanId;
        }

        public void setSelectedInstalmentPlanId(int selectedInstalmentPlanId) {
            this.selectedInstalmentPlanId = selectedInstalmentPlanId;
        }

        public List<String> getCarImgList() {
            return carImgList;
        }

        public void setCarImgList(List<String> carImgList) {
            this.carImgList = carImgList;
        }

        public List<ColorListBean> getColorList() {
            return colorList;
        }

        public void setColorList(List<ColorListBean> colorList) {
            this.colorList = colorList;
        }

        public List<SizeListBean> getSizeList() {
            return sizeList;
        }

        public void setSizeList(List<SizeListBean> sizeList) {
            this.sizeList = sizeList;
        }

        public List<NetworkListBean> getNetworkList() {
            return networkList;
        }

        public void setNetworkList(List<NetworkListBean> networkList) {
            this.networkList = networkList;
        }

        public List<PackageListBean> getPackageList() {
            return packageList;
        }

        public void setPackageList(List<PackageListBean> packageList) {
            this.packageList = packageList;
        }

        public List<FinancingPlansBean> getFinancingPlans() {
            return financingPlans;
        }

        public void setFinancingPlans(List<FinancingPlansBean> financingPlans) {
            this.financingPlans = financingPlans;
        }

        public List<ProductStockListBean> getProductStockList() {
            return productStockList;
        }

        public void setProductStockList(List<ProductStockListBean> productStockList) {
            this.productStockList = productStockList;
        }

        public TermTypeTxtBean getTermTypeTxt() {
            return termTypeTxt;
        }

        public void setTermTypeTxt(TermTypeTxtBean termTypeTxt) {
            this.termTypeTxt = termTypeTxt;
        }

        /**
         * One financing plan, that is one specification of the goods with its price.
         */
        public static class FinancingPlansBean {

            private int id;
            private String title;
            private String color;
            private String size;
            private String networkType;
            private String packageType;
            private double price;
            /**
             * Stock of the plan, filled in by the app from productStockList.
             */
            private int quantity;
            private List<InstalmentPlansBean> instalmentPlans;
            /**
             * Set by the app: false when no stock matches the other choices.
             */
            private boolean enable;
            /**
             * Set by the app for the chosen plan.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getNetworkType() {
                return networkType;
            }

            public void setNetworkType(String networkType) {
                this.networkType = networkType;
            }

            public String getPackageType() {
                return packageType;
            }

            public void setPackageType(String packageType) {
                this.packageType = packageType;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public List<InstalmentPlansBean> getInstalmentPlans() {
                return instalmentPlans;
            }

            public void setInstalmentPlans(List<InstalmentPlansBean> instalmentPlans) {
                this.instalmentPlans = instalmentPlans;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * One instalment offer of a financing plan.
             */
            public static class InstalmentPlansBean {

                private int id;
                private int financingPlanId;
                private String term;
                /**
                 * 1 or 2, choosing string1 or string2 of termTypeTxt.
                 */
                private int termType;
                private String monthlyRepayment;
                /**
                 * Copied in by the app from the financing plan, like the fields below.
                 */
                private double price;
                private int quantity;
                private String title;
                private String name;
                private String color;
                private String size;
                private String networkType;
                private String packageType;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getFinancingPlanId() {
                    return financingPlanId;
                }

                public void setFinancingPlanId(int financingPlanId) {
                    this.financingPlanId = financingPlanId;
                }

                public String getTerm() {
                    return term;
                }

                public void setTerm(String term) {
                    this.term = term;
                }

                public int getTermType() {
                    return termType;
                }

                public void setTermType(int termType) {
                    this.termType = termType;
                }

                public String getMonthlyRepayment() {
                    return monthlyRepayment;
                }

                public void setMonthlyRepayment(String monthlyRepayment) {
                    this.monthlyRepayment = monthlyRepayment;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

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

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getNetworkType() {
                    return networkType;
                }

                public void setNetworkType(String networkType) {
                    this.networkType = networkType;
                }

                public String getPackageType() {
                    return packageType;
                }

                public void setPackageType(String packageType) {
                    this.packageType = packageType;
                }
            }
        }

        /**
         * Tip texts for the two term types.
         */
        public static class TermTypeTxtBean {

            private String string1;
            private String string2;

            public String getString1() {
                return string1;
            }

            public void setString1(String string1) {
                this.string1 = string1;
            }

            public String getString2() {
                return string2;
            }

            public void setString2(String string2) {
                this.string2 = string2;
            }
        }

        public static class ColorListBean {

            private String color;
            /**
             * Set by the app: false when no stock matches the other choices.
             */
            private boolean enable;
            /**
             * Set by the app for the chosen option.
             */
            private boolean select;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class SizeListBean {

            private String size;
            /**
             * Set by the app: false when no stock matches the other choices.
             */
            private boolean enable;
            /**
             * Set by the app for the chosen option.
             */
            private boolean select;

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class NetworkListBean {

            private String networkType;
            /**
             * Set by the app: false when no stock matches the other choices.
             */
            private boolean enable;
            /**
             * Set by the app for the chosen option.
             */
            private boolean select;

            public String getNetworkType() {
                return networkType;
            }

            public void setNetworkType(String networkType) {
                this.networkType = networkType;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class PackageListBean {

            private String packageType;
            /**
             * Set by the app: false when no stock matches the other choices.
             */
            private boolean enable;
            /**
             * Set by the app for the chosen option.
             */
            private boolean select;

            public String getPackageType() {
                return packageType;
            }

            public void setPackageType(String packageType) {
                this.packageType = packageType;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Stock of one financing plan for one rent type.
         */
        public static class ProductStockListBean {

            private int financingPlanId;
            private int rentType;
            private int quantity;

            public int getFinancingPlanId() {
                return financingPlanId;
            }

            public void setFinancingPlanId(int financingPlanId) {
                this.financingPlanId = financingPlanId;
            }

            public int getRentType() {
                return rentType;
            }

            public void setRentType(int rentType) {
                this.rentType = rentType;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }
    }
}
