package com.alrivik.feature.hotsite;

import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.init.InitListener;
import com.alrivik.init.ListenerRegistry;
import com.alrivik.util.version.VersionState;

/**
 * Adds the default hot-site bookmarks at startup.
 */
public final class HotSiteLoader implements InitListener {
    @Override // com.alrivik.init.InitListener
    public final void onInit() {
        // Unregisters first, so this runs only once per registration.
        ListenerRegistry.getInstance().unregister(this);
        String[][] sites = {new String[]{"http://news.qq.com/", "腾讯"}, new String[]{"http://www.sina.cn", "新浪"}, new String[]{"http://www.youku.com", "优酷"}, new String[]{"https://m.taobao.com/", "淘宝"}, new String[]{"http://weibo.com/", "微博"}, new String[]{"http://www.bilibili.com/", "Bilibili"}};
        // Bookmarks are added only on a first install. The loop bound 6 must match the number of
        // rows in sites.
        if (VersionState.isFirstInstall()) {
            for (int i = 0; i < 6; i++) {
                BookmarkManager.getInstance().addBookmark(sites[i][0], sites[i][1], null);
            }
        }
    }
}
