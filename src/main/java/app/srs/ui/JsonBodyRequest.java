package app.srs.ui;

import com.rt.srs.mobile.MainActivity2;

import e.a.c.q;

import java.util.HashMap;
import java.util.Map;

public class JsonBodyRequest extends e.a.c.x.k_2 {
    public final String requestBody;

    public JsonBodyRequest(MainActivity2 activity, int method, String url,
              q.b listener, q.a errorListener,
              String requestBody) {
        super(method, url, listener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> p() {
        final Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    public byte[] i() {
        return requestBody.getBytes();
    }
}
