/*
 * Captures the outcome of one HTTP call: status code, status message, an optional error text taken
 * from a JSON body, or the exception that stopped the call. httpResponse reads the code and
 * message first, then lets setErrorDetails parse the body, and always closes both connection
 * streams afterwards. exceptionResponse covers failures where no reply was read. Callers classify
 * the result with isSuccessful for 2xx, isError for 4xx and 5xx, and isException.
 */
package com.radiusnetworks.statuskit.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class Response {
    /**
     * Means no status code was received; -1 lies outside both the 2xx and the 400–599 ranges, so
     * such a response is neither successful nor an error.
     */
    public static final int NULL_STATUS_CODE = -1;
    private static final String ACCEPT_ENCODING = "UTF-8";
    private static final String JSON_CONTENT_TYPE = "application/json";
    private static final String JSON_ERROR_KEY = "error";
    private static final String UTF_8 = "UTF-8";
    private int mStatusCode = NULL_STATUS_CODE;
    private String mStatusMessage = null;
    private String mErrorDetails = null;
    private Exception mException = null;

    Response() {
    }

    /**
     * Create a {@linkplain Response} for an exception
     */
    public static Response exceptionResponse(Exception e) {
        Response response = new Response();
        response.mException = e;
        return response;
    }

    /**
     * Create a {@linkplain Response} for an HTTP response.
     */
    public static Response httpResponse(HttpURLConnection conn) {
        Response response = new Response();

        try {
            response.mStatusCode = conn.getResponseCode();
            response.mStatusMessage = conn.getResponseMessage();
            // If reading or parsing the body throws, the code and message already stored are kept
            // and the exception is recorded as well.
            response.setErrorDetails(conn);
        } catch (Exception e) {
            response.mException = e;
        } finally {
            closeInputs(conn);
        }

        return response;
    }

    /**
     * Each stream is closed in its own try, so a failure on one still lets the other close;
     * getInputStream throws for error statuses.
     */
    private static void closeInputs(HttpURLConnection connection) {
        try {
            InputStream in = connection.getInputStream();

            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            // ignore
        }


        try {
            InputStream err = connection.getErrorStream();

            if (err != null) {
                err.close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public String getErrorDetails() {
        return mErrorDetails;
    }

    private void setErrorDetails(HttpURLConnection conn) throws Exception {
        String contentType = conn.getContentType();

        // Only JSON bodies are read; startsWith also matches a value with parameters, such as
        // application/json; charset=utf-8.
        if (contentType == null || !contentType.startsWith(JSON_CONTENT_TYPE)) {
            return;
        }

        InputStream in;

        // For error statuses HttpURLConnection throws from getInputStream, so the body then comes
        // from the error stream.
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            in = conn.getErrorStream();
        }

        if (in == null) {
            return;
        }

        StringBuilder buffer = new StringBuilder(in.available());
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTF_8));

        for (String line; (line = reader.readLine()) != null; ) {
            // Append without a line separator because we're treating this as a single line.
            buffer.append(line);
        }

        String jsonErrorDetails = buffer.toString();
        // Throws JSONException if the body is not a JSON object; httpResponse stores it as the
        // exception.
        final JSONObject errorData = new JSONObject(jsonErrorDetails);

        // For example, {"error":"bad token"} gives bad token, while {"message":"x"} keeps the
        // whole body text as the details.
        if (errorData.has(JSON_ERROR_KEY)) {
            mErrorDetails = errorData.getString(JSON_ERROR_KEY);
        } else {
            mErrorDetails = jsonErrorDetails;
        }
    }

    public Exception getException() {
        return mException;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public boolean isError() {
        // Covers 400 through 599, since HTTP_INTERNAL_ERROR + 100 is 600 and is excluded.
        return mStatusCode >= HttpURLConnection.HTTP_BAD_REQUEST
                && mStatusCode < HttpURLConnection.HTTP_INTERNAL_ERROR + 100;
    }

    public boolean isException() {
        return mException != null;
    }

    public boolean isSuccessful() {
        return mStatusCode >= HttpURLConnection.HTTP_OK
                && mStatusCode < HttpURLConnection.HTTP_OK + 100;
    }
}
