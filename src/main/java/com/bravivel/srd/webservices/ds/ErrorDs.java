/*
 * Gson deserializer that maps a JSON error object with the capitalised keys "Code", "Name" and
 * "Message" onto an Error model. Each key is checked on its own, so a partial object yields an
 * Error with only those fields set.
 */
package com.bravivel.srd.webservices.ds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bravivel.srd.webservices.models.Error;
import com.bravivel.srd.webservices.utils.JsonUtil;

import java.lang.reflect.Type;

public class ErrorDs implements JsonDeserializer<Error> {
    @Override
    public Error deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Error error = new Error();
        JsonObject jsonObject = json.getAsJsonObject();
        if (JsonUtil.hasProperty(jsonObject, "Code")) {
            // Code is read as a string, so a numeric value such as 404 arrives as "404" through
            // getAsString.
            final String code = jsonObject.get("Code").getAsString();
            error.setCode(code);
        }
        if (JsonUtil.hasProperty(jsonObject, "Name")) {
            final String name = jsonObject.get("Name").getAsString();
            error.setName(name);
        }
        if (JsonUtil.hasProperty(jsonObject, "Message")) {
            final String message = jsonObject.get("Message").getAsString();
            error.setMessage(message);
        }
        return error;
    }
}
