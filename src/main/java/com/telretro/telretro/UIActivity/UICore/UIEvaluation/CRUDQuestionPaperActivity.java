/*
 * Shows the activity_crudquestion_paper layout and nothing more; it reads no intent extras and
 * keeps no state of its own.
 */
package com.telretro.telretro.UIActivity.UICore.UIEvaluation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class CRUDQuestionPaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudquestion_paper);
    }
}
