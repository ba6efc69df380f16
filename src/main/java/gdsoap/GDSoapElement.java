/*
 * Models one named node with an optional text value and a lazily created child list. Child lookups
 * match names exactly and take the first match. The numeric accessors return 0 when a value is
 * missing or not an integer, printing the stack trace instead of throwing.
 */
package gdsoap;

import java.util.ArrayList;
import java.util.Collection;

public class GDSoapElement {
    public String name;
    public String value;
    public ArrayList<GDSoapElement> subElements;

    public boolean getBooleanValue () {
        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false.
        return Boolean.parseBoolean(value);
    }

    public int getChildIntValue (String child) {
        int ret = 0;
        Collection<GDSoapElement> children = getChildren(child);
        if (!children.isEmpty()) {
            try {
                ret = Integer.parseInt(children.iterator().next().value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int getIntValue () {
        int ret = 0;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A null child list yields an empty collection; a child whose name is null throws on equals.
     */
    public Collection<GDSoapElement> getChildren (String name) {
        ArrayList<GDSoapElement> ret = new ArrayList<GDSoapElement>();
        if (subElements == null) {
            return ret;
        }
        for (GDSoapElement elem : subElements) {
            if (elem.name.equals(name)) {
                ret.add(elem);
            }
        }
        return ret;
    }

    public String getChildValue (String child) {
        String ret = "";
        Collection<GDSoapElement> children = getChildren(child);
        if (!children.isEmpty()) {
            // The first match's value is returned as is, so it may be null; "" comes back only
            // when no child matches.
            ret = children.iterator().next().value;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "GDSoapElement{" +
                "name=" + name +
                ", value=" + value +
                ", nameSpace=" + null +
                ", subElements=" + subElements +
                ", attributes=" + null +
                '}';
    }
}
