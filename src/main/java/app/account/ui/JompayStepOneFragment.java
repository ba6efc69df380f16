package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import my.srs.topup.R;

/**
 * Inflates a static layout only. The interface methods do nothing, and verifyStep() always returns null, so
 * callers must handle null.
 */
public class JompayStepOneFragment extends androidx.fragment.app.Fragment implements Step
{
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_jompay_topup_step_one, container, false);

        return rootView;
    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }
}
