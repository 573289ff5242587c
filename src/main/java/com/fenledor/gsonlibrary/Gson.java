package com.fenledor.gsonlibrary;

/**
 * The SDK's own Gson name; it hands on to com.google.gson.
 */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
