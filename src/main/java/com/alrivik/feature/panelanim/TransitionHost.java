package com.alrivik.feature.panelanim;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.inputpanel.bottom.BottomBar;
import com.alrivik.feature.inputpanel.content.ContentPanel;
import com.alrivik.feature.inputpanel.side.SidePanel;
import com.alrivik.feature.inputpanel.top.TopBar;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.OffsetView;

/**
 * The input panel: its parts stacked from the top of one frame, each placed by the transitions
 * with setY. The back key asks for the panel to be hidden.
 */
public final class TransitionHost extends FrameLayout {
    public final ContentPanel contentView;
    /** Draws the content in its place, at the size the transition gives, while the content is parked. */
    public final OffsetView contentStandIn;
    /** Optional views beside the title; this panel has none. */
    public OffsetView leftView;
    public OffsetView rightView;
    /** The search bar's text, which grows into the field as the panel opens. */
    public final TextView titleView;
    public final View headerView;
    public final BottomBar bottomBar;
    public final TopBar topPanel;
    public final SidePanel sidePanel;
    /** Where the title sits while the panel is closed: the search bar's place, the top. */
    public float panelOffset;

    public TransitionHost(Context context) {
        super(context);
        setBackgroundColor(ThemeResources.getColor("input_panel_bg_color"));
        contentView = new ContentPanel(context);
        // Built over contentView, which it draws while the content is parked.
        contentStandIn = new OffsetView(context, contentView);
        titleView = new TextView(context);
        titleView.setTextColor(ThemeResources.getColor("web_search_bar_text_color"));
        headerView = new View(context);
        headerView.setBackgroundColor(ThemeResources.getColor("input_panel_header_color"));
        bottomBar = new BottomBar(context);
        topPanel = new TopBar(context);
        sidePanel = new SidePanel(context);
        addView(headerView, LayoutParams.MATCH_PARENT, (int) ThemeResources.getDimension(R.dimen.input_panel_header_height));
        addView(topPanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(sidePanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(bottomBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Fills the panel by default; setContentSize narrows it during a transition.
        addView(contentStandIn, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sizes the content's stand-in; -1 lets it fill the panel again.
     */
    public void setContentSize(int width, int height) {
        // Takes effect at the next layout pass, such as refreshLayout; -1 is MATCH_PARENT.
        ViewGroup.LayoutParams params = contentStandIn.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    /**
     * Measures and lays the panel out to its parent's size now, so that sizes read right after
     * are current.
     */
    public void refreshLayout() {
        // Needs a parent; until the parent is laid out its size is 0, and so is the panel's.
        View parent = (View) getParent();
        measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY));
        // Placed at the parent's origin, whatever its earlier position.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        // The down is kept; the up hides the panel.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // The panel does not hide itself; the handler of INPUT_HIDE does.
            MessageDispatcher.getInstance().sendMessage(MessageDef.INPUT_HIDE);
        }
        // Back never reaches the children, not even its down.
        return true;
    }
}
