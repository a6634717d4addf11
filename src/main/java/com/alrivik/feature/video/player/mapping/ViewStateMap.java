package com.alrivik.feature.video.player.mapping;

import com.alrivik.feature.video.player.binder.ViewIdProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rule table of a presenter: for some views, in some states (one mask per item type, in the
 * order the types were collected), a value. Later rules for a view override earlier ones.
 */
public final class ViewStateMap<T> {
    public final Map<Class<?>, Integer> typeIndex = new HashMap<>();
    public final StateMatcher<T> matcher = new StateMatcher<>();
    private int[] views;
    private int[] masks;

    public void setTypes(List<Class<?>> types) {
        for (int i = 0; i < types.size(); i++) {
            // A type's index is its position in the list; a repeated type keeps its last position.
            typeIndex.put(types.get(i), i);
        }
    }

    /**
     * Seeds one slot per type with its item's state, 0 for a missing item.
     */
    public void setStates(ViewIdProvider[] items) {
        // The items must come in the order of the types, since mask i is tested against slot i.
        matcher.slots.clear();
        for (ViewIdProvider item : items) {
            matcher.slots.add(new StateSlot(item == null ? 0 : item.getViewId()));
        }
    }

    public ViewStateMap<T> forViews(int[] viewIds) {
        views = viewIds;
        return this;
    }

    public ViewStateMap<T> inState(int... stateMasks) {
        // The array is stored as given and shared by every rule added until the next inState.
        masks = stateMasks;
        return this;
    }

    /**
     * This uses the views and masks last set, so forViews and inState come first.
     */
    public ViewStateMap<T> value(T value) {
        for (int viewId : views) {
            List<StateMatcher.Rule<T>> list = matcher.rules.get(viewId);
            if (list == null) {
                list = new ArrayList<>();
                matcher.rules.put(viewId, list);
            }
            // Rules are appended, so a later rule for a view overrides an earlier one.
            list.add(new StateMatcher.Rule<>(masks, value));
        }
        return this;
    }

    public void setUpdater(ViewUpdater updater) {
        matcher.updater = updater;
    }
}
