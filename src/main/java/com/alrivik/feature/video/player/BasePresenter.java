/*
 * Base for presenters that turn the current items of chosen types into per-view values. The
 * constructor runs a fixed order: the subclass lists its item types, the presenter registers
 * itself with the host's pool for each type and copies each type's current item into the store,
 * then the subclass configures its view rules, then onInit runs. Later the pool calls onResult
 * when an item of a registered type changes. The store's matcher is updated only if that type's
 * slot value really changed.
 */
package com.alrivik.feature.video.player;

import android.content.Context;

import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.binder.ResultListener;
import com.alrivik.feature.video.player.binder.ViewIdProvider;
import com.alrivik.feature.video.player.mapping.StateMatcher;
import com.alrivik.feature.video.player.mapping.StateSlot;
import com.alrivik.feature.video.player.mapping.ViewStateMap;
import com.alrivik.feature.video.player.message.EventHandler;
import com.alrivik.feature.video.player.message.ObjectEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for UI components. 
 */
public abstract class BasePresenter<T> implements EventHandler, ObjectEventHandler, ResultListener {
    public ObjectEventHandler handler;
    public Context context;
    public PresenterHost state;
    /**
     * Holds the type-to-index table, the matcher slots and the view rules; it is created before
     * initItems because both initItems and configureItems write into it.
     */
    private ViewStateMap<T> store;

    /**
     * Runs before any subclass field initializer, so collectItemTypes, configureItems and onInit
     * must not rely on subclass fields, which are still null or zero at that point.
     */
    public BasePresenter(Context context, ObjectEventHandler handler, PresenterHost state) {
        this.context = context;
        this.handler = handler;
        this.state = state;

        this.store = new ViewStateMap<>();
        initItems();
        configureItems(store);
        onInit();
    }

    /**
     * The list order is the order used for both setTypes and setStates, so it fixes each type's
     * position.
     */
    protected abstract void collectItemTypes(List<Class<?>> types);

    protected abstract void configureItems(ViewStateMap<T> store);

    public void onInit() {
    }

    /**
     * Classes missing from typeIndex and ids that StateMatcher rejects change nothing.
     */
    @Override public final void onResult(Class<?> clazz, ViewIdProvider item, ViewIdProvider newId) {
        ViewStateMap<T> store = this.store;
        Integer index = store.typeIndex.get(clazz);
        if (index != null) {
            StateMatcher<T> matcher = store.matcher;
            int position = index;
            int newState = newId.getViewId();
            if (StateMatcher.isValidState(newState)) {
                StateSlot slot = matcher.slots.get(position);
                boolean changed;
                // Re-evaluate the mapping only when the slot's state actually changes.
                if (slot != null && slot.value != newState) {
                    // Example: a slot holding 4 with a new id of 4 leaves changed false and skips
                    // update; a new id of 8 stores 8 and updates the matcher.
                    slot.value = newState;
                    changed = true;
                } else {
                    changed = false;
                }
                if (changed) {
                    matcher.update();
                }
            }
        }
    }

    /**
     * Re-runs the matcher without any slot change, for use once the subclass has built its views.
     */
    public void refresh() {
        store.matcher.update();
    }

    private void initItems() {
        List<Class<?>> types = new ArrayList<>();
        collectItemTypes(types);
        // With no types, the store gets neither types nor states.
        if (types.size() > 0) {
            store.setTypes(types);
            // Registers in reverse list order; every type still ends up mapped to this presenter.
            for (int i = types.size() - 1; i >= 0; i--) {
                state.getPool().register(types.get(i), this);
            }
            // Seeds each slot from the pool's current item for its type, in the same order as
            // setTypes, so the typeIndex positions line up.
            ViewIdProvider[] newItems = new ViewIdProvider[types.size()];
            for (int i = 0; i < newItems.length; i++) {
                newItems[i] = state.getPool().getFactory(types.get(i));
            }
            store.setStates(newItems);
        }
    }
}
