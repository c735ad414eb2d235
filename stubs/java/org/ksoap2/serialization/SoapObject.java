// Stand-in for ksoap2 (org.ksoap2), which no registry serves: a SOAP node holding named properties
// in order; only the members this app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String name) {
        this.name = name;
    }

    /** Appends a property; the value is a SoapObject, a SoapPrimitive or null. */
    public SoapObject addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The first property with this name, or null when there is none. */
    public Object getProperty(String propertyName) {
        int index = names.indexOf(propertyName);
        return index < 0 ? null : values.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
