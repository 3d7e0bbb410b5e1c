/*
 * doGet and the three doPost overloads all go through send, which returns the status and body
 * whatever the status is. They then go through check, which throws for any status outside 200 to
 * 299. POST callers can pass a header map, an Authorization value, or nothing. send is public and
 * static, so it can be called without an instance and without the status check.
 */
package com.galdador.emvenue.plugin.json;

import com.galdador.emvenue.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Makes the http GET and POST calls of the venue server. A reply whose status is not 2xx
 * throws InvalidResponseCode.
 */
public class HTTPPoster {

    private static final String TAG = "HTTPPoster";
    /**
     * In milliseconds, applied separately to connecting and to each blocking read, so a slow reply
     * can take longer than 30 s overall.
     */
    private static final int TIMEOUT = 30000;

    public ResponseHolder doGet(String url, HashMap<String, String> headers)
            throws IOException, JSONException, InvalidResponseCode {
        return check(send("GET", url, null, headers));
    }

    public ResponseHolder doPost(String url, String body)
            throws IOException, JSONException, InvalidResponseCode {
        // An empty map adds no headers, so the body goes out with only the Content-Type that send
        // sets.
        return doPost(url, body, new HashMap<String, String>());
    }

    /**
     * @param authorization value of the Authorization header, none when empty
     */
    public ResponseHolder doPost(String url, String body, String authorization)
            throws IOException, JSONException, InvalidResponseCode {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (authorization != null && authorization.length() > 0) {
            headers.put("Authorization", authorization);
        }
        return doPost(url, body, headers);
    }

    public ResponseHolder doPost(String url, String body, HashMap<String, String> headers)
            throws IOException, JSONException, InvalidResponseCode {
        return check(send("POST", url, body, headers));
    }

    private ResponseHolder check(ResponseHolder holder) throws InvalidResponseCode {
        // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 304 gives 3 and
        // 404 gives 4, and both throw.
        if (holder.getResponseCode() / 100 != 2) {
            throw new InvalidResponseCode(holder.getResponseCode());
        }
        return holder;
    }

    /**
     * Sends one request with a JSON body (when not null) and reads the reply, whatever its status.
     */
    public static ResponseHolder send(String method, String url, String body, Map<String, String> headers)
            throws IOException {
        Logger.d(TAG, method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // A null map, which doGet passes on unchanged from its caller, just sends no extra
            // headers.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Headers are set before the body is written because getOutputStream connects, and
            // request properties cannot be changed once connected.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Statuses from 400 up carry their body on the error stream. That stream can be null
            // when the server sent no body, and the body text then stays empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two reads still decodes whole.
            return new ResponseHolder(code, bytes.toString("UTF-8"));
        } finally {
            // Runs on a normal return and on any IOException alike, so the connection is released
            // either way.
            connection.disconnect();
        }
    }
}
