package com.telretro.telretro.UIActivity.UINews;

import com.google.android.material.tabs.TabLayout;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;

class UIPostNEWSActivity$54 implements TabLayout.OnTabSelectedListener {
    final UIPostNEWSActivity this$0;

    UIPostNEWSActivity$54(UIPostNEWSActivity uIPostNEWSActivity) {
        this.this$0 = uIPostNEWSActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogCreator.writeLog(this.this$0.TAG, "tab num:" + tab.getPosition());
        // Only a new selection refreshes, using the zero-based tab position. Reselecting or
        // unselecting a tab does nothing.
        this.this$0.refreshTabs(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
