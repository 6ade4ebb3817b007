/*
 * Wraps one shared Gson instance to parse JSON text into objects of a caller-given Type.
 */
package belrotec.com.network_services;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonUtils {
    static Gson gson = new Gson();

    /**
     * The cast is to a raw ArrayList, so type must be a list type that Gson builds as an
     * ArrayList.
     */
    public static ArrayList fromJsonToList(String json, Type type) {
        return (ArrayList) gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
