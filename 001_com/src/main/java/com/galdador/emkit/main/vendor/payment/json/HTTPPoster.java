package com.galdador.emkit.main.vendor.payment.json;

import com.galdador.emkit.main.vendor.EmVendorUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Makes the card gateway calls. A reply whose status is not 2xx throws InvalidResponseCode.
 */
public class HTTPPoster {

    public ResponseHolder doGet(String url) throws IOException, InvalidResponseCode {
        return execute(new HttpGet(url));
    }

    /**
     * Posts a form: requestString when it is not empty (the fields already encoded), else the
     * fields of params.
     */
    public ResponseHolder doPost(String url, HashMap<String, String> params, String requestString)
            throws IOException, InvalidResponseCode {
        HttpPost post = new HttpPost(url);
        String body = requestString != null && requestString.length() > 0 ? requestString
                : EmVendorUtility.getPostData(null, params);
        post.setEntity(new StringEntity(body, ContentType.APPLICATION_FORM_URLENCODED));
        return execute(post);
    }

    /**
     * Posts a JSON body with the given headers.
     */
    public ResponseHolder doPost(String url, String json, HashMap<String, String> headers)
            throws IOException, InvalidResponseCode {
        HttpPost post = new HttpPost(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            post.setHeader(header.getKey(), header.getValue());
        }
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return execute(post);
    }

    private ResponseHolder execute(HttpUriRequest request) throws IOException, InvalidResponseCode {
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (code / 100 != 2) {
                throw new InvalidResponseCode(code);
            }
            return new ResponseHolder(code, body);
        } finally {
            client.close();
        }
    }
}
