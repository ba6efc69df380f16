/*
 * Shows a list of product icons whose taps go to SignUpItemClickListener, above a scrolling
 * marquee that shows the app's welcome message.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rt.srs.mobile.component.ScrollTextView;

import app.srs.ui.AppConfig;
import app.listener.click.SignUpItemClickListener;
import app.ui.adapter.ProductIconAdapter;

import my.srs.topup.R;

public class ServicesRegistrationFragment  extends Fragment 
{
	public ScrollTextView scrollText;
	
	/**
	 * The framework recreates fragments through a public no-argument constructor, so this one must
	 * stay public and take no arguments.
	 */
	public ServicesRegistrationFragment() {
		getClass().getName();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_services_registration, container, false);
		
        ListView listView = (ListView)rootView.findViewById(R.id.lvProduct) ;
        listView.setAdapter(new ProductIconAdapter(getActivity()));
        listView.setOnItemClickListener(new SignUpItemClickListener(getActivity()));
		
        // AppConfig.welcomeMessage is read each time the view is created, so a later change
        // appears only after the view is rebuilt.
        scrollText = rootView.findViewById(R.id.scrolltext);
        scrollText.setText(AppConfig.welcomeMessage);
        scrollText.startMarquee();
 
       return rootView;
	}
}
