/*
 * Carries a list of SideBean items plus an int type. The one-argument constructor leaves type at
 * its default of 0. The list is stored as the reference passed in.
 */
package com.pelviza.ehlppz.event;

import com.pelviza.ehlppz.bean.SideBean;

import java.util.List;

public class EventLoadOcrData{

    List<SideBean> listSide;
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EventLoadOcrData(List<SideBean> listSide) {
        this.listSide = listSide;
    }
    public EventLoadOcrData(List<SideBean> listSide,int type) {
        this.listSide = listSide;
        this.type = type;
    }

    public List<SideBean> getListSide() {
        return listSide;
    }
    public void setListSide(List<SideBean> listSide) {
        this.listSide = listSide;
    }
}
