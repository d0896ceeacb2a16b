package com.bravivel.srd.webservices.reqres;

import com.bravivel.srd.webservices.models.BaseModel;

/**
 * Answer to update_case_area: whether the area was stored, and a message.
 */
public class AreaUpdateRes extends BaseModel {
    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
