/*
 * Gson deserializer that turns a validation reply into ImeIValidatorRes by copying the optional
 * boolean "flag" and string "msg".
 */
package com.bravivel.srd.webservices.ds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bravivel.srd.webservices.models.ImeIValidatorRes;
import com.bravivel.srd.webservices.utils.JsonUtil;

import java.lang.reflect.Type;

public class ImeIValidatorResDs implements JsonDeserializer<ImeIValidatorRes> {
    @Override
    public ImeIValidatorRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        ImeIValidatorRes imeIValidatorRes = new ImeIValidatorRes();
        // Any key other than flag and msg in the object is ignored.
        JsonObject jsonObject = json.getAsJsonObject();
        if (JsonUtil.hasProperty(jsonObject, "flag")) {
            imeIValidatorRes.setFlag(jsonObject.get("flag").getAsBoolean());
        }

        if (JsonUtil.hasProperty(jsonObject, "msg")) {
            imeIValidatorRes.setMsg(jsonObject.get("msg").getAsString());
        }

        return imeIValidatorRes;
    }
}
