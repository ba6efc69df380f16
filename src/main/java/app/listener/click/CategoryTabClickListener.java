/*
 * Maps the position of a tapped category-menu row to a destination. Most positions build a
 * fragment, usually with an "mCategory" string argument, and swap it into R.id.content_frame
 * through the stored FragmentManager. Positions 11 and 12 start activities instead and leave the
 * fragment null. Positions outside 0–14 leave it null too, so nothing happens. The menu's row
 * order must therefore match the case numbers exactly.
 */
package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.FlightTicketUI;
import com.rt.srs.mobile.activity.ui.PtptnUI;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.account.ui.CategoryFragment;
import app.account.ui.HomeFragment;
import app.account.ui.InsuranceFragment;
import app.account.ui.ProductCategoryFragment;
import app.account.ui.ProductGridFragment;
import app.account.ui.SimPackFragment;
import app.account.ui.TopUpGridFragment;
import app.account.ui.TopUpTabsFragment;
import app.account.ui.WhatsHotFragment;
import app.util.StringUtils;


import my.srs.topup.R;

public class CategoryTabClickListener implements AdapterView.OnItemClickListener {
    public String logTag = CategoryTabClickListener.class.getName();

    public Context context;
    /**
     * Must be the manager that owns R.id.content_frame, because every fragment chosen below
     * replaces that container.
     */
    public FragmentManager fragmentManager;

    public CategoryTabClickListener(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    // Item click listener for the category menu
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Create a new fragment based on the position of the clicked item
        // Update the main content by replacing fragments
        Fragment fragment = null;

        // One bundle is created per tap and attached to at most one fragment; positions 2, 8 and
        // 10 give their fragment no arguments at all.
        Bundle mCategoryBundle = new Bundle();
        // Position is the row index, so tapping the third row (position 2) opens HomeFragment and
        // tapping the first opens CategoryFragment with "RELOAD".
        switch (position) {
            case 0:
                fragment = new CategoryFragment();
                mCategoryBundle.putString("mCategory", "RELOAD");
                fragment.setArguments(mCategoryBundle);
                break;

            case 1:
                // ProductGridFragment serves positions 1, 5 and 7, which differ only in mCategory:
                // POSTPAID, BILL and ACCESSMENT.
                fragment = new ProductGridFragment();
                mCategoryBundle.putString("mCategory", "POSTPAID");
                fragment.setArguments(mCategoryBundle);
                break;
            case 2:
                fragment = new HomeFragment();
                break;

            case 3:
                fragment = new ProductCategoryFragment();
                mCategoryBundle.putString("mCategory", "PIN");
                fragment.setArguments(mCategoryBundle);
                break;
            case 4:
                // TopUpTabsFragment likewise serves positions 4, 13 and 14, told apart only by
                // GAMES, EWALLET and VOUCHER-Digital.
                fragment = new TopUpTabsFragment();
                mCategoryBundle.putString("mCategory", "GAMES");
                fragment.setArguments(mCategoryBundle);

                break;

            case 5:
                fragment = new ProductGridFragment();
                mCategoryBundle.putString("mCategory", "BILL");
                fragment.setArguments(mCategoryBundle);
                break;

            case 6:
                fragment = new TopUpGridFragment();
                mCategoryBundle.putString("mCategory", "INTERNATIONAL");
                fragment.setArguments(mCategoryBundle);
                break;

            case 7:
                fragment = new ProductGridFragment();
                mCategoryBundle.putString("mCategory", "ACCESSMENT");
                fragment.setArguments(mCategoryBundle);
                break;

            case 8:
                fragment = new SimPackFragment();
                break;

            case 9:
                fragment = new InsuranceFragment();
                mCategoryBundle.putString("mCategory", "INSURANCE");
                fragment.setArguments(mCategoryBundle);
                break;
            case 10:
                fragment = new WhatsHotFragment();
                break;

            case 11:
                // Either branch leaves fragment null, so no transaction follows; when ticketing is
                // off the user only sees the toast.
                if (StringUtils.isTicketingEnabled()) {
                    final Intent intent = new Intent(context, FlightTicketUI.class);
                    intent.putExtra("mCategory", "TICKETING");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Coming Soon!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
                // Unlike position 11, the loans screen opens without any feature check.
                final Intent intent = new Intent(context, PtptnUI.class);
                intent.putExtra("mCategory", "LOANS");
                context.startActivity(intent);
                break;
            case 13:
                fragment = new TopUpTabsFragment();
                mCategoryBundle.putString("mCategory", "EWALLET");
                fragment.setArguments(mCategoryBundle);
                break;

            case 14:
                fragment = new TopUpTabsFragment();
                mCategoryBundle.putString("mCategory", "VOUCHER-Digital");
                fragment.setArguments(mCategoryBundle);
                break;
        }

        // Null for positions 11 and 12 and for any position not listed in the switch.
        if (fragment != null) {
            // replace removes whatever fragment currently fills content_frame before adding this
            // one, and commit schedules the change rather than running it at once.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }
}
