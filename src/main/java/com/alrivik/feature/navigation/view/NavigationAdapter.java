/*
 * Backs the navigation grid with a list of link, plus and placeholder items and builds or rebinds
 * one widget view per item. refreshItems adds a plus item when none is present and pads the list
 * with placeholders to ten entries. getView reads the adapter's state fields on every bind, so
 * changes to them show only on the next rebind: it reveals a changed link icon over the old one,
 * grows or shrinks placeholders, dims unselected cells and marks a pending link for a reveal. The
 * static helpers work on the grid's attached children, each acting on the first matching widget it
 * finds.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.feature.navigation.icon.NavigationIconLoader;
import com.alrivik.ui.interpolator.EaseOutCubicInterpolator;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.RevealCompleteAction;
import com.alrivik.ui.widget.RevealEndListener;
import com.alrivik.ui.widget.RevealLayout;
import com.alrivik.ui.widget.RevealUpdateListener;
import com.alrivik.util.debug.AssertUtil;
import com.ucweb.common.util.net.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public final class NavigationAdapter extends BaseAdapter {
	/**
	 * One entry per grid cell; refreshItems changes this list in place rather than replacing its
	 * contents.
	 */
	List<WidgetInfo> items = new ArrayList<>();  // pad to 10 views
    /**
     * Copied onto every widget at bind time, so already bound widgets keep the old value until
     * getView runs for them again.
     */
    public boolean editable;
    /**
     * Copied into each widget's showDeleteIcon on every bind.
     */
    boolean showDeleteIcon;
    /**
     * Picks the placeholder animation on bind: true grows unshown placeholders in, false shrinks
     * shown ones out.
     */
    boolean animateEntrance;
    /**
     * Compared by reference; its widget is bound invisible. Change it through setHiddenItem so the
     * grid rebinds.
     */
    private WidgetInfo hiddenItem;

    /**
     * When set, every cell whose id differs is bound at 0.3 alpha and the matching cell at full
     * alpha; null binds all cells at full alpha.
     */
    WidgetInfo selectedItem;
    /**
     * A link whose widget should reveal on show; cleared at the first bind whose widget info has
     * the same id, so the reveal is requested once.
     */
    WidgetInfo pendingItem;

    /**
     * Supplies the context and callback for new widgets, so it must be set before getView is
     * called without a convertView.
     */
    WidgetFactory widgetFactory;

	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int index) {
		if (index >= items.size()) {
			return null;
		}
		return items.get(index);
	}
	
	@Override
	public final long getItemId(int index) {
		return 0;
	}
	
	@Override
	public final int getViewTypeCount() {
		// Must cover every item type, because getItemViewType returns the type directly: 0, 1 and
		// 2.
		return 3;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// A null entry reports type 0. Because the type is the view type, ListView only passes
		// back a convertView built for the same type.
		WidgetInfo item = items.get(position);
		return item != null ? item.type : 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WidgetInfo item = items.get(position);
		// A recycled convertView already matches item.type, so only new views are built from the
		// type and sized here.
		if (convertView == null) {
			WidgetFactory factory = widgetFactory;
			// 0: link, 1: plus, 2: placeholder
			switch (item.type) {
				case 0:
					convertView = new LinkWidget(factory.context, factory.widgetCallback, item);
					break;
				case 1:
					convertView = new PlusWidget(factory.context, factory.widgetCallback, item);
					break;
				case 2:
					convertView = new PlaceholderWidget(factory.context, factory.widgetCallback);
					break;
				default:
					break;
			}
			// An unknown type leaves convertView null at this point.
			AssertUtil.assertNotNull(convertView, "mWidgetFactory.createWidget==null while convert View == null");
			// Every cell gets the fixed portrait widget size from the theme, truncated to whole
			// pixels.
			float width = ThemeResources.getDimension(R.dimen.launcher_widget_width_portrait);
			float height = ThemeResources.getDimension(R.dimen.launcher_widget_height_portrait);
			convertView.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
		}
		// Drops any view animation left on a recycled view, such as a fill-after move from
		// WidgetAnimator that would otherwise keep it displaced.
		convertView.setAnimation(null);
		NavigationWidget widget = (NavigationWidget) convertView;
		widget.setEditable(editable);
		widget.showDeleteIcon = showDeleteIcon;
        if (item.type == 0) {
        	if (widget instanceof LinkWidget) {
        		String host = UrlUtils.normalizeUrl(item.url);
        		// The icon is looked up by icon URL and name, together with the item's URL after
        		// UrlUtils normalizes it.
        		Drawable icon = NavigationIconLoader.getInstance().getIcon(widget.getContext(), item.iconUrl, item.iconName, host);
                LinkWidget linkWidget = (LinkWidget) widget;
                WidgetInfo oldItem = linkWidget.getWidgetInfo();
                // The same id and the same non-null URL mean the view is being rebound to the same
                // link, so an icon change can be animated; any other case clears the disappearing
                // children left from the previous binding.
                if (oldItem != null && oldItem.id == item.id
                        && oldItem.url != null && oldItem.url.equals(item.url)) {
                    Drawable oldIcon = linkWidget.iconDrawable;
                    // same link got a new icon: reveal it over the old one
                    if (oldIcon != null && icon != null && oldIcon != icon) {
                        // Builds a RevealLayout the size of the icon view that holds a plain view
                        // painted with the old icon at the icon's position, and adds it as an
                        // overlay above the new icon set further down.
                        Context context = linkWidget.getContext();
                        LinkIconRevealCallback callback = new LinkIconRevealCallback(linkWidget);
                        View oldIconView = new View(context);
                        oldIconView.setBackgroundDrawable(oldIcon);
                        int width = linkWidget.iconView.getWidth();
                        int height = linkWidget.iconView.getHeight();
                        RevealLayout revealLayout = new RevealLayout(context, callback, width, height);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.leftMargin = linkWidget.iconView.getLeft();
                        params.topMargin = linkWidget.iconView.getTop();
                        revealLayout.addView(oldIconView, params);
                        linkWidget.addOverlay(revealLayout);
                        // The centre is the old icon's, from its margins: the reveal layout is not
                        // laid out yet, so its own width is still 0.
                        int centerX = params.leftMargin + width / 2;
                        int centerY = params.topMargin + height / 2;
                        EaseOutCubicInterpolator interpolator = new EaseOutCubicInterpolator();
                        RevealCompleteAction completeAction = new RevealCompleteAction(revealLayout);
                        // The reveal is configured only if the layout has no animator yet.
                        if (revealLayout.revealAnimator == null) {
                            revealLayout.revealMode = 1;
                            revealLayout.clipPath = new Path();
                            if (revealLayout.revealMode == 1) {
                                // A zero width means the layout is unmeasured, so layer setup is
                                // deferred by setting layerPending.
                                if (revealLayout.getWidth() == 0) {
                                    revealLayout.layerPending = true;
                                } else {
                                    revealLayout.setupLayer();
                                    revealLayout.layerPending = false;
                                }
                            }
                            revealLayout.centerX = centerX;
                            revealLayout.centerY = centerY;
                            // radius reaches the farthest corner
                            if (centerX <= revealLayout.layoutWidth / 2) {
                                centerX = revealLayout.layoutWidth - centerX;
                            }
                            if (centerY <= revealLayout.layoutHeight / 2) {
                                centerY = revealLayout.layoutHeight - centerY;
                            }
                            // Example: in a 100x100 layout, the centre (30, 40) mirrors to (70,
                            // 60), which gives a radius of sqrt(4900 + 3600), about 92.2.
                            float radius = (float) Math.sqrt(centerX * centerX + centerY * centerY);
                            // Runs from the full radius down to 0 over 500 ms. Each value goes to
                            // RevealUpdateListener, and RevealEndListener receives the end
                            // together with the complete action.
                            revealLayout.revealAnimator = ValueAnimator.ofFloat(1.0F * radius, radius * 0.0F);
                            revealLayout.revealAnimator.setDuration(500L);
                            revealLayout.revealAnimator.setInterpolator(interpolator);
                            revealLayout.revealAnimator.addUpdateListener(new RevealUpdateListener(revealLayout));
                            revealLayout.revealAnimator.addListener(new RevealEndListener(revealLayout, completeAction));
                            revealLayout.revealAnimator.start();
                        }
                    }
                } else {
                    linkWidget.clearDisappearingChildren();
                }
                // Runs on every link bind, so the new icon and title are in place under any
                // overlay just added.
                linkWidget.setIcon(icon);
                linkWidget.setTitle(item.title);
                // Resets both alphas, because a recycled view may still carry a faded icon or
                // title from an earlier animation.
                linkWidget.iconView.setAlpha(1.0F);
                linkWidget.titleView.setAlpha(1.0F);
	        }
        }
		widget.setWidgetInfo(item);
		// Compared by reference, so only the exact hidden instance is made invisible.
		if (item == hiddenItem) {
			widget.setVisibility(View.INVISIBLE);
		}
		else {
			widget.setVisibility(View.VISIBLE);
		}

		if (item.type == 2) {
			if (animateEntrance) {
                // The shown flag limits the grow animation to one run per widget.
                PlaceholderWidget placeholder = (PlaceholderWidget) widget;
                if (!placeholder.shown) {
                    // Starts the placeholder at zero scale and progress. After a 100 ms delay, a
                    // 300 ms animator from 0 to 1 feeds each value to
                    // PlaceholderShowUpdateListener.
                    placeholder.setScaleX(0.0F);
                    placeholder.setScaleY(0.0F);
                    placeholder.setAnimationProgress(0.0F);
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.setDuration(300L);
                    animator.setStartDelay(100L);
                    animator.addUpdateListener(new PlaceholderShowUpdateListener(placeholder));
                    animator.start();
                    placeholder.shown = true;
                    placeholder.invalidate();
                }
			}
            else {
                PlaceholderWidget placeholder = (PlaceholderWidget) widget;
                // Only a placeholder that is shown and has no hide running starts the 300 ms
                // shrink from 1 to 0, so repeated binds during the shrink do not restart it.
                if (placeholder.shown
                        && !(placeholder.hideAnimator != null && placeholder.hideAnimator.isRunning())) {
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                    animator.setDuration(300L);
                    animator.addUpdateListener(new PlaceholderHideUpdateListener(placeholder));
                    animator.addListener(new PlaceholderHideEndListener(placeholder));
                    animator.start();
                    // Kept so that later binds can see that the hide is still running.
                    placeholder.hideAnimator = animator;
                }
			}
		}

        if (selectedItem != null) {
            // Cells are matched to the selection by id, not by reference.
            if (item.id != selectedItem.id) {
                widget.setAlpha(0.3f);
            }
            else {
                widget.setAlpha(1.0f);
            }
        }
        else {
            widget.setAlpha(1.0f);
        }
        if (widget instanceof LinkWidget) {
            // Checks the info just set on the widget, which is the item being bound.
            if (pendingItem != null
                    && widget.getWidgetInfo() != null
                    && pendingItem.id == widget.getWidgetInfo().id) {
                ((LinkWidget) widget).revealOnShow = true; // reveal show.
                pendingItem = null;
            }
        }

		return convertView;
	}

	/**
	 * If no type-1 item exists, a plus item is appended at the end, then placeholders pad the
	 * list. Existing placeholders stay, so only the missing ones are added. Example: 3 links
	 * become 3 links and a plus, then 6 placeholders make 10.
	 */
	public final void refreshItems() {
		List<WidgetInfo> items = this.items;
		if (items == null) {
			items = new ArrayList<>();
		}
		if (items.size() == 0) {
			items.add(createPlusItem());
		}
		else {
			boolean found = false;
			for (WidgetInfo info : items) {
				if(info.type == 1) {
					found = true;
					break;
				}
			}
			if (!found) {
				items.add(createPlusItem());
			}
		}
		this.items = items;
		this.items = padWithPlaceholders(this.items);
		notifyDataSetChanged();
	}

	/**
	 * Appends non-removable type-2 placeholders until the list has ten entries; a list already at
	 * ten or more comes back unchanged. Example: 7 items get 3 placeholders.
	 */
	private static List<WidgetInfo> padWithPlaceholders(List<WidgetInfo> children) {
		if (children == null) {
			children = new ArrayList<>();
		}
		final int PAGE_SIZE = 10;
		int emptyCount = PAGE_SIZE - children.size();
		if (emptyCount > 0) {
			for (int i = 0; i < emptyCount; ++i) {
				WidgetInfo info = new WidgetInfo();
				info.type = 2;
				info.removable = false;
				info.setName("PlaceHolder");
				children.add(info);
			}
		}
		return children;
	}
	
	/**
	 * Plus items are type 1 and cannot be removed.
	 */
	private static WidgetInfo createPlusItem() {
		WidgetInfo info = new WidgetInfo();
		info.type = 1;
		info.removable = false;
		info.setName("Plus");
		return info;
	}

    /**
     * Rebinds only when the hidden item changes by reference; null makes every cell visible again.
     */
    public final void setHiddenItem(WidgetInfo item) {
        if (hiddenItem != item) {
            hiddenItem = item;
            notifyDataSetChanged();
        }
    }

    /**
     * Counts only link items, type 0, and ignores plus and placeholder cells; a null list gives 0.
     */
    public final int countWidgets() {
        int count = 0;
        if (items != null) {
            for (WidgetInfo item : items) {
                if (item.type == 0) {
                    count++;
                }
            }
        }
        return count;
    }
	
	/**
	 * Returns the first type-1 item or null. WidgetAnimator uses it to find the last cell a
	 * removal shifts.
	 */
	public final WidgetInfo findPlusItem() {
		for (WidgetInfo item : items) {
			if (item.type == 1) {
				return item;
			}
		}
		return null;
	}

    /**
     * Acts only on the first PlusWidget among the currently attached children. It stops that
     * widget's animators, fades its label out over 300 ms when entering edit mode or back in when
     * leaving, and then switches the widget's mode.
     */
    public static void toggleEditState(ViewGroup viewGroup, boolean edit) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof PlusWidget) {
                PlusWidget plusWidget = (PlusWidget) view;
                if (edit) {
                    plusWidget.stopAnimators();
                    final ObjectAnimator labelFade = ObjectAnimator.ofFloat(plusWidget.labelView, "alpha",
                            1.0f, 0.0f);
                    labelFade.setDuration(300);
                    labelFade.start();
                    plusWidget.enterEditMode();
                } else {
                    plusWidget.stopAnimators();
                    final ObjectAnimator labelFade = ObjectAnimator.ofFloat(plusWidget.labelView, "alpha",
                            0.0f, 1.0f);
                    labelFade.setDuration(300);
                    labelFade.start();
                    plusWidget.exitEditMode();
                }
                break;
            }
        }
    }

    /**
     * Puts the first attached PlusWidget into edit mode with the plus text, and cross-fades its
     * plus icon out and an edit-add icon in over 300 ms.
     */
    public static void showAddButton(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof PlusWidget) {
                PlusWidget plusWidget = (PlusWidget) view;
                plusWidget.setText(ThemeResources.getString(R.string.navigation_plus_wiget_text));
                plusWidget.enterEditMode();
                final ObjectAnimator plusIconFade = ObjectAnimator.ofFloat(plusWidget.plusIconView, "alpha", 1.0f, 0.0f);
                plusIconFade.setDuration(300);
                plusIconFade.start();
                // The add view is created once and reused afterwards. It is added after the
                // parent's layout pass, so it is measured and laid out by hand.
                if (plusWidget.editAddView == null) {
                    View plusIcon = plusWidget.plusIconView;
                    plusWidget.editAddView = new View(plusWidget.getContext());
                    plusWidget.editAddView.setBackgroundDrawable(ThemeResources.getDrawable("home_nav_edit_add.svg"));
                    plusWidget.addView(plusWidget.editAddView);
                    // lay the add icon exactly over the plus icon
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(plusIcon.getWidth(), View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(plusIcon.getHeight(), View.MeasureSpec.EXACTLY);
                    plusWidget.editAddView.measure(widthSpec, heightSpec);
                    plusWidget.editAddView.layout(plusIcon.getLeft(), plusIcon.getTop(), plusIcon.getRight(), plusIcon.getBottom());
                }
                final ObjectAnimator addIconFade = ObjectAnimator.ofFloat(plusWidget.editAddView, "alpha", 0.0f, 1.0f);
                addIconFade.setDuration(300);
                addIconFade.start();
                break;
            }
        }
    }

    /**
     * Reverses showAddButton on the first attached PlusWidget. editAddView is created only in
     * showAddButton, so that method has to have run first.
     */
    public static void hideAddButton(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof PlusWidget) {
                PlusWidget plusWidget = (PlusWidget) view;
                plusWidget.exitEditMode();
                final ObjectAnimator plusIconFade = ObjectAnimator.ofFloat(plusWidget.plusIconView, "alpha", 0.0f, 1.0f);
                plusIconFade.setDuration(300);
                plusIconFade.start();
                final ObjectAnimator addIconFade = ObjectAnimator.ofFloat(plusWidget.editAddView, "alpha", 1.0f, 0.0f);
                addIconFade.setDuration(300);
                addIconFade.start();
                break;
            }
        }
    }

    /**
     * Resets the first attached PlusWidget through WidgetResetHelper; nothing happens if none is
     * attached.
     */
    public static void resetPlusWidget(ViewGroup gridView) {
        int childCount = gridView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = gridView.getChildAt(i);
            if (view instanceof PlusWidget) {
                WidgetResetHelper.reset(view);
                break;
            }
        }
    }

    /**
     * Resets the first attached LinkWidget whose bound URL equals url exactly; an empty or null
     * url does nothing.
     */
    public static void resetWidgetByUrl(ViewGroup gridView, String url) {
        if (!TextUtils.isEmpty(url)) {
            int childCount = gridView.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view = gridView.getChildAt(i);
                if (view instanceof LinkWidget) {
                    NavigationWidget widget = (NavigationWidget) view;
                    if (widget.getWidgetInfo() != null && url.equals(widget.getWidgetInfo().url)) {
                        WidgetResetHelper.reset(view);
                        return;
                    }
                }
            }
        }
    }
}
