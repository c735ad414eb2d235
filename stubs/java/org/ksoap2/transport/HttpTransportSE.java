// Stand-in for ksoap2 (org.ksoap2), which no registry serves: the app only holds this transport
// and resets it on cancel; only the members this app calls.
package org.ksoap2.transport;

public class HttpTransportSE {

    /** Drops the open connection; this stand-in never opens one. */
    public void reset() {
    }
}
