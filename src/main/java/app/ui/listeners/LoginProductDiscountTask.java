/*
 * Runs after login to load the agent's product discounts and decide what opens next. onPostExecute
 * caches the list and a name-keyed map in SRSApp, then saves the credentials and client id to
 * preferences. It then starts the bank-in list query, and either starts a product info task or
 * opens the main screen.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.activity.ui.LoginUI;
import com.rt.srs.mobile.object.AgentProductDiscount;

import app.util.SessionPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoginProductDiscountTask extends AsyncTask<String, Void, List<AgentProductDiscount>> {

    public final LoginUI activity;

    public LoginProductDiscountTask(LoginUI activity) {
        this.activity = activity;
    }

    @Override
    public List<AgentProductDiscount> doInBackground(String... uri) {
        List<AgentProductDiscount> response = null;
        response = activity.service.fetchAgentDiscounts(SessionPrefs.getSessionToken(), SessionPrefs.getUserId());
        return response;
    }

    @Override
    public void onPostExecute(List<AgentProductDiscount> discounts) {
        super.onPostExecute(discounts);
        SRSApp.agentDiscounts = discounts;
        // The map is keyed by product name, so a later discount with the same name replaces an
        // earlier one.
        for (AgentProductDiscount discount : discounts) {
            SRSApp.agentProductDiscountMap.put(discount.getProductName(), discount);
        }

        SRSApp.sessionToken = activity.mobileNo;
        SRSApp.userId = activity.password;

        SessionPrefs.saveMobileNo(SRSApp.sessionToken);
        SessionPrefs.savePassword(activity.password);
        SessionPrefs.editor.putInt("sClientID", activity.clientID);
        SessionPrefs.editor.commit();

        // request Bank In list
        activity.new QueryBankInTask().execute();

        Long expiryTime = SessionPrefs.getExpiryTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = simpleDateFormat.format(new Date());

        // Product info is fetched once the stored expiry has passed, and the expiry moves a week
        // ahead: 7*24*60*60*1000 is 604,800,000 ms, which fits in an int. Before expiry it is
        // fetched only while the getProductInfo flag is true (the default when absent). With no
        // preferences at all, the main screen opens directly.
        if (System.currentTimeMillis() > expiryTime) {
            SessionPrefs.setExpiryTime(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
            LoginUI.ProductInfoTask productInfoTask = activity.new ProductInfoTask();
            productInfoTask.execute();
        } else {
            SharedPreferences prefs = SessionPrefs.prefs;
            if (prefs != null && prefs.getBoolean("getProductInfo", true)) {
                LoginUI.ProductInfoTask productInfoTask = activity.new ProductInfoTask();
                productInfoTask.execute();
            } else {
                activity.openMainScreen();
            }
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
