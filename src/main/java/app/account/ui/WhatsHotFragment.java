/*
 * Shows a web page in a WebView with a progress bar that follows its loading. A fixed channel page
 * is loaded first, and a plan code equal to "QPAY99", ignoring case, loads a second page in its
 * place. The Chrome client updates the bar, hides it once loading reaches 100, and scrolls the
 * page to its bottom on each progress event.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.util.SessionPrefs;
import my.srs.topup.R;

import java.util.ArrayList;

public class WhatsHotFragment extends androidx.fragment.app.Fragment
{
    public String className = this.getClass().getName();
    public ProgressBar progressBar;
    public WebView webView;

    public WhatsHotFragment()
    {
        new ArrayList<>();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_whatshotv2, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBar);


        webView = (WebView) rootView.findViewById(R.id.wv);
        // Loading starts at once; a later loadUrl replaces it.
        webView.loadUrl("https://t.me/s/example_channel");

        // getPlanCode is called for each check.
        if(SessionPrefs.getPlanCode().toUpperCase().equalsIgnoreCase("QPAY99"))
        {
            webView.loadUrl("https://t.me/s/example_notification");
        }
        else if(SessionPrefs.getPlanCode().toUpperCase().equalsIgnoreCase("QPAY99"))
        {
            webView.setVisibility(View.GONE);
        }

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);

                // newProgress runs from 0 to 100.
                progressBar.setProgress(newProgress);

                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);

                // pageDown(true) jumps to the bottom of the page rather than down one page, and it
                // repeats on every progress update.
                webView.pageDown(true);
            }
        });

        return rootView;
    }

    public void onResume()
    {
        super.onResume();
    }
}
