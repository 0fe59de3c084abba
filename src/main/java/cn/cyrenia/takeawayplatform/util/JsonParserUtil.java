/*
 * Converts server JSON text into BaseVo objects with Gson, either as one whole object or as a list
 * stored under a named top-level key, and reads single string fields with org.json. Each method
 * catches its own parse errors, prints them and returns null instead of throwing.
 */
package cn.cyrenia.takeawayplatform.util;

import cn.cyrenia.takeawayplatform.entity.BaseVo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUtil {

    public static BaseVo parseJson2Vo(String json,Class<? extends BaseVo> aClass) {
        BaseVo info = null;
        Gson gson = new Gson();
        try {
            JsonParser parser = new JsonParser();
            // The cast fails when the top level is an array or a primitive, and that error is
            // caught too, so the caller gets null.
            JsonObject object = (JsonObject) parser.parse(json);
            info = gson.fromJson(object, aClass);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("json解析失败 " + json);
        }
        return info;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<? extends BaseVo> parseJson2List(String json, Type type, String nodeName) {

        ArrayList<? extends BaseVo> info = null;
        Gson gson = new Gson();
        try {
            JsonParser parser = new JsonParser();

            JsonObject obj = (JsonObject) parser.parse(json);

            // A missing nodeName makes get return null, and the call then throws here. The type
            // must describe a list of a BaseVo subtype, for example one from a Gson TypeToken.
            JsonArray array = obj.get(nodeName).getAsJsonArray();

            info = gson.fromJson(array, type);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("json解析失败");
        }

        return info;
    }

    public static String parseNodeResult(String respJson, String node) {
        try {
            JSONObject jObject = new JSONObject(respJson);
            // When the key is absent, getString throws a JSONException, so the method falls
            // through to null.
            return jObject.getString(node);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
