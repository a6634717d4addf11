package com.alrivik.feature.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrivik.feature.navigation.view.WidgetInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The sites of the home grid, kept in SharedPreferences "navigation" under "items" as a JSON array
 * of {id, title, url} in grid order. There are no default sites.
 */
public final class NavigationStore {
    /**
     * One store for the process, so the grid and its editor work on the same list.
     */
    private static final NavigationStore instance = new NavigationStore();

    /**
     * The grid's own list: the links in grid order, followed by the plus cell and placeholders
     * once the grid has been given it.
     */
    public final ArrayList<WidgetInfo> items = new ArrayList<>();
    /**
     * Only load sets this, so save, add and remove need load to have run first.
     */
    private SharedPreferences preferences;

    public static NavigationStore getInstance() {
        return instance;
    }

    /** Reads the stored sites; unreadable data gives an empty grid. */
    public void load(Context context) {
        preferences = context.getSharedPreferences("navigation", Context.MODE_PRIVATE);
        items.clear();
        try {
            // A missing key reads as an empty array, so a first run gives an empty grid.
            JSONArray array = new JSONArray(preferences.getString("items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WidgetInfo item = new WidgetInfo();
                // A missing id or url throws, and the catch then empties the whole grid. A missing
                // title becomes an empty string.
                item.id = object.getLong("id");
                item.title = object.optString("title");
                item.url = object.getString("url");
                items.add(item);
            }
        } catch (JSONException e) {
            // Entries read before the bad one are dropped too, so the grid never shows part of the
            // stored list.
            items.clear();
        }
    }

    /** Stores the links of the list in their order. */
    public void save() {
        JSONArray array = new JSONArray();
        try {
            for (WidgetInfo item : items) {
                // Type 0 marks a link. The plus cell and the placeholders are never stored.
                if (item.type == 0) {
                    array.put(new JSONObject().put("id", item.id).put("title", item.title).put("url", item.url));
                }
            }
        } catch (JSONException e) {
            // Nothing is written, so the stored list stays as it was.
            return;
        }
        // apply writes to disk in the background, and the in-memory list is already current.
        preferences.edit().putString("items", array.toString()).apply();
    }

    /** The link with this url, or null. */
    public WidgetInfo find(String url) {
        for (WidgetInfo item : items) {
            // A link without a url never matches, and a null argument matches nothing.
            if (item.type == 0 && item.url != null && item.url.equals(url)) {
                return item;
            }
        }
        return null;
    }

    /** Adds a link after the others, with an id above every id in the grid, and stores it. */
    public WidgetInfo add(String title, String url) {
        // The cells go first, so the new link lands right after the last link and the id scan sees
        // only links.
        removeCells();
        long id = 0;
        for (WidgetInfo item : items) {
            // Ids 3 and 7 give 8, and an empty grid gives 1. Removing the highest link lets its id
            // be given out again.
            id = Math.max(id, item.id);
        }
        WidgetInfo item = new WidgetInfo();
        item.id = id + 1;
        item.title = title;
        item.url = url;
        items.add(item);
        save();
        return item;
    }

    public void remove(WidgetInfo item) {
        items.remove(item);
        // The cells are dropped so the grid can append them again after the remaining links.
        removeCells();
        save();
    }

    /** Drops the plus cell and the placeholders; the grid adds them again after the links. */
    private void removeCells() {
        for (Iterator<WidgetInfo> it = items.iterator(); it.hasNext();) {
            if (it.next().type != 0) {
                it.remove();
            }
        }
    }
}
