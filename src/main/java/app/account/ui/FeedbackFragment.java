/*
 * Lets the user write feedback and sends it, together with the server key and login number from
 * SessionPrefs, by opening a chat send URL through an ACTION_VIEW intent.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.util.SessionPrefs;

import androidx.fragment.app.Fragment;
import my.srs.topup.R;

import java.net.URLEncoder;

public class FeedbackFragment extends Fragment {

    public Button submitButton;
    public EditText feedbackText ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        Context context = getActivity();
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
        feedbackText = (EditText) rootView.findViewById(R.id.edFeedback);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Only text of 11 or more characters is sent. A 10-character entry does
                    // nothing and shows no message.
                    if (feedbackText.getText().length() > 10) {

                        String message = "Feedback FROM \n" + "SERVERKEY: " + SessionPrefs.getServerKey() + " \n" + "LoginMSISDN: " + SessionPrefs.getLoginMsisdn() + " \n\n " + feedbackText.getText().toString();
                        // The stored support phone is prefixed with "60" to form the phone
                        // parameter.
                        String phone = "60" + SessionPrefs.getSupportPhone();
                        // The message is URL-encoded as UTF-8 so its line breaks and spaces
                        // survive in the query string. Any exception here or in startActivity is
                        // caught, and nothing further happens.
                        String url = "https://api.whatsapp.com/send?phone="+phone+"&text=" + URLEncoder.encode(message, "UTF-8");

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));

                        startActivity(i);

                    }
                }
                catch (Exception e)
                {}

            }
        });
        return rootView;

    }
}
