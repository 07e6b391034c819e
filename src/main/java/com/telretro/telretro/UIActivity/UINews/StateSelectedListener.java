/*
 * Keeps the news composer's chosen state in step with its state spinner, then reloads the district
 * choices for that state.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.view.View;
import android.widget.AdapterView;

import com.telretro.telretro.Module.ClassUtilities.LogCreator;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {
    final UIPostNEWSActivity composer;

    StateSelectedListener(UIPostNEWSActivity composer) {
        this.composer = composer;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        LogCreator.writeLog("Spnnr", "listStates.get(position)" + this.composer.listStates.get(position));
        this.composer.stateName = this.composer.listStates.get(position);
        // listStatesId must stay index-aligned with listStates, since the same spinner position
        // picks both the state's name and its entity id.
        this.composer.stateEntityId = this.composer.listStatesId.get(position);
        this.composer.loadDistrictsforState(this.composer.listStates.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
