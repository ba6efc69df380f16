/*
 * A Volley string request that sends a caller-supplied string as its raw body and marks it with a
 * JSON content-type header. The reply comes back as text to the given listener.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public final class FasspayJsonRequest extends com.android.volley.toolbox.StringRequest {

    public final String body;

    public FasspayJsonRequest(int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body.getBytes();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so this single header is the whole header set sent.
        Map<String, String> params = new HashMap<>();
        params.put("content-type", "application/json; charset=utf-8");
        return params;
    }
}
