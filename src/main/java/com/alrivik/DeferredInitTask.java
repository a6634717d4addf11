/*
 * Init listener holding a context. When the registry calls onInit, it first unregisters itself,
 * then initialises SystemUtils with that context. It also stores the context, a new
 * ComponentDelegate and a new ComponentAdapter in ComponentConfig's static fields, replacing any
 * earlier values.
 */
package com.alrivik;

import android.content.Context;

import com.alrivik.feature.component.bridge.ComponentAdapter;
import com.alrivik.feature.component.bridge.ComponentDelegate;
import com.alrivik.init.InitListener;
import com.alrivik.init.ListenerRegistry;
import com.ucweb.common.util.system.SystemUtils;
import com.ucweb.component.config.ComponentConfig;

final class DeferredInitTask implements InitListener {
    final Context context;

    DeferredInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void onInit() {
        ListenerRegistry.getInstance().unregister(this);
        SystemUtils.init(this.context);
        Context appContext = this.context;
        ComponentDelegate delegate = new ComponentDelegate();
        ComponentAdapter adapter = new ComponentAdapter();
        ComponentConfig.context = appContext;
        ComponentConfig.delegate = delegate;
        ComponentConfig.adapter = adapter;
    }
}
