/*
 * Each call opens its own HttpURLConnection through send. doGet sends no body. The form doPost
 * encodes params unless a prebuilt request string is given. The JSON doPost adds the caller's
 * headers. Every call checks the status, reads the whole body as UTF-8 and disconnects in a
 * finally block, so the connection is released on success and on any exception.
 */
package com.galdador.emkit.main.vendor.payment.json;

import com.galdador.emkit.main.vendor.EmVendorUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the card gateway calls. A reply whose status is not 2xx throws InvalidResponseCode.
 */
public class HTTPPoster {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 30000;

    public ResponseHolder doGet(String url) throws IOException, InvalidResponseCode {
        return send("GET", url, null, null, new HashMap<String, String>());
    }

    /**
     * Posts a form: requestString when it is not empty (the fields already encoded), else the
     * fields of params.
     */
    public ResponseHolder doPost(String url, HashMap<String, String> params, String requestString)
            throws IOException, InvalidResponseCode {
        // A null or empty requestString falls back to params. When both are given, only
        // requestString is sent.
        String body = requestString != null && requestString.length() > 0 ? requestString
                : EmVendorUtility.getPostData(null, params);
        return send("POST", url, body, "application/x-www-form-urlencoded; charset=utf-8", new HashMap<String, String>());
    }

    /**
     * Posts a JSON body with the given headers.
     */
    public ResponseHolder doPost(String url, String json, HashMap<String, String> headers)
            throws IOException, InvalidResponseCode {
        return send("POST", url, json, "application/json; charset=utf-8", headers);
    }

    private ResponseHolder send(String method, String url, String body, String contentType,
                                Map<String, String> headers) throws IOException, InvalidResponseCode {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Caller headers are set first. When there is a body, Content-Type is set after them
            // and replaces any Content-Type the caller gave.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // For a 4xx or 5xx status, getInputStream would throw IOException. Checking first
            // turns every non-2xx status into InvalidResponseCode instead, and that reply's body
            // is never read.
            if (code / 100 != 2) {
                throw new InvalidResponseCode(code);
            }
            InputStream in = connection.getInputStream();
            // Collects the body in 4096-byte chunks until read returns -1, then decodes all the
            // bytes at once. A multi-byte UTF-8 character split across two chunks is therefore
            // still decoded correctly.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new ResponseHolder(code, bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
