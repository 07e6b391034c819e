/*
 * Shows the user fee entry layout and reads two intent extras: the user profile under
 * "ENTITYUSERPROFILE" and a list position under "LISTNUM".
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.R;

public class CRUDEntityUserFeeEntryActivity extends AppCompatActivity {

    EntityUserProfile userEntityProfile;
    private EditText feeAmountAsked;
    private EditText feeAmountPaid;
    private Button cancelButton;
    private Button saveButton;
    int listNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudentity_user_fee_entry);
        userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");
        // The default passed is the field's own value, which is still 0 on creation, so a missing
        // "LISTNUM" extra leaves listNum at 0.
        listNum = getIntent().getIntExtra("LISTNUM",listNum);
    }
}
