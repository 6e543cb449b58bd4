package com.lantatix.byzxy.httpUtil;

import com.google.gson.Gson;
import com.lantatix.byzxy.entity.Currency;
import com.lantatix.byzxy.entity.MoneyCode;
import com.lantatix.byzxy.entity.Soup;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Network calls and JSON parsing for the exchange and daily sentence APIs.
 */
public class Util {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * Sends the request in the background and answers through the callback. When the system
     * property "juhe.host" is set (e.g. "http://127.0.0.1:8080"), it replaces the URL's scheme,
     * host and port.
     */
    public static void sendOkHttpRequest(String address, Callback callback) {
        String host = System.getProperty("juhe.host");
        if (host != null) {
            address = host + address.replaceFirst("^[a-z]+://[^/]*", "");
        }
        client.newCall(new Request.Builder().url(address).build()).enqueue(callback);
    }

    public static Currency convertCurrencyJsonStr(String json) {
        return gson.fromJson(json, Currency.class);
    }

    public static Soup convertSoupJsonStr(String json) {
        return gson.fromJson(json, Soup.class);
    }

    public static MoneyCode convertJsonStr(String json) {
        return gson.fromJson(json, MoneyCode.class);
    }
}
