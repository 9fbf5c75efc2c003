/*
 * Posts a JSON body to a URL with one shared OkHttp client and delivers the outcome to an
 * HttpCallback on the main thread. serverUrl may send every request to the server named by
 * SERVER_PROPERTY, keeping its path. A non-2xx status is turned into an IOException and reported
 * as a failure.
 */
package com.xm.nokelock.bike.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Posts JSON to the server and calls back on the main thread.
 */
public class HttpClient {

    /**
     * The server setting: when this system property names a server (e.g. http://127.0.0.1:8080),
     * every request goes there instead of the address the code gives; unset, that address stands.
     */
    public static final String SERVER_PROPERTY = "bike.server";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One shared client, so all calls reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper; every callback is posted through it, so callers may touch views
     * directly.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onSuccess(String response);

        void onFailure(Call call, IOException e);
    }

    public static void post(String url, final HttpCallback callback, JSONObject body) {
        Request request = new Request.Builder()
                .url(serverUrl(url))
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status goes through onFailure with an IOException that names the code,
                // for example HTTP 500, so callers treat it like a network error.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read here, on OkHttp's background thread, because reading it may
                // wait on the network; only the finished string goes to the main thread.
                final String text = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(text);
                    }
                });
            }
        });
    }

    private static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server);
        // Only scheme, host and port come from the property; the path and query stay from url. A
        // server value with no port gets its scheme's default port from HttpUrl.
        return HttpUrl.parse(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
