package com.valretix.network.http.builder;

import com.valretix.network.http.core.Response;
import com.valretix.network.http.core.call.Callback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP request over HttpURLConnection: a GET, or a POST when the builder was given a body.
 */
public class Request {

    private static final int CONNECT_TIMEOUT = 15_000;
    private static final int READ_TIMEOUT = 30_000;

    /**
     * Every request runs on a thread of its own from this pool, so a slow download holds up no
     * other request.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ValretixAds-http");
        thread.setDaemon(true);
        return thread;
    });

    private final String mUrl;
    private final Headers mHeaders;
    private final String mBody;

    private Request(Builder builder) {
        mUrl = builder.mUrl;
        mHeaders = builder.mHeaders;
        mBody = builder.mBody;
    }

    /**
     * Returns at once; the request runs on a background thread, which then calls back either
     * onResponse, for any status code, or onFailure, when no answer came.
     */
    public void send(final Callback callback) {
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            Response response;
            try {
                connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                if (mHeaders != null) {
                    mHeaders.applyTo(connection);
                }
                if (mBody != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(mBody.getBytes(StandardCharsets.UTF_8));
                    }
                }
                response = new Response(connection);
            } catch (Exception e) {
                if (connection != null) {
                    connection.disconnect();
                }
                callback.onFailure(e);
                return;
            }
            try {
                callback.onResponse(response);
            } finally {
                response.close();
            }
        });
    }

    public static class Builder {

        private String mUrl;
        private Headers mHeaders;
        private String mBody;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder headers(Headers.Builder headers) {
            mHeaders = headers.build();
            return this;
        }

        /**
         * Makes the request a POST of body, sent as UTF-8.
         */
        public Builder post(String body) {
            mBody = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
