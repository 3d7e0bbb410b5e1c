package com.lanmefen.wemdev.json;

import org.json.JSONException;

import java.io.IOException;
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
        com.galdador.emvenue.plugin.json.ResponseHolder reply =
                com.galdador.emvenue.plugin.json.HTTPPoster.send("GET", url, null, null);
        if (reply.getResponseCode() < 200 || reply.getResponseCode() >= 300) {
            throw new InvalidResponseCode(reply.getResponseCode());
        }
        return new ResponseHolder(reply.getResponseStr());
    }
}
