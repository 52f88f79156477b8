/*
 * Connects a handler's WebView to YYJsApi and parses the JSON that page scripts send with upload.
 * register turns on JavaScript and file access and exposes the bridge under a fixed name.
 * getUploadUrl and getUploadParams read the "url" and "params" fields from that same JSON string.
 */
package com.renmevo.webviewsdk;

import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YYWebViewApi {
    /**
     * Does nothing if the handler has no WebView yet.
     */
    public static final void register(YYJsApi.YYJsHandler jsHandler) {
        WebView webView = jsHandler.getWebView();
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            // 添加js接口
            webView.addJavascriptInterface(new YYJsApi(jsHandler), "renmevo");
        }
    }

    /**
     * Turns a relative URL into an absolute one on a fixed base host: "/a/b" and "a/b" both become
     * base + "/a/b". A missing url gives base + "/", and invalid JSON returns an empty string.
     */
    public static String getUploadUrl(String jsonStr) {
        String url = "";
        try {
            JSONObject obj = new JSONObject(jsonStr);
            url = obj.optString("url");
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.startsWith("/")) {
                    url = "http://next.renmevo.com" + obj.optString("url");
                } else {
                    url = "http://next.renmevo.com/" + obj.optString("url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Each value is turned into a string by optString, so a nested object comes back as its JSON
     * text. A missing or non-object "params" field, or invalid JSON, gives an empty map.
     */
    public static Map<String, String> getUploadParams(String jsonStr) {
        Map<String, String> paramsMap = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject jps = obj.optJSONObject("params");
            if (jps != null) {
                Iterator<String> iterator = jps.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jps.optString(key);
                    paramsMap.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsMap;
    }
}
