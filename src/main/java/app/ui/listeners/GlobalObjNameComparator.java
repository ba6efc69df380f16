/*
 * Orders GlobalObj items by the compareTo order of their getmName values. It can be used to sort
 * product lists by name.
 */
package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.BuyPhoneDetailUI;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.Comparator;

public class GlobalObjNameComparator implements Comparator {

    public GlobalObjNameComparator(BuyPhoneDetailUI.ProductLoadTask productLoadTask) {
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        GlobalObj a = (GlobalObj) arg0;
        GlobalObj b = (GlobalObj) arg1;
        // A negative, zero or positive result means a's name sorts before, equal to, or after b's.
        return a.getmName().compareTo(b.getmName());
    }
}
