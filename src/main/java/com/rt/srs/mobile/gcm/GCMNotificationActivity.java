/*
 * Shows a pushed notification. The launching intent's extras supply a toolbar title, three HTML
 * message parts for three text views and an optional promo image URL, which Picasso loads. The up
 * arrow goes back the same way the back button does.
 */
package com.rt.srs.mobile.gcm;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.srs.ui.AppConfig;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import my.srs.topup.R;

public class GCMNotificationActivity extends AppCompatActivity
{
    public TextView msgText;
    public TextView msgText1;
    public TextView msgText2;
    public ImageView promoImage;
    public String message;
    public String imageUrl;
    public String title;
    public String message1;
    public String message2;

    public String tag = "GCMNotificationActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String test = AppConfig.activeStatus;

        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_layout_notification);

        msgText = (TextView) findViewById(R.id.tvPNMsg);
        msgText1 = (TextView) findViewById(R.id.tvPNMsg1);
        msgText2 = (TextView) findViewById(R.id.tvPNMsg2);
        promoImage = (ImageView) findViewById(R.id.imgPromo);

        // The launching intent is expected to carry extras, and each key read here may be absent
        // and then yields null.
        Bundle extras = getIntent().getExtras();
        message = extras.getString("message");
        message1 = extras.getString("message1");
        message2 = extras.getString("message2");
        imageUrl = extras.getString("imageURL");
        title = extras.getString("title");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // An empty or missing URL leaves the image view as the layout defines it. No callback is
        // passed, so load results are not reported here.
        if (!TextUtils.isEmpty(imageUrl))
        {
            Picasso.get().load(imageUrl).into(promoImage, null);
        }

        // Missing messages become empty strings, so each text view gets parsed HTML rather than a
        // null.
        if (message == null)
        {
            message = "";
        }

        if (message1 == null)
        {
            message1 = "";
        }

        if (message2 == null)
        {
            message2 = "";
        }

        msgText.setText(Html.fromHtml(message));
        msgText1.setText(Html.fromHtml(message1));
        msgText2.setText(Html.fromHtml(message2));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        String test = AppConfig.activeStatus;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // True is returned for every item, so no selection falls through to default handling; only
        // home acts.
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }
}
