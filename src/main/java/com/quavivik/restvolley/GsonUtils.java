/*
 * Keeps one Gson instance with default settings for the JSON helpers below. The helpers print a
 * conversion failure and return a fallback value: null when parsing and an empty string when
 * serializing.
 */
package com.quavivik.restvolley;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson 工具类
 *
 */
public class GsonUtils {

    /**
     * Created once when the class loads and used by both fromJsonString overloads and by
     * toJsonString. getGson returns this same instance, while newGson builds a separate one on
     * each call.
     */
    private static Gson sGson = new GsonBuilder().create();

    public static Gson getGson() {
        return sGson;
    }

    public static Gson newGson() {
        return new GsonBuilder().create();
    }

    /**
     * 将jsonString转化为对应对象
     * @param jsonString  json字符串
     * @param clazz       要转化成的类名字如：String.class
     * @param <T>         String.class对应的是String类型
     * @return            返回对应类型的对象
     */
    public static <T> T fromJsonString(String jsonString, Class<T> clazz) {
        T result = null;
        try {
            result = sGson.fromJson(jsonString, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将jsonString转化为对应对象
     * <pre>
     *     如果是自定义类则
     *      Type type = new TypeToken<Test<Person>>() {
     *      }.getType();
     *
     *      Test<Person> test = GsonUtils.fromJsonString(jsonContent,type);
     * </pre>
     */
    public static <T> T fromJsonString(String json, Type typeOfT) {
        T result = null;
        try {
            // Only JsonSyntaxException is caught here. The Class overload catches any Throwable,
            // but other runtime failures from this overload reach the caller.
            result = sGson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 将java对象转化为json字符串
     */
    public static String toJsonString(Object object) {
        String json = "";
        try {
            json = sGson.toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }


}
