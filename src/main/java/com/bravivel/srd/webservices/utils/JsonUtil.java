/*
 * Reports whether a JsonObject contains the named key.
 */
package com.bravivel.srd.webservices.utils;

import com.google.gson.JsonObject;

public class JsonUtil {

    public static boolean hasProperty(JsonObject jsonElement, String propertyName){
        return jsonElement.has(propertyName) && !jsonElement.isJsonNull();
    }
}
