package com.telretro.telretro.UIActivity.UINews;

import android.view.View;

/**
 * Forwards every click to createURIPayment with the fixed argument 10.
 */
class UIPostNEWSActivity$10 implements View.OnClickListener {
    final UIPostNEWSActivity this$0;

    UIPostNEWSActivity$10(UIPostNEWSActivity uIPostNEWSActivity) {
        this.this$0 = uIPostNEWSActivity;
    }

    @Override
    public void onClick(View v) {
        this.this$0.createURIPayment(10);
    }
}
