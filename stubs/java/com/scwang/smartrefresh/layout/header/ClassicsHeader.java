// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

/** Header view; the stand-in layout shows the support spinner instead, so this draws nothing. */
public class ClassicsHeader extends View {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
