package com.renmevo.webviewsdk;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class YYWebViewApiTest {

    @Test
    public void uploadUrlResolvesAgainstSite() {
        assertEquals("http://up.example/a", YYWebViewApi.getUploadUrl("{\"url\":\"http://up.example/a\"}"));
        assertEquals("https://up.example/a", YYWebViewApi.getUploadUrl("{\"url\":\"https://up.example/a\"}"));
        assertEquals("http://next.renmevo.com/upload", YYWebViewApi.getUploadUrl("{\"url\":\"/upload\"}"));
        assertEquals("http://next.renmevo.com/upload", YYWebViewApi.getUploadUrl("{\"url\":\"upload\"}"));
        assertEquals("", YYWebViewApi.getUploadUrl("not json"));
    }

    @Test
    public void uploadParamsAreTheParamsObject() {
        Map<String, String> params = YYWebViewApi.getUploadParams("{\"url\":\"/upload\",\"params\":{\"uid\":\"7\",\"type\":1}}");
        assertEquals(2, params.size());
        assertEquals("7", params.get("uid"));
        assertEquals("1", params.get("type"));
        assertTrue(YYWebViewApi.getUploadParams("{\"url\":\"/upload\"}").isEmpty());
        assertTrue(YYWebViewApi.getUploadParams("not json").isEmpty());
    }
}
