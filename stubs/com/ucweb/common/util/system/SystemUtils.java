/* Stand-in for the maker's system helper: keeps the application context it is set up with. */
package com.ucweb.common.util.system;

import android.content.Context;

public final class SystemUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
