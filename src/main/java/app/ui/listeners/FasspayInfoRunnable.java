/*
 * A failed request, a non-success HTTP reply or a parse error all end as a null response. The
 * main-thread part reports that with a toast and returns without calling initData. A reply with a
 * status code other than "0", or without data, is not stored: it shows a snackbar on anchorView
 * and still calls initData. The preferences are written on the worker thread before the post, so
 * initData sees the new values.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rt.srs.mobile.object.APIRespObj;
import com.rt.srs.mobile.object.FasspayDealerObj;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import my.srs.topup.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs off the main thread. Asks the payment API for the agent's Fasspay dealer record, keeps its
 * SSO token ("FasspaySSO") and the record ("FasspayDealer") in the preferences, then on the main
 * looper hides the loading indicator, reports the result on the view and lets the screen show it
 * again through initData.
 */
public final class FasspayInfoRunnable implements Runnable {

    public final BaseSrsActivity host;

    public final View anchorView;

    public FasspayInfoRunnable(BaseSrsActivity host, View anchorView) {
        this.host = host;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        APIRespObj<FasspayDealerObj> response = null;
        try {
            String url = AppConfig.local("http://203.0.113.10:8238/srsapi/api/" + "mydebit/dealer/" + SessionPrefs.getUserId());
            Request request = new Request.Builder().url(url).get().build();
            // try-with-resources closes the reply even if reading the body or parsing it throws.
            try (Response reply = new OkHttpClient().newCall(request).execute()) {
                if (reply.isSuccessful() && reply.body() != null) {
                    response = new Gson().fromJson(reply.body().string(),
                            new TypeToken<APIRespObj<FasspayDealerObj>>() { }.getType());
                }
            }
        } catch (Exception e) {
            e.getMessage();
            response = null;
        }
        if (response != null && "0".equals(response.getStatus_code()) && response.data != null) {
            // A null SSO is stored as an empty string.
            SessionPrefs.putString("FasspaySSO", response.data.getSso() == null ? "" : response.data.getSso());
            SessionPrefs.putString("FasspayDealer", new Gson().toJson(response.data));
        }
        // Copied into a final local so the posted Runnable can capture it.
        final APIRespObj<FasspayDealerObj> result = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The loading indicator is hidden first, on every path.
                host.showLoading(false, "");
                if (result == null) {
                    Toast.makeText(host.context, host.getString(R.string.pleasetryagainlater), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!"0".equals(result.getStatus_code()) || result.data == null) {
                    Snackbar.make(anchorView, host.getString(R.string.pleasecontactadmin), Snackbar.LENGTH_LONG).show();
                }
                host.initData();
            }
        });
    }
}
