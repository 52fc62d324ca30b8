package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.models.Session;
import com.lormetia.bmstores.utils.Helper;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Talks JSON to the shop's HTTP API at the base URL that Helper holds, sending the signed-in
 * session's token. Calls block, so callers run them off the main thread.
 */
@Singleton
public class ApiClient {
    private final Helper helper;
    private final Gson gson = new Gson();

    @Inject
    public ApiClient(Helper helper) {
        this.helper = helper;
    }

    /**
     * @return the parsed answer of a successful call, or null on an error status or a failure.
     */
    public <T> T get(String path, Type type) {
        return request("GET", path, null, type, false);
    }

    public <T> T post(String path, Object body, Type type) {
        return request("POST", path, body, type, false);
    }

    public <T> T put(String path, Object body, Type type) {
        return request("PUT", path, body, type, false);
    }

    /**
     * As post, but an error status's body is parsed too, so that its message reaches the caller.
     */
    public <T> T postForAnswer(String path, Object body, Type type) {
        return request("POST", path, body, type, true);
    }

    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> T request(String method, String path, Object body, Type type, boolean withErrors) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(helper.getBaseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Session session = helper.getSession();
            if (session != null && session.getToken() != null) {
                connection.setRequestProperty("Authorization", "Bearer " + session.getToken());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            boolean ok = status / 100 == 2;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            if ((!ok && !withErrors) || in == null || type == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, type);
            }
        } catch (Exception e) {
            Timber.e(e, "%s %s failed", method, path);
            return null;
        }
    }
}
