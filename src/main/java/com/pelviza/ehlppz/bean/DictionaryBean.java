package com.pelviza.ehlppz.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A code and its display name, e.g. an invoice type or an after-sales type. Built in code or
 * parsed by fastjson from the bundled json (keys "code" and "codeName"), so it keeps a no-arg
 * constructor and setters. Pickers show codeName.
 */
public class DictionaryBean implements IPickerViewData {

    private String code;
    private String codeName;

    public DictionaryBean() {
    }

    public DictionaryBean(String code, String codeName) {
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

    @Override
    public String getPickerViewText() {
        return codeName;
    }
}
