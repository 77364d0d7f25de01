package com.valretix.network.http.core;

import com.valretix.commom.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The server's answer to a Request, read from its open connection.
 */
public class Response {

    private static final String TAG = "ValretixAds_Response";

    private final HttpURLConnection mConnection;
    private final int mCode;

    /**
     * Waits for the status line, so it throws when the server gives no answer.
     */
    public Response(HttpURLConnection connection) throws IOException {
        mConnection = connection;
        mCode = connection.getResponseCode();
    }

    public int getCode() {
        return mCode;
    }

    /**
     * The body as UTF-8 text, or null when it cannot be read (an error status has none).
     */
    public String getBody() {
        try (InputStream in = toStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.w(TAG, "read body of " + mConnection.getURL() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Header name to its values; a name is found whatever its case.
     */
    public Map<String, List<String>> getHeaders() {
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> entry : mConnection.getHeaderFields().entrySet()) {
            // The status line is listed under a null name.
            if (entry.getKey() != null) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

    /**
     * The body's length in bytes, -1 when the server did not say.
     */
    public long getContentLength() {
        return mConnection.getContentLength();
    }

    /**
     * The body as a stream. An error status (400 and up) has no body to keep: reading the stream
     * then throws the cause, so it is never taken for content.
     */
    public InputStream toStream() {
        try {
            return mConnection.getInputStream();
        } catch (final IOException e) {
            return new InputStream() {
                @Override
                public int read() throws IOException {
                    throw e;
                }
            };
        }
    }

    /**
     * Releases the connection; calling it again does nothing more.
     */
    public void close() {
        mConnection.disconnect();
    }
}
