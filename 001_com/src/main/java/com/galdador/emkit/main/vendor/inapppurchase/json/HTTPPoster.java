/*
 * Two pairs of calls share one send path. doServerGet and doServerPost delegate to the plugin
 * HTTPPoster.send and rewrap its reply in this package's ResponseHolder. doGet and doPost make the
 * same calls, then pass the reply through check. GET passes a null body.
 */
package com.galdador.emkit.main.vendor.inapppurchase.json;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Makes the order server calls. doGet and doPost throw InvalidResponseCode on a reply whose
 * status is not 2xx; doServerGet and doServerPost hand back any reply, so that the server's
 * failure message can be shown.
 */
public class HTTPPoster {

    public ResponseHolder doGet(String url, HashMap<String, String> headers)
            throws IOException, JSONException, InvalidResponseCode {
        return check(doServerGet(url, headers));
    }

    public ResponseHolder doPost(String url, String body, HashMap<String, String> headers)
            throws IOException, JSONException, InvalidResponseCode {
        return check(doServerPost(url, body, headers));
    }

    public ResponseHolder doServerGet(String url, HashMap<String, String> headers)
            throws IOException, JSONException, InvalidResponseCode {
        return send("GET", url, null, headers);
    }

    public ResponseHolder doServerPost(String url, String body, HashMap<String, String> headers)
            throws IOException, JSONException, InvalidResponseCode {
        return send("POST", url, body, headers);
    }

    private ResponseHolder send(String method, String url, String body, HashMap<String, String> headers)
            throws IOException {
        com.galdador.emvenue.plugin.json.ResponseHolder holder =
                com.galdador.emvenue.plugin.json.HTTPPoster.send(method, url, body, headers);
        // Rewrapped so callers receive this package's ResponseHolder type rather than the
        // plugin's.
        return new ResponseHolder(holder.getResponseCode(), holder.getResponseStr());
    }

    private ResponseHolder check(ResponseHolder holder) throws InvalidResponseCode {
        // Integer division keeps only the hundreds digit. A 204 gives 2 and passes, while a 302
        // gives 3 and throws, so redirects count as failures too.
        if (holder.getResponseCode() / 100 != 2) {
            throw new InvalidResponseCode(holder.getResponseCode());
        }
        return holder;
    }
}
