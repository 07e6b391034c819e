/*
 * Shows fee slips in a full-screen list. The launching intent supplies a serialized FeesEntry list
 * under "FILTERLIST" and a month string under "MONTH". Both are handed to a FeeSlipSquareAdapter
 * bound to the list view.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeSlipSquareAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class EntityFeeSlipActivity extends AppCompatActivity {

    //listview
    private ListView mListView;
    FeeSlipSquareAdapter adapterStudent;

    //list
    private ArrayList<FeesEntry> entityFilteredUserListFeeEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_entity_fee_slip);

        //get the filtered fee entries
        entityFilteredUserListFeeEntry = (ArrayList<FeesEntry>) getIntent().getSerializableExtra("FILTERLIST");
        // Throws NullPointerException if the intent carries no "FILTERLIST" extra.
        LogCreator.writeLog("gotFee", "size-" + entityFilteredUserListFeeEntry.size());
        //listview
        mListView = findViewById(R.id.listStudentsFeeSlip);
        adapterStudent=new FeeSlipSquareAdapter(EntityFeeSlipActivity.this, R.layout.list_entity_fee_slip3, entityFilteredUserListFeeEntry);
        // The month is set before setAdapter, so it is in place when the list first asks the
        // adapter for views.
        adapterStudent.month = getIntent().getStringExtra("MONTH");
        mListView.setAdapter(adapterStudent);
    }
}
