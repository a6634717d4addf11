/*
 * Provides the shared frame for settings windows: a vertical root layer with a fixed-height themed
 * title bar above a content frame that fills the rest. The constructor calls the subclass's
 * createTitleBar and getTitle before the subclass constructor body runs, so they must not depend
 * on fields that the body sets. The bar's containers send clicks through TitleBarBase.onClick to
 * this window's TitleBarListener methods, and back pops the window stack. Subclasses fill
 * getContentFrame and forward page item clicks to callback.
 */
package com.alrivik.feature.setting.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.feature.settings.item.SettingEvent;
import com.alrivik.feature.settings.page.SettingsPageListener;
import com.alrivik.feature.setting.titlebar.TitleBarBase;
import com.alrivik.feature.setting.titlebar.TitleBarListener;
import com.alrivik.ui.theme.ThemeResources;

public abstract class BaseSettingWindow extends BaseLayout implements SettingsPageListener,TitleBarListener
{
    private LinearLayout rootLayout;
    private TitleBarBase titleBar;
    protected SettingEvent settingEvent;
    /**
     * Package-visible so subclasses can forward item events; subclasses check it for null before
     * use.
     */
    SettingWindowCallback callback;
    private FrameLayout contentFrame;

    public BaseSettingWindow(Context context, SettingWindowCallback windowCallback) {
        super(context);
        this.callback = windowCallback;
        setWindowListener(callback);

        //创建title bar
        this.titleBar = createTitleBar();
        TitleBarBase bar = this.titleBar;
        bar.listener= this;
        if (bar.backContainer != null){
            bar.backContainer.setClickable(true);
            // The bar is its own click listener; its onClick matches the clicked view against
            // backContainer and actionContainer and calls listener, set to this window above.
            bar.backContainer.setOnClickListener(bar);
        }
        if (bar.contentContainer != null){
            bar.contentContainer.setClickable(true);
            // Clickable, but TitleBarBase.onClick dispatches nothing for this container, so taps
            // on the title have no effect.
            bar.contentContainer.setOnClickListener(bar);
        }
        if (bar.hasActionButton() ) {
            if ( bar.actionContainer != null){
                bar.actionContainer.setClickable(true);
                bar.actionContainer.setOnClickListener(bar);
            }
        }

        this.titleBar.setTitle(getTitle());
        //将titleBar添加到rootLayout中去
        LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                  (int)ThemeResources.getDimension(R.dimen.setting_window_title_bar_height));
        // getRootLayout creates and adds the root layer on first use, so the title bar is its
        // first child and the content frame goes below it.
        getRootLayout().addView(this.titleBar, titleBarParams);
        //设置此界面的背景颜色
        setBackgroundColor(ThemeResources.getColor("setting_window_background_color"));
    }

    public abstract TitleBarBase createTitleBar();

    public abstract String getTitle();

    @Override
    public void onShow()
  {
  }

    public final FrameLayout getContentFrame()
    {
        if (this.contentFrame == null)
        {
            this.contentFrame = new FrameLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 with MATCH_PARENT gives the frame the height left after the title bar.
            layoutParams.weight = 1.0F;
            getRootLayout().addView(this.contentFrame, layoutParams);
        }
        return this.contentFrame;
    }

    private LinearLayout getRootLayout()
    {
        if (this.rootLayout == null)
        {
            this.rootLayout = new LinearLayout(getContext());
            this.rootLayout.setOrientation(LinearLayout.VERTICAL);
            // The root is added once as a layer and reused afterwards.
            addLayer(this.rootLayout);
        }
        return this.rootLayout;
    }

    /**
     * Reached from the back container through TitleBarBase.onClick; removes this window from its
     * window stack.
     */
    @Override
    public final void onBackClicked()
    {
        getWindowStack().popWindow(true);
    }

    @Override
    public void onActionClicked(View view){

    }

}
