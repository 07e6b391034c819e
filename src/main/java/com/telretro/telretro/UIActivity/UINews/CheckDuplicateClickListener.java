/*
 * Reloads the base post first when UIPostNEWSActivity holds a duplicate id. It then requires a
 * ten-character mobile entry before passing the mobile text, the Aadhaar text and the focused task
 * id to Permissions.checkForDuplicateMobileOrAadharTaskAssigned. All input comes from static
 * fields of UIPostNEWSActivity, so they must be set before any click.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.view.View;

import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;

class CheckDuplicateClickListener implements View.OnClickListener {
    final UIPostNEWSActivity composer;

    CheckDuplicateClickListener(UIPostNEWSActivity composer) {
        this.composer = composer;
    }

    @Override
    public void onClick(View v) {
        LogCreator.writeLog("focususer: ", "duplicateBaseNewsPostId it: " + UIPostNEWSActivity.duplicateBaseNewsPostId);
        // An empty id means no base post; this lookup runs even when the mobile check below then
        // fails.
        if (!UIPostNEWSActivity.duplicateBaseNewsPostId.equals("")) {
            this.composer.findSoloUIPost(UIPostNEWSActivity.duplicateBaseNewsPostId);
        }
        // Only length is tested, so any ten characters pass; a nine-digit entry shows the error
        // and stops here.
        if (UIPostNEWSActivity.personMobile.getText().toString().length() != 10) {
            this.composer.showNumberError();
            LogCreator.writeLog("focususer: ", "personMobile.getText().toString() length: " + UIPostNEWSActivity.personMobile.getText().toString().length());
            return;
        }
        LogCreator.writeLog("focususer: ", "personAadharCard.getText().toString() length: " + UIPostNEWSActivity.personAadharCard.getText().toString().length());
        LogCreator.writeLog("focususer: ", "personMobile.getText().toString() length: " + UIPostNEWSActivity.personMobile.getText().toString().length());
        LogCreator.writeLog("focususer: ", UIPostNEWSActivity.focusTask.getTaskTitle() + ":focusTask it: " + UIPostNEWSActivity.focusTask.getId());
        Permissions.checkForDuplicateMobileOrAadharTaskAssigned(UIPostNEWSActivity.personMobile.getText().toString(), UIPostNEWSActivity.personAadharCard.getText().toString(), UIPostNEWSActivity.focusTask.getId());
    }
}
