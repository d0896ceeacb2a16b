package com.bravivel.srd.webservices.reqres;

import com.bravivel.srd.webservices.models.BaseModel;

/**
 * Answer to insert_case_upload_photos. Gson fills it by field name (no deserializer is
 * registered), so the fields are named as the JSON keys.
 */
public class ImageUploadRes extends BaseModel {
    private boolean is_valid;
    private boolean flag;
    private String msg;

    public boolean isIs_valid() {
        return is_valid;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
