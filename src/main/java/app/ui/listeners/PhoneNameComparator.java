/*
 * Orders GlobalObj items by name with String.compareTo, which is case-sensitive, so "Zeta" sorts
 * before "alpha". The constructor argument is not kept.
 */
package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.BuyPhoneDetailUI;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.Comparator;

public class PhoneNameComparator implements Comparator {

    public PhoneNameComparator(final BuyPhoneDetailUI.ProductLoadTask helper) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        GlobalObj phone1 = (GlobalObj) p1;
        GlobalObj phone2 = (GlobalObj) p2;
        return phone1.getmName().compareTo(phone2.getmName());
    }
}
