/*
 * Uploads the stored location coordinate for the logged-in member. On a true result it either
 * opens the transaction status screen or shows a success toast, depending on the fragment's
 * openTxAfterLocation flag. doInBackground writes a new token and signature into the fragment,
 * sends the SOAP request through ApiClient and maps the UpdateMemberLocationResult element into an
 * RTResponse. onPostExecute reads that response on the UI thread, so the caller must set
 * openTxAfterLocation before execute().
 */
package app.account.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;
import com.rt.srs.mobile.object.RTResponse;

import java.util.Collection;

import gdsoap.ApiClient;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import app.util.SpanHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;

import my.srs.topup.R;

/**
 * Raw AsyncTask: doInBackground always returns an RTResponse, and onPostExecute casts the result
 * back to that type.
 */
public class UpdateLocationTask extends AsyncTask {
    public final AccountFragment fragment;

    public UpdateLocationTask(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {

        fragment.token = StringUtils.generateToken();

        StringBuilder builder = new StringBuilder();
        SpanHelper.append(builder, "YOUR_SIGNATURE_SALT");
        fragment.signature = SpanHelper.appendAndBuild(builder, fragment.token);

        String loginId = SessionPrefs.getLoginId();
        String loginPassword = SessionPrefs.getLoginPassword();
        SharedPreferences preferences = SessionPrefs.preferences;
        // An empty string is sent when preferences are not loaded or no coordinate is stored.
        String coordinate = "";
        if (preferences != null) {
            coordinate = preferences.getString("LocationCoordinate", "");
        }
        String deviceId = StringUtils.getDeviceId(fragment.context);
        String token = fragment.token;
        String signature = fragment.signature;

        ApiClient client = new ApiClient();
        // Created up front so that a null document, a missing element or an exception still
        // returns a response, holding whatever flag a new RTResponse starts with.
        RTResponse rtResponse = new RTResponse();
        try {
            GDSoapDocument document = client.updateMemberLocation(loginId, loginPassword, coordinate, deviceId, token, signature);
            if (document != null) {
                Collection elements = document.root.subElements;
                if (elements != null) {
                    // the result flag is returned as the UpdateMemberLocationResult element
                    for (GDSoapElement element : (Collection<GDSoapElement>) elements) {
                        // The name match ignores case, and if several elements match, the last
                        // one's value wins.
                        if ("UpdateMemberLocationResult".equalsIgnoreCase(element.name)) {
                            rtResponse.setResultBoolean(element.getBooleanValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is swallowed, so the caller sees only the unchanged response.
            e.getMessage();
        }

        return rtResponse;
    }

    @Override
    public void onPostExecute(Object result) {
        RTResponse rtResponse = (RTResponse) result;

        super.onPostExecute(rtResponse);

        // Only a true flag produces feedback; otherwise the task ends without showing anything.
        if (rtResponse.isResultBoolean()) {
            if (fragment.openTxAfterLocation) {
                Intent intent = new Intent(fragment.context, CheckCustomerTxStatusUI.class);
                fragment.context.startActivity(intent);
            } else {
                // The fragment must still be attached here, because getString needs its resources.
                // The message joins the updatelocation and success strings with a space.
                Toast.makeText(fragment.context, fragment.getString(R.string.updatelocation) + " " + fragment.getString(R.string.success), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
