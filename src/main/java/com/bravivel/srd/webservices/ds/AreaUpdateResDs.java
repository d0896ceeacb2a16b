/*
 * Gson deserializer that builds an AreaUpdateRes from a JSON object, copying the boolean "flag"
 * and the string "msg" when their keys are present. A missing key means that setter is never
 * called, so the field keeps its default.
 */
package com.bravivel.srd.webservices.ds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bravivel.srd.webservices.reqres.AreaUpdateRes;
import com.bravivel.srd.webservices.utils.JsonUtil;

import java.lang.reflect.Type;

public class AreaUpdateResDs implements JsonDeserializer<AreaUpdateRes> {
    @Override
    public AreaUpdateRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final AreaUpdateRes areaUpdateRes = new AreaUpdateRes();
        // Gson's getAsJsonObject throws IllegalStateException when the body is an array or a
        // primitive rather than an object.
        JsonObject jsonObject = json.getAsJsonObject();
        if (JsonUtil.hasProperty(jsonObject, "flag")) {
            areaUpdateRes.setFlag(jsonObject.get("flag").getAsBoolean());
        }

        if(JsonUtil.hasProperty(jsonObject, "msg")){
            areaUpdateRes.setMsg(jsonObject.get("msg").getAsString());
        }
        return areaUpdateRes;
    }
}
