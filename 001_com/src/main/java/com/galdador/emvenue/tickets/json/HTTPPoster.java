package com.galdador.emvenue.tickets.json;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Posts the ticket commands. A reply whose status is not 2xx throws InvalidResponseCode.
 */
public class HTTPPoster {

    /**
     * @param authorization value of the Authorization header, none when empty
     */
    public ResponseHolder doPost(String url, String body, String authorization)
            throws IOException, JSONException, InvalidResponseCode {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (authorization != null && authorization.length() > 0) {
            headers.put("Authorization", authorization);
        }
        com.galdador.emvenue.plugin.json.ResponseHolder holder =
                com.galdador.emvenue.plugin.json.HTTPPoster.send("POST", url, body, headers);
        if (holder.getResponseCode() / 100 != 2) {
            throw new InvalidResponseCode(holder.getResponseCode());
        }
        return new ResponseHolder(holder.getResponseCode(), holder.getResponseStr());
    }
}
