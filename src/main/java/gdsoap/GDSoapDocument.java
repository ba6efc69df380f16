/*
 * Holds a tree of elements under one root; addElement appends to the root's child list, creating
 * it on first use, and returns the element it was given.
 */
package gdsoap;

import java.util.ArrayList;

public class GDSoapDocument {
    public GDSoapElement root = new GDSoapElement();

    public GDSoapDocument () {}

    public GDSoapElement addElement(GDSoapElement elem) {
        if (root.subElements == null)
            root.subElements = new ArrayList<GDSoapElement>();
        root.subElements.add(elem);
        return elem;
    }

    @Override
    public String toString() {
        return "GDSoap{" +
                "element=" + root +
                '}';
    }
}
