package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import app.account.ui.StepOneFragment;
import app.account.ui.StepThreeFragment;
import app.account.ui.StepTwoFragment;
import app.srs.ui.AppConfig;
import my.srs.topup.R;

/**
 * Supplies a fixed three-page wizard. getCount must stay in step with the cases handled in a().
 */
public class StepPagerAdapter extends e.m.a.g.a {

    public String className = StepPagerAdapter.class.getName();

    /**
     * Positions 0 to 2 each get a new fragment on every call, and any other position returns null.
     * The bundle is handed on only for position 2.
     */
    @Override
    public e.m.a.d_2 a(int position) {
        Bundle bundle = new Bundle();
        String status = AppConfig.activeStatus;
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
                stepThree.K0(bundle);
                return stepThree;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public StepPagerAdapter(d.q.b.c0 fm, Context context) {
        super(fm, context);
    }

    @Override
    public e.m.a.i.a b(int position) {
        // Every step gets the app name as its title and the same chevron drawables. The position
        // argument does not change the result.
        String title = this.i.getString(R.string.app_name);
        e.m.a.i.a stepStatus = new e.m.a.i.a(title, null, null, null, R.drawable.ms_ic_chevron_end, R.drawable.ms_ic_chevron_start, true, true, null);
        return stepStatus;

    }
}
