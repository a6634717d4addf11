/* Stand-in for the component library's configuration: the context, delegate and adapter set at start-up. */
package com.ucweb.component.config;

import android.content.Context;

public final class ComponentConfig {
    public static Context context;
    public static Object delegate;
    public static Object adapter;
}
