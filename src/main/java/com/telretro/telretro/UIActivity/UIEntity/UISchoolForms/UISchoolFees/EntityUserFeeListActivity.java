/*
 * Builds a fee card screen for one student and saves a picture of it to the device gallery. The
 * header text and logo depend on the static affiliation code held by EntityHomeActivity. The
 * student fields come from the static userProfileExtended held by EntityUserHomeActivity, so both
 * must be set before this screen opens. Tapping the logo moves the shared code to the next
 * affiliation and redraws the header. Once the views have been drawn, takeScrShot captures the
 * whole window, stores it as a file and inserts it into MediaStore. sendEmail separately builds a
 * share intent with an optional attachment.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Screenshot;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity;

import java.io.File;

public class EntityUserFeeListActivity extends AppCompatActivity {

    /**
     * textView2 and imageView3 form the header and are bound in onCreate before the logo click
     * listener is registered, so toggleImage always finds them set.
     */
    TextView textView2;
    ImageView imageView3;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView9;
    TextView textView10;

    /**
     * Holds the serializable "ENTITYUSERPROFILE" extra from the launching intent; it is null when
     * that extra is absent.
     */
    EntityUserProfile userEntityProfile;

    /**
     * Advances the shared affiliation code in a fixed cycle, VB to BSS to SSS to JSS and back to
     * VB, then redraws the header from the new value. For example, BSS becomes SSS, so the header
     * shows the third title and the sss drawable. Because the code is a static field, the change
     * is seen by any other screen that reads it. A value outside the cycle is left unchanged and
     * the header is not touched. A null code throws on equals.
     */
    void toggleImage() {
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")) {
            EntityHomeActivity.entityFormsAffiliationCode = "BSS";
        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")) {
            EntityHomeActivity.entityFormsAffiliationCode = "SSS";
        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")) {
            EntityHomeActivity.entityFormsAffiliationCode = "JSS";

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")) {
            EntityHomeActivity.entityFormsAffiliationCode = "VB";
        }

        // code for updating the view to reflect the updates
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")) {
            textView2.setText("Northfield Education Council");
            imageView3.setImageResource(R.drawable.logo);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")) {
            textView2.setText("Riverside Learning Society");
            imageView3.setImageResource(R.drawable.bss);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")) {
            textView2.setText("Little Oaks School Trust");
            imageView3.setImageResource(R.drawable.sss);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")) {
            textView2.setText("Common Ground Schools Board");
            imageView3.setImageResource(R.drawable.jss);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because requesting a feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crudentity_user_fee_card);
        // Hides the status and navigation bars. With IMMERSIVE they stay hidden until the user
        // swipes from an edge, and the LAYOUT flags let the card use the full screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");

        textView2 = (TextView) findViewById(R.id.textView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);

        // Uses the same mapping as toggleImage but does not advance the code. An unrecognised code
        // leaves whatever the layout defines for the header.
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")) {
            textView2.setText("Northfield Education Council");
            imageView3.setImageResource(R.drawable.logo);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")) {
            textView2.setText("Riverside Learning Society");
            imageView3.setImageResource(R.drawable.bss);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")) {
            textView2.setText("Little Oaks School Trust");
            imageView3.setImageResource(R.drawable.sss);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")) {
            textView2.setText("Common Ground Schools Board");
            imageView3.setImageResource(R.drawable.jss);
        }



        // Each tap on the logo advances the affiliation by one step.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleImage();

            }
        });


        textView3 = (TextView) findViewById(R.id.textView3);
        // Each line puts a fixed Hindi caption before a value from the static extended profile. A
        // null profile throws here, and a null value is shown as the text "null".
        textView3.setText("आवेदन पत्र क्र० - " + EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber2());

        textView4 = (TextView) findViewById(R.id.textView4);
        textView4.setText("पंजीकरण क्र० - " + EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber1());

        textView5 = (TextView) findViewById(R.id.textView5);
        textView5.setText("आधार क्र० - " + EntityUserHomeActivity.userProfileExtended.getAadharCard());

        textView9 = (TextView) findViewById(R.id.textView9);
        // The name line shows the other-language name, three spaces, then the English name.
        textView9.setText("1. छात्र/ छात्रा का नाम - "+ EntityUserHomeActivity.userProfileExtended.getUserNameOther() + "   " + EntityUserHomeActivity.userProfileExtended.getUserNameEnglish());

        textView10 = (TextView) findViewById(R.id.textView10);
        // The class line shows the class and the section separated by one space.
        textView10.setText("2. कक्षा -  "+ EntityUserHomeActivity.userProfileExtended.getUserCurrentClass() + " "+ EntityUserHomeActivity.userProfileExtended.getUserCurrentClassSection());

        // onCreate runs again when the activity is recreated, so each recreation stores another
        // image. The capture is posted, so it is taken once the views have been laid out and drawn.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                takeScrShot();
            }
        });

    }


    /**
     * The stored name is "TC_" + English name + current millis, so repeated captures of one user
     * do not collide. Only the gallery insert is guarded; a failure while capturing propagates to
     * the caller, and an image that could not be stored is not added to the gallery.
     */
    void takeScrShot() {

        // bitmap.toString() on the next line is called before the bitmap is stored, so a null
        // bitmap throws at that point.
        Bitmap bitmap = Screenshot.takescreenshot(getWindow().getDecorView().getRootView());
        LogCreator.writeLog("VIEWDET", "bitmap" + bitmap.toString() + " :Size: " + bitmap.getByteCount());
        File imageFile = Screenshot.storeScreenshot(bitmap, "TC_" + EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() + System.currentTimeMillis());
        if (imageFile == null) {
            return;
        }
        LogCreator.writeLog("VIEWDET", "file" + imageFile.toString() + " :path: " + imageFile.getAbsolutePath());

        try {

            // Adds the stored file to the system image collection, using the file name as both
            // title and description.
            MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Builds an ACTION_SEND intent of type text/plain with one recipient, a subject, a body and,
     * when given, an attachment URI. It then shows a chooser so the user picks the sending app.
     * Any Throwable, including the absence of a matching app, is reported in a long toast instead
     * of crashing.
     */
    public void sendEmail(String emailId, String title, String content, Uri path) {

        try {

            LogCreator.writeLog("VIEWDET", "emailid" + emailId);
            LogCreator.writeLog("VIEWDET", "title" + title);
            LogCreator.writeLog("VIEWDET", "content" + content);
            LogCreator.writeLog("VIEWDET", "uri" + path);

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{emailId});

            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            // EXTRA_STREAM is added only for a non-null URI, so a null path sends the message with
            // no attachment.
            if (path != null) {

                emailIntent.putExtra(Intent.EXTRA_STREAM, path);

            }
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(emailIntent, "Sending email..."));

        } catch (Throwable t) {
            Toast.makeText(this, "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
        }
    }


}
