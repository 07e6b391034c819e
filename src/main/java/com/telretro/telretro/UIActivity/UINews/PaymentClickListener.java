/*
 * Forwards a click on its view to the news composer, calling createURIPayment with the fixed
 * argument 10.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final UIPostNEWSActivity composer;

    PaymentClickListener(UIPostNEWSActivity composer) {
        this.composer = composer;
    }

    @Override
    public void onClick(View v) {
        this.composer.createURIPayment(10);
    }
}
