/*
 * Sends a POST with a UTF-8 JSON body and maps every outcome to a JSONObject or null, so callers
 * can tell failures apart by which keys are present. Opening the connection and the
 * request/response exchange have separate catches. Once a connection is opened, it is disconnected
 * in every case.
 */
package com.valtetix.indigoshipperapp.Other;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * Posts a JSON body to a web method and returns the parsed reply.
 * <ul>
 * <li>HTTP 200: the reply object itself, e.g. {"d":"..."}.</li>
 * <li>Any other HTTP status: {"ServiceStatusCode":"&lt;status&gt;"}.</li>
 * <li>No server to connect to: null.</li>
 * <li>The server took the request but gave no readable answer: {"Message":"Network Error"}.</li>
 * </ul>
 * It blocks, so callers run it off the main thread.
 */
public class JSONParse {

    /**
     * In milliseconds. Timing out while connecting returns null. Timing out while reading returns
     * the Network Error object.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    public JSONObject getJSONFromUrl(String url, String params, Context context) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.connect();
        } catch (ConnectException | UnknownHostException | SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            // Any other failure while opening, such as a malformed URL, gives the Network Error
            // object.
            return networkError();
        }
        try {
            try (OutputStream out = connection.getOutputStream()) {
                // A null params sends an empty body instead of failing.
                out.write(params == null ? new byte[0] : params.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For example, a 500 gives {"ServiceStatusCode":"500"}, and the error body is not
            // read.
            if (status != HttpURLConnection.HTTP_OK) {
                JSONObject error = new JSONObject();
                error.put("ServiceStatusCode", String.valueOf(status));
                return error;
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(read(in));
            }
        } catch (ConnectException e) {
            // At this stage only ConnectException means no server. Timeouts and other I/O errors
            // fall to the next catch.
            return null;
        } catch (IOException | JSONException e) {
            // Also covers a 200 reply that is not a JSON object, such as an empty body or an
            // array.
            return networkError();
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        // Decoding only after every chunk has arrived keeps a UTF-8 character intact when it is
        // split across two reads.
        return buffer.toString(StandardCharsets.UTF_8.name());
    }

    private static JSONObject networkError() {
        try {
            return new JSONObject().put("Message", "Network Error");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
