package com.telretro.telretro.UIActivity.UINews;

import android.view.View;

class UIPostNEWSActivity$52 implements View.OnClickListener {
    final UIPostNEWSActivity this$0;

    UIPostNEWSActivity$52(UIPostNEWSActivity uIPostNEWSActivity) {
        this.this$0 = uIPostNEWSActivity;
    }

    @Override
    public void onClick(View v) {
        // Every click opens the date picker; the clicked view is not used.
        this.this$0.loadSetDatePicker();
    }
}
