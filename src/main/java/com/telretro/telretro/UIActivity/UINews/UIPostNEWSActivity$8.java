package com.telretro.telretro.UIActivity.UINews;

import android.view.View;
import android.widget.AdapterView;

import com.telretro.telretro.Module.ClassUtilities.LogCreator;

class UIPostNEWSActivity$8 implements AdapterView.OnItemSelectedListener {
    final UIPostNEWSActivity this$0;

    UIPostNEWSActivity$8(UIPostNEWSActivity uIPostNEWSActivity) {
        this.this$0 = uIPostNEWSActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int where, long it) {
        LogCreator.writeLog("Spnnr", "listStates.get(position)" + this.this$0.listStates.get(where));
        this.this$0.stateName = this.this$0.listStates.get(where);
        // listStates and listStatesId are read by the same index, so both must match the spinner
        // entries in order and length.
        this.this$0.stateEntityId = this.this$0.listStatesId.get(where);
        // Districts are loaded by state name, not by stateEntityId.
        this.this$0.loadDistrictsforState(this.this$0.listStates.get(where));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
