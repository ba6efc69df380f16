// Stand-in for ksoap2's PropertyInfo (ksoap2-android is not served): the name, namespace and value
// of one property of a SoapObject. Own code, written from the callers in this project.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public String namespace;
    public Object value;

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
