/*
 * Holds one tab's id, page type and title for the tab screens, which read it only through the
 * getters.
 */
package com.zalsaro.common;

import android.text.TextUtils;

public class TabItem {

    private int tabId = 0;
    private int pageType = 0;
    private String title;
    private String defaultTitle;
    private String pageUrl;

    public TabItem(String title, int tabId) {
        this(title, tabId, 0);
    }

    public TabItem(String title, int tabId, int pageType) {
        // The first argument always lands in defaultTitle; the title field stays null unless a
        // longer constructor fills it.
        this.defaultTitle = title;
        this.tabId = tabId;
        this.pageType = pageType;
    }

    public TabItem(String title, String defaultTitle, int tabId) {
        this(title, tabId, 0);
        this.title = defaultTitle;
    }

    public TabItem(String title, String defaultTitle, int tabId, int pageType) {
        this(title, tabId, pageType);
        this.title = defaultTitle;
    }

    public String getTitle() {
        // The title field wins when non-empty: TabItem("A", "B", 1) shows B, while TabItem("A",
        // "", 1) falls back to A.
        return !TextUtils.isEmpty(this.title) ? this.title : this.defaultTitle;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public int getTabId() {
        return this.tabId;
    }

    public int getPageType() {
        return this.pageType;
    }
}
