/*
 * Stand-in for B4A's OkHttp wrapper, handing on to com.squareup.okhttp3:okhttp 3.10.0 (already on the
 * class path through Picasso): a client and its GET request with a timeout.
 */
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
    private OkHttpClient client;

    public void Initialize() {
        client = new OkHttpClient();
    }

    /** Runs the request on the calling thread; a non-2xx answer fails with its status. */
    public String Execute(OkHttpRequest request) throws IOException {
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = timed.newCall(request.builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response.body().string();
        }
    }

    public static class OkHttpRequest {
        Request.Builder builder;
        int timeout = 30000;

        public void InitializeGet(String url) {
            builder = new Request.Builder().url(url).get();
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }
}
