/*
 * Gson deserializer for the reply to a farmer-detail save, filling FarmerDetailSaveRes from the
 * lower-case keys "flag", "is_valid", "msg" and "id". Each key is optional and checked separately,
 * and a field is set only when its key is present.
 */
package com.bravivel.srd.webservices.ds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bravivel.srd.webservices.models.FarmerDetailSaveRes;
import com.bravivel.srd.webservices.utils.JsonUtil;

import java.lang.reflect.Type;

public class FarmerDetailSaveResDs implements JsonDeserializer<FarmerDetailSaveRes> {
    @Override
    public FarmerDetailSaveRes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        FarmerDetailSaveRes farmerDetailSaveRes = new FarmerDetailSaveRes();
        JsonObject jsonObject = json.getAsJsonObject();
        if (JsonUtil.hasProperty(jsonObject, "flag")) {
            farmerDetailSaveRes.setFlag(jsonObject.get("flag").getAsBoolean());
        }
        if (JsonUtil.hasProperty(jsonObject, "is_valid")) {
            // is_valid is a second boolean, separate from flag; the two are read the same way and
            // neither depends on the other.
            farmerDetailSaveRes.setIs_valid(jsonObject.get("is_valid").getAsBoolean());
        }
        if (JsonUtil.hasProperty(jsonObject, "msg")) {
            farmerDetailSaveRes.setMsg(jsonObject.get("msg").getAsString());
        }
        if (JsonUtil.hasProperty(jsonObject, "id")) {
            // id is always read as a string, so a numeric id such as 17 becomes "17".
            farmerDetailSaveRes.setId(jsonObject.get("id").getAsString());
        }
        return farmerDetailSaveRes;
    }
}
