package com.bravivel.srd.models;

/**
 * One irrigation area type offered in the upload area dialog: its code and the name shown.
 */
public class AreaInfo {

    private int code;
    private String areaName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
