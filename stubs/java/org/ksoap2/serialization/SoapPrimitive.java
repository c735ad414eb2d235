// Stand-in for ksoap2 (org.ksoap2), which no registry serves: a SOAP text value; only the members
// this app calls.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
