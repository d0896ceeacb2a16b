package com.bravivel.srd.webservices.models;

/**
 * Answer to insert_case_details: whether the IMEI is valid, whether the case was saved, a message
 * and the case's server id.
 */
public class FarmerDetailSaveRes extends BaseModel {
    private boolean flag;
    private boolean is_valid;
    private String msg;
    private String id;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
