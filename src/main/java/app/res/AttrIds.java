/*
 * Integer attribute-id arrays grouped by styleable: one for ActionBar and a single-entry one for
 * ActionBarLayout.
 */
package app.res;

public final class AttrIds {
    public static final int[] ActionBar = new int[] { 2130968901, 2130968979, 2130969038, 2130969039, 2130969040, 2130969079, 2130969080, 2130969195, 2130969336, };

    public static final int[] ActionBarLayout = new int[] { 2130968849, };

}
