/*
 * Shows the welcome ticker above a grid of insurance items taken from SessionPrefs. Grid taps are
 * handled by InsuranceItemClickListener, which gets the activity and the parent fragment manager.
 * onResume sets the ticker text again so a changed AppConfig.welcomeMessage appears.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rt.srs.mobile.component.MyGridView;
import com.rt.srs.mobile.component.ScrollTextView;

import app.srs.ui.AppConfig;
import app.ui.adapter.HomeButtonAdapter;
import app.listener.click.InsuranceItemClickListener;
import app.util.SessionPrefs;
import my.srs.topup.R;

import java.util.ArrayList;

public class InsuranceFragment extends androidx.fragment.app.Fragment
{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //init views
    public ScrollTextView tickerView;
    public MyGridView gridView;
    public String className = this.getClass().getName();

    //init adapter
    public HomeButtonAdapter adapter;

    public InsuranceFragment()
    {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the fragment is built the same way.
        if(getArguments() != null)
        {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_insurance, container, false);
        tickerView = (ScrollTextView) rootView.findViewById(R.id.scrolltext);
        tickerView.setText(AppConfig.welcomeMessage);
        tickerView.startMarquee();

        gridView = (MyGridView) rootView.findViewById(R.id.gvHome);
        // The adapter gets the "INSURANCE" label and whatever item list SessionPrefs returns at
        // view creation, so later changes to that list show only when the view is recreated.
        adapter = new HomeButtonAdapter(getActivity(), "INSURANCE", SessionPrefs.getInsuranceItems());

        gridView.setAdapter(adapter);
        // The parent fragment manager is passed so the click listener can act on the fragment
        // container that holds this fragment.
        gridView.setOnItemClickListener(new InsuranceItemClickListener(getActivity(), getParentFragmentManager()));
        return rootView;
    }

    /**
     * tickerView is assigned in onCreateView, so onCreateView must run before this refresh.
     */
    public void onResume()
    {
        super.onResume();
        tickerView.setText(AppConfig.welcomeMessage);
    }
}
