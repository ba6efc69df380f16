package app.util;

import java.util.HashMap;
import java.util.Map;

public final class FasspayJsonRequest extends e.a.c.x.k_2 {

    public final String body;

    public FasspayJsonRequest(int method, String url, e.a.c.q.b listener, e.a.c.q.a errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] i() {
        return body.getBytes();
    }

    @Override
    public Map<String, String> p() {
        Map<String, String> params = new HashMap<>();
        params.put("content-type", "application/json; charset=utf-8");
        return params;
    }
}
