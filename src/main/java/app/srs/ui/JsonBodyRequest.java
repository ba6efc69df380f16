/*
 * Volley string request that sends a caller-supplied string as a JSON body, with the content-type
 * header set to match; the reply reaches the given listener as text.
 */
package app.srs.ui;

import com.rt.srs.mobile.MainActivity2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class JsonBodyRequest extends StringRequest {
    public final String requestBody;

    public JsonBodyRequest(MainActivity2 activity, int method, String url,
              Response.Listener listener, Response.ErrorListener errorListener,
              String requestBody) {
        super(method, url, listener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a fresh map on each call holding the JSON content type.
        final Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    public byte[] getBody() {
        return requestBody.getBytes();
    }
}
