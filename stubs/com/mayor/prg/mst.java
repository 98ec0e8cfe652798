// Stand-in for the com.mayor.prg add-on that LoginActivity calls: what it does can't be had here,
// so it does nothing.
package com.mayor.prg;

import android.app.Activity;

public class mst {
    public static void setTV(Activity activity) {
    }
}
