package com.bravivel.srd.webservices.models;

/**
 * Answer to imei_validate: whether the IMEI is accepted, and a message.
 */
public class ImeIValidatorRes extends BaseModel {
    private boolean flag;
    private String msg;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
