/*
 * Forwards each tab selection to the activity's refreshTabs with the tab's zero-based position,
 * logging it under the activity's TAG; unselect and reselect do nothing, so tapping the current
 * tab again refreshes nothing.
 */
package com.telretro.telretro.UIActivity.UINews;

import com.google.android.material.tabs.TabLayout;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;

class SectionTabListener implements TabLayout.OnTabSelectedListener {
    final UIPostNEWSActivity composer;

    SectionTabListener(UIPostNEWSActivity composer) {
        this.composer = composer;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogCreator.writeLog(this.composer.TAG, "tab num:" + tab.getPosition());
        this.composer.refreshTabs(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
