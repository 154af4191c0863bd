package com.pelviza.ehlppz.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A picker option: an id and the text the picker shows.
 */
public class OptionBean implements IPickerViewData {

    private String id;
    private String name;

    public OptionBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
