package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.q.b.m;
import e.m.a.d_2;
import e.m.a.f_2;
import my.srs.topup.R;

/**
 * Only inflates fragment_step_completed. The d_2 methods keep no state: i always returns null and
 * d and j do nothing.
 */
public class StepCompletedFragment extends m implements d_2 {


    public StepCompletedFragment() {
        // Required empty public constructor
    }


    @Override
    public View d0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_step_completed, container, false);
    }

    @Override
    public f_2 i() {
        return null;
    }

    @Override
    public void d(f_2 listener) {

    }

    @Override
    public void j() {

    }


}
