/*
 * Shows a fixed logo and a message passed in the launching intent, and writes the same message to
 * the log.
 */
package com.telretro.telretro.UIActivity.UISettings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

public class EmailVerifyActivity extends AppCompatActivity {
    ImageView logo;
    TextView textViewEmailVerify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);
        logo =(ImageView)findViewById(R.id.imageViewLogo);
        textViewEmailVerify =(TextView) findViewById(R.id.emailText);

        // Read from the "MESSAGE" extra, then both displayed and logged under the tag "EMVR".
        String logomessage = getIntent().getStringExtra("MESSAGE");
        logo.setImageResource(R.drawable.psklogo);
        textViewEmailVerify.setText(logomessage);
        LogCreator.writeLog("EMVR",logomessage);
    }
}
