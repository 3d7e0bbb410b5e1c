package com.galdador.emkit.main.umberco.json;

import com.galdador.emkit.main.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Makes the http GET calls of the Umbraco CMS. A reply whose status is not 2xx throws
 * InvalidResponseCode.
 */
public class HTTPPoster {

    private static final String TAG = "Umberco HTTPPoster";

    public ResponseHolder doGet(String url, HashMap<String, String> headers)
            throws IOException, JSONException, InvalidResponseCode {
        Logger.d(TAG, "doGet " + url);
        com.galdador.emvenue.plugin.json.ResponseHolder reply =
                com.galdador.emvenue.plugin.json.HTTPPoster.send("GET", url, null, headers);
        if (reply.getResponseCode() / 100 != 2) {
            throw new InvalidResponseCode(reply.getResponseCode());
        }
        return new ResponseHolder(reply.getResponseStr());
    }
}
