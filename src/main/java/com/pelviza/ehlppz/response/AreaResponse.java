package com.pelviza.ehlppz.response;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Not a server reply: one province of the address picker, parsed as a list from the area JSON,
 * with its cities and their counties. The pickers show codeName. The same type also carries other
 * code/name pairs, such as banks and the choices of the address dialog.
 */
public class AreaResponse implements IPickerViewData {

    private String code;
    private String codeName;
    private List<CityBean> city;

    public AreaResponse() {
    }

    public AreaResponse(String code, String codeName) {
        this.code = code;
        this.codeName = codeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        return codeName;
    }

    public static class CityBean implements IPickerViewData {

        private String code;
        private String codeName;
        private List<CountyBean> county;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }

        public List<CountyBean> getCounty() {
            return county;
        }

        public void setCounty(List<CountyBean> county) {
            this.county = county;
        }

        @Override
        public String getPickerViewText() {
            return codeName;
        }

        public static class CountyBean implements IPickerViewData {

            private String code;
            private String codeName;

            public CountyBean() {
            }

            /**
             * A county entry with a name only, such as the fixed "附近" and "全部" tabs of the gold
             * shop page.
             */
            public CountyBean(String codeName) {
                this.codeName = codeName;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCodeName() {
                return codeName;
            }

            public void setCodeName(String codeName) {
                this.codeName = codeName;
            }

            @Override
            public String getPickerViewText() {
                return codeName;
            }
        }
    }
}
