// Stand-in for xUtils 2's HttpUtils (the library is not served here): real HTTP with HttpURLConnection
// on a worker thread, answers kept for the configured cache time, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    /** Runs the requests one after another, off the main thread. */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    private record Cached(long until, String result) {
    }

    private static final Map<String, Cached> CACHE = new ConcurrentHashMap<>();
    /**
     * Starts at 0, so nothing is cached until configCurrentHttpCacheExpiry is called; xUtils 2
     * starts from a one-minute default.
     */
    private long cacheExpiry;
    private int timeout = 15000;

    public void configCurrentHttpCacheExpiry(long millis) {
        cacheExpiry = millis;
    }

    public void configTimeout(int millis) {
        timeout = millis;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, new RequestParams(), callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        String target = params.appendTo(url);
        callBack.onStart();
        WORKER.execute(() -> {
            Runnable answer;
            try {
                String result = get(method, target);
                answer = () -> {
                    callBack.onLoading(result.length(), result.length(), false);
                    callBack.onSuccess(new ResponseInfo<>((T) result));
                };
            } catch (IOException | RuntimeException e) {
                answer = () -> callBack.onFailure(new HttpException(e), e.toString());
            }
            new Handler(Looper.getMainLooper()).post(answer);
        });
    }

    private String get(HttpRequest.HttpMethod method, String url) throws IOException {
        Cached cached = CACHE.get(url);
        if (cached != null && cached.until > System.currentTimeMillis()) {
            return cached.result;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method.name());
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (conn.getResponseCode() >= 400) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        try (InputStream in = conn.getInputStream()) {
            String result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (cacheExpiry > 0) {
                CACHE.put(url, new Cached(System.currentTimeMillis() + cacheExpiry, result));
            }
            return result;
        }
    }
}
