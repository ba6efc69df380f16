/*
 * Volley error callback for the main activity; on a failed request it reads the error's message
 * and takes no other action.
 */
package app.srs.ui;

import com.rt.srs.mobile.MainActivity2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorLogListener implements Response.ErrorListener {
    public final MainActivity2 activity;

    public ErrorLogListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
    }
}
