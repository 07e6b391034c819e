/*
 * Forwards a click on the view it is set on to the news composer's loadSetDatePicker.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.view.View;

class DateClickListener implements View.OnClickListener {
    final UIPostNEWSActivity composer;

    DateClickListener(UIPostNEWSActivity composer) {
        this.composer = composer;
    }

    @Override
    public void onClick(View v) {
        this.composer.loadSetDatePicker();
    }
}
