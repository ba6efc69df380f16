package app.account.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from fragmentList and titleList by the same index, so the two lists must be filled in step.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
public final List<Fragment> fragmentList = new ArrayList<>();
public final List<String> titleList = new ArrayList<>();


    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int page) {
        // Returns the Fragment for the position
        return fragmentList.get(page);
    }

    @Override
    public int getCount() {
        // Returns total number of pages
        return fragmentList.size();
    }


    /**
     * The count follows fragmentList only, so a page without a matching title throws
     * IndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int page) {
        // Returns the title for the position
        return titleList.get(page);
    }

    /** Adds a page and its title, keeping the two lists in step. */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }
}
