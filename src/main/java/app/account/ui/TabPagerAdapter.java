package app.account.ui;

import d.q.b.c0;
import d.q.b.h0;
import d.q.b.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from fragments and titles by the same index, so the two lists must be filled in step.
 */
public class TabPagerAdapter extends h0 {
public final List<m> fragments = new ArrayList<>();
public final List<String> titles = new ArrayList<>();


    public TabPagerAdapter(c0 fm) {
        super(fm);
    }

    @Override
    public m n(int page) {
        // Returns the Fragment for the position
        return fragments.get(page);
    }

    @Override
    public int getCount() {
        // Returns total number of pages
        return fragments.size();
    }


    /**
     * The count follows fragments only, so a page without a matching title throws
     * IndexOutOfBoundsException.
     */
    @Override
    public CharSequence f(int page) {
        // Returns the title for the position
        return titles.get(page);
    }

}
