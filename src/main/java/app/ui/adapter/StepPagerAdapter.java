/*
 * Supplies the three pages of a stepper wizard built on AbstractFragmentStepAdapter, creating a
 * new step fragment for positions 0, 1 and 2. The base class asks getCount for the number of
 * steps, createStep for each page's fragment and getViewModel for each page's toolbar settings.
 * Every page gets the same title, taken from the app name, plus chevron drawables on its next and
 * back buttons.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import app.account.ui.StepOneFragment;
import app.account.ui.StepThreeFragment;
import app.account.ui.StepTwoFragment;
import app.srs.ui.AppConfig;
import my.srs.topup.R;

/**
 * Supplies a fixed three-page wizard. getCount must stay in step with the cases handled in createStep().
 */
public class StepPagerAdapter extends AbstractFragmentStepAdapter {

    public String className = StepPagerAdapter.class.getName();

    @Override
    public Step createStep(int position) {
        Bundle bundle = new Bundle();
        String status = AppConfig.activeStatus;
        // Each case builds a new fragment and records the position in the bundle, but only the
        // third step has the bundle attached with setArguments.
        switch (position) {
            case 0:
                StepOneFragment stepOne = new StepOneFragment();
                bundle.putInt("CURRENT_STEP_POSITION_KEY", position);
                return stepOne;
            case 1:
                StepTwoFragment stepTwo = new StepTwoFragment();
                bundle.putInt("CURRENT_STEP_POSITION_KEY", position);
                return stepTwo;

            case 2:
                StepThreeFragment stepThree = new StepThreeFragment();
                bundle.putInt("CURRENT_STEP_POSITION_KEY", position);
                stepThree.setArguments(bundle);
                return stepThree;
        }
        // Reached only for positions outside 0 to 2, which getCount keeps the base class from
        // asking for.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the cases in createStep: raising it without adding a case makes createStep
        // return null for the new position.
        return 3;
    }

    public StepPagerAdapter(androidx.fragment.app.FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public StepViewModel getViewModel(int position) {
        // Relies on the context field from AbstractFragmentStepAdapter, set from the constructor
        // argument.
        String title = this.context.getString(R.string.app_name);
        return new StepViewModel.Builder(this.context).setTitle(title).setNextButtonEndDrawableResId(R.drawable.ms_ic_chevron_end).setBackButtonStartDrawableResId(R.drawable.ms_ic_chevron_start).create();

    }
}
