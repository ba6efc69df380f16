/*
 * Runs after a sign-up request to hide the loading indicator and report the response on the host
 * activity. A null response gets a retry toast. A status code other than "0" gets a long snackbar
 * whose OK action opens a web form in a browser. Status "0" shows nothing further.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.rt.srs.mobile.object.APIRespObj;

import my.srs.topup.R;

public class SignupResultRunnable implements Runnable {

    public final BaseSrsActivity host;

    public final APIRespObj response;

    public final View anchorView;

    public SignupResultRunnable(final BaseSrsActivity host, final APIRespObj response, final View anchorView) {
        this.host = host;
        this.response = response;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        host.showLoading(false, "");
        if (response != null) {
            // getStatus_code must not return null here, since equals is called on its result.
            if (!response.getStatus_code().equals("0")) {
                Snackbar snackbar = Snackbar.make(anchorView, host.context.getString(R.string.signup), Snackbar.LENGTH_LONG);
                // The snackbar is anchored to the same view, so it appears above that view.
                snackbar.setAnchorView(anchorView);
                snackbar.setActionTextColor(host.context.getResources().getColor(R.color.primary));
                snackbar.setAction(host.getString(R.string.title_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Launch errors, such as having no app to view the link, are caught
                            // and ignored; the snackbar is dismissed either way.
                            Intent browerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://forms.office.com/pages/responsepage.aspx?id=FORM_ID_PLACEHOLDER"));
                            host.context.startActivity(browerIntent);
                        } catch (Exception e) {

                        }
                                                snackbar.dismiss();
                    }
                });
                snackbar.show();
            }
        } else {
            Toast.makeText(host.context, host.getString(R.string.pleasetryagainlater), Toast.LENGTH_SHORT).show();
        }
    }
}
