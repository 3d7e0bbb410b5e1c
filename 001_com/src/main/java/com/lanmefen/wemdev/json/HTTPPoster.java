package com.lanmefen.wemdev.json;

import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP client of the shell's JSONParser.
 */
public class HTTPPoster {

    /**
     * GETs the url with params appended as a query string. A status other than 2xx throws
     * InvalidResponseCode; the body is returned as read, in UTF-8.
     */
    public ResponseHolder doGet(String url, Map<String, String> params)
            throws InvalidResponseCode, JSONException, IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod("GET");
            int code = con.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new InvalidResponseCode(code);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                body.append(line).append('\n');
            }
            in.close();
            return new ResponseHolder(body.toString());
        } finally {
            con.disconnect();
        }
    }
}
