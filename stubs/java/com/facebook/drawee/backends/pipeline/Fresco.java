// Stand-in for Fresco (com.facebook.drawee.backends.pipeline), which this build does not use: the
// app only initialises it and shows no Fresco views; only the members this app calls.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    /** Nothing to set up: no Fresco image pipeline is present. */
    public static void initialize(Context context) {
    }
}
