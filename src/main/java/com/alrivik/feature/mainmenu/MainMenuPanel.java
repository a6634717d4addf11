/*
 * Full-screen overlay that dims the page with a layered background and holds a bottom-right column
 * of menu items. Its timing fields, set by MainMenuHandler, drive the staggered hide animation
 * here and the show animation in MenuItemsCallback. A tap on the background or the back key hides
 * it, and the presenter is told the reason.
 */
package com.alrivik.feature.mainmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.base.mvp.BasePresenter;
import com.alrivik.ui.theme.ThemeResources;

public final class MainMenuPanel extends FrameLayout implements MainMenuView {
    /**
     * Pixels each item moves toward the top left as it hides, and back from there as it shows.
     */
    int translateDistance;
    long showDuration;
    MainMenuPresenter presenter;
    boolean useAltStyle;
    MenuContainer itemContainer;
    long showItemDelay;
    long hideDuration;
    long hideItemDelay;
    private Context context;

    public MainMenuPanel(Context context) {
        super(context);
        this.translateDistance = 0;
        // These defaults equal the alternate style's timing; MainMenuHandler overwrites them on
        // every show message.
        this.showDuration = 200;
        this.showItemDelay = 50;
        this.hideDuration = 150;
        this.hideItemDelay = 20;
        this.context = context;
        this.translateDistance = (int) ThemeResources.getDimension(R.dimen.mainmenu_anim_translate_distance);
        this.itemContainer = new MenuContainer(this.context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.bottomMargin = (int) ThemeResources.getDimension(R.dimen.mainmenu_bottom_margin);
        addView(this.itemContainer, layoutParams);
        setOnClickListener(new BlankClickListener(this));
        int startColor = ThemeResources.getColor("main_menu_bg_layer2_start");
        int endColor = ThemeResources.getColor("main_menu_bg_layer2_end");
        Drawable[] drawables = new Drawable[]{new ColorDrawable(ThemeResources.getColor("main_menu_bg_layer1")),
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor})};
        setBackgroundDrawable(new LayerDrawable(drawables));
    }

    @Override
    public final void hide(String from) {
        // Visibility stays VISIBLE until the fade-out ends, so a call during the animation
        // restarts it and notifies the presenter again.
        if (getVisibility() == VISIBLE) {
            int childCount = this.itemContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.itemContainer.getChildAt(i);
                child.animate().cancel();
                // Item i waits (count - i - 1) × hideItemDelay, so the bottom item leaves first;
                // with eight items and 15 ms, the top one starts at 105 ms.
                child.animate().translationX(-translateDistance).translationY(-translateDistance).alpha(0.0f)
                        .scaleY(0.95f).scaleX(0.95f).setDuration(this.hideDuration).setStartDelay((childCount - i - 1) * hideItemDelay).start();
            }
            animate().cancel();
            // The panel fades out once the last item has finished its animation
            animate().alpha(0.0f).setDuration(this.hideDuration).setStartDelay(((childCount - 1) * hideItemDelay) + hideDuration)
                    .setListener(new HideAnimationListener(this));
            if (this.presenter != null) {
                this.presenter.onHide(from);
            }
        }
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
        this.presenter = (MainMenuPresenter) presenter;
        // The item click listener is installed here, so this must run before the items are built;
        // MenuItemsCallback only attaches a non-null listener.
        this.itemContainer.clickListener = new ItemClickListener(this);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // The back key's down event is consumed without any action so it reaches no other handler;
        // the menu hides on the up event.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        hide("back_key");
        return true;
    }

}
