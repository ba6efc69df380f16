/*
 * Builds a two-tab pager of ProductCategoryFragment pages chosen from the substring found in the
 * mCategory argument. Each page gets its own Bundle with an mCategory value, and its title is
 * appended to titleList at the same index as the fragment in fragmentList. Both lists are filled
 * before setAdapter, and TabLayout then creates one tab per pager page. Pages belong to the child
 * fragment manager, so they live inside this fragment.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import my.srs.topup.R;

public class TopUpTabsFragment extends androidx.fragment.app.Fragment
{
    /**
     * Stays "" when no arguments are given; since "" contains none of the keys, the adapter then
     * has no pages.
     */
    public String category = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_qrcode, container, false);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        androidx.fragment.app.Fragment f = new ProductCategoryFragment();
        Bundle bundle;

        // A default of "" keeps category non-null even when the key is missing.
        bundle = getArguments();
        if(bundle != null)
        {
            this.category = bundle.getString("mCategory", "");
        }

        // Matching is a case-sensitive contains, tested in this order, so the first hit wins. For
        // example, "GAMESTOPUP" contains "GAMES" and gives the tabs GAMESTOPUP and GAMES, and a
        // value containing both "GAMES" and "EWALLET" takes the games branch.
        if(category.contains("GAMES"))
        {
            ProductCategoryFragment productCategoryFragment = new ProductCategoryFragment();
            // Each page needs a new Bundle; reusing one would give both pages the last mCategory
            // put into it.
            bundle = new Bundle();
            bundle.putString("mCategory","GAMESTOPUP");
            productCategoryFragment.setArguments(bundle);

            String tabTitle = getString(R.string.home_games) + " " + getString(R.string.topup);
            adapter.fragmentList.add(productCategoryFragment);
            adapter.titleList.add(tabTitle);

            ProductCategoryFragment productCategoryFragment2 = new ProductCategoryFragment();
            bundle = new Bundle();
            bundle.putString("mCategory","GAMES");
            productCategoryFragment2.setArguments(bundle);

            tabTitle = getString(R.string.games) + " " + getString(R.string.home_pin);
            adapter.fragmentList.add(productCategoryFragment2);
            adapter.titleList.add(tabTitle);
        }
        else if(category.contains("EWALLET"))
        {
            ProductCategoryFragment productCategoryFragment = new ProductCategoryFragment();
            bundle = new Bundle();
            bundle.putString("mCategory","EWALLETTOPUP");
            productCategoryFragment.setArguments(bundle);

            String tabTitle = getString(R.string.home_wallet);
            adapter.fragmentList.add(productCategoryFragment);
            adapter.titleList.add(tabTitle);

            ProductCategoryFragment productCategoryFragment2 = new ProductCategoryFragment();
            bundle = new Bundle();
            bundle.putString("mCategory","EWALLET");
            productCategoryFragment2.setArguments(bundle);

            tabTitle = getString(R.string.home_wallet) + " " + getString(R.string.home_pin);
            adapter.fragmentList.add(productCategoryFragment2);
            adapter.titleList.add(tabTitle);
        }
        else if(category.contains("VOUCHER-Digital"))
        {
            ProductCategoryFragment productCategoryFragment = new ProductCategoryFragment();
            bundle = new Bundle();
            bundle.putString("mCategory","VOUCHER-Digital");
            productCategoryFragment.setArguments(bundle);

            String tabTitle = getString(R.string.voucherdigital);
            adapter.fragmentList.add(productCategoryFragment);
            adapter.titleList.add(tabTitle);

            ProductCategoryFragment productCategoryFragment2 = new ProductCategoryFragment();
            bundle = new Bundle();
            bundle.putString("mCategory","VOUCHER-InStore");
            productCategoryFragment2.setArguments(bundle);

            tabTitle = getString(R.string.voucherinstore);
            adapter.fragmentList.add(productCategoryFragment2);
            adapter.titleList.add(tabTitle);
        }


        // Set only after both lists are filled, so the adapter sees every page from its first
        // layout.
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.result_tabs);
        int unselectedColor = getResources().getColor(R.color.bootstrap_gray);
        int selectedColor = getResources().getColor(R.color.solid_black);


        assert tabLayout != null;
        // The first color is for unselected tabs (gray) and the second for the selected tab
        // (black).
        tabLayout.setTabTextColors(unselectedColor, selectedColor);
        // GRAVITY_FILL spreads the tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Builds the tabs from the pager's adapter and keeps tab selection and page swipes in
        // sync.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
