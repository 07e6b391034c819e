package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolTC;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Screenshot;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Activity that reads its data from two places. The intent extras are "ENTITYUSERPROFILE" (a
 * serializable EntityUserProfile) and "MODE". The statics are EntityHomeActivity.entityProfile,
 * EntityHomeActivity.entityFormsAffiliationCode and EntityUserHomeActivity.userProfileExtended.
 * Every one of these is dereferenced in onCreate, so each must be non-null when the activity is
 * created.
 */
public class EntityTCFormActivity extends AppCompatActivity {


    /**
     * Cells of the UKG and LKG rows of the results table. The suffixes a to f receive, in order,
     * the start date, end date, rustication date, result, session and character values for that
     * class; the g cells are looked up by id in the same way.
     */
    TextView textViewTableUKGa,textViewTableUKGb,textViewTableUKGc,textViewTableUKGd,textViewTableUKGe,textViewTableUKGf,textViewTableUKGg;
    TextView textViewTableLKGa,textViewTableLKGb,textViewTableLKGc,textViewTableLKGd,textViewTableLKGe,textViewTableLKGf,textViewTableLKGg;

    TextView textViewTable1a,textViewTable1b,textViewTable1c,textViewTable1d,textViewTable1e,textViewTable1f,textViewTable1g;
    TextView textViewTable2a,textViewTable2b,textViewTable2c,textViewTable2d,textViewTable2e,textViewTable2f,textViewTable2g;
    TextView textViewTable3a,textViewTable3b,textViewTable3c,textViewTable3d,textViewTable3e,textViewTable3f,textViewTable3g;
    TextView textViewTable4a,textViewTable4b,textViewTable4c,textViewTable4d,textViewTable4e,textViewTable4f,textViewTable4g;
    TextView textViewTable5a,textViewTable5b,textViewTable5c,textViewTable5d,textViewTable5e,textViewTable5f,textViewTable5g;
    TextView textViewTable6a,textViewTable6b,textViewTable6c,textViewTable6d,textViewTable6e,textViewTable6f,textViewTable6g;
    TextView textViewTable7a,textViewTable7b,textViewTable7c,textViewTable7d,textViewTable7e,textViewTable7f,textViewTable7g;
    TextView textViewTable8a,textViewTable8b,textViewTable8c,textViewTable8d,textViewTable8e,textViewTable8f,textViewTable8g;
    TextView textViewTable9a,textViewTable9b,textViewTable9c,textViewTable9d,textViewTable9e,textViewTable9f,textViewTable9g;
    TextView textViewTable10a,textViewTable10b,textViewTable10c,textViewTable10d,textViewTable10e,textViewTable10f,textViewTable10g;
    TextView textViewTable11a,textViewTable11b,textViewTable11c,textViewTable11d,textViewTable11e,textViewTable11f,textViewTable11g;
    TextView textViewTable12a,textViewTable12b,textViewTable12c,textViewTable12d,textViewTable12e,textViewTable12f,textViewTable12g;

    /**
     * Header and personal-detail labels. Most are bound to layout ids ending in "v", so textView9
     * is looked up as R.id.textView9v. The entries with an "a" suffix hold a second, bold-prefixed
     * line for the same item.
     */
    TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9,textView9a,textView10,textView10a,textView11,textView12,textView12a,textView13,textView14;
    TextView textView15, textView16, textView16a,textView17,textView16a1,textView15a,textView18,textView18a,textView19,textView20,textView21;
    /**
     * textBorder9 only receives a background drawable. textViewExtra shows the extra class XII
     * value from the extended profile.
     */
    TextView textBorder9,textViewExtra;
    /**
     * Root layout of the form. It gets a long-click listener at the end of onCreate.
     */
    LinearLayout mainLayout;

    /**
     * imageView3 is the tappable logo whose drawable follows the affiliation code.
     */
    ImageView scrImage,imageView3;
    /**
     * Profile passed in the intent. Its primary entity role text is used as the Glide source for
     * the student photo, and whether that value is null decides how the capture is started.
     */
    EntityUserProfile userEntityProfile;
    /**
     * MODE extra, compared with "15" and "612". Any other value leaves every table row visible.
     * Because equals is called on it, a missing extra would throw in onCreate.
     */
    String mode;
    /**
     * Spinner for the photo load. It is set to GONE right after lookup and again in both Glide
     * callbacks, so it is never shown by the code here.
     */
    ProgressBar progressBarImage;

    // Cycles the affiliation code and shows the matching logo
    void toggleImage(){
        // Advances the code one step around the cycle VB → BSS → SSS → JSS → VB, so a code of
        // "SSS" becomes "JSS". A value outside these four matches no branch and stays as it is.
        // The field is static on EntityHomeActivity, so the new value is what any later reader of
        // entityFormsAffiliationCode sees.
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")){
            EntityHomeActivity.entityFormsAffiliationCode="BSS";
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")){
            EntityHomeActivity.entityFormsAffiliationCode="SSS";
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")){
            EntityHomeActivity.entityFormsAffiliationCode="JSS";
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")){
            EntityHomeActivity.entityFormsAffiliationCode="VB";
        }


        // Picks the logo drawable for the code just set. Only the image changes here; textView2 is
        // left with whatever text onCreate gave it. An unknown code leaves the current drawable in
        // place.
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")) {
            imageView3.setImageResource(R.drawable.logo);
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")){
            imageView3.setImageResource(R.drawable.bss);
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")){
            imageView3.setImageResource(R.drawable.sss);
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")){
            imageView3.setImageResource(R.drawable.jss);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is added. That is why the title and fullscreen flags
        // come first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Inflates the form layout. Every findViewById call below depends on ids in this layout,
        // and a missing id returns null, which makes the following setText or setVisibility throw.
        setContentView(R.layout.activity_entity_tcform4);
        // Formats today's date as a two-digit day, a month abbreviation in the default locale and
        // a four-digit year. The result is placed in textView21 near the end of the form.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate=df.format(c.getTime());
        // The progress bar starts hidden. Nothing in this class makes it visible later.
        progressBarImage = findViewById(R.id.progress);
        progressBarImage.setVisibility(View.GONE);

        // getSerializableExtra returns null when the extra is absent, and the cast then passes
        // null through. userEntityProfile is dereferenced without a check before the capture step,
        // so callers must always supply this extra.
        userEntityProfile=(EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");
        mode=getIntent().getStringExtra("MODE");

        // Extends the layout under the status and navigation bars and hides both. With the
        // non-sticky IMMERSIVE flag, an edge swipe brings the bars back, and they stay visible
        // until these flags are set again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
        );

        textView2 = findViewById(R.id.textView2);
        imageView3 = findViewById(R.id.imageView3);

        // Sets the heading text and logo for the current affiliation code. An unmatched code
        // leaves whatever the layout defines. The heading text set here is replaced straight
        // after, so only the logo choice lasts.
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")){
            textView2.setText("Vidya Bharti Uttarakhand");
            imageView3.setImageResource(R.drawable.logo);
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")){
            textView2.setText("Bhartiya Shiksha Samiti");
            imageView3.setImageResource(R.drawable.bss);
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")){
            textView2.setText("Shishu Shiksha Samiti");
            imageView3.setImageResource(R.drawable.sss);
        }else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")){
            textView2.setText("Jan Shiksha Samiti");
            imageView3.setImageResource(R.drawable.jss);
        }

        textView2.setText("");

        // A tap on the logo runs toggleImage. Each tap therefore moves the shared affiliation code
        // one step and redraws only the logo.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleImage();
            }
        });

        textView3 = findViewById(R.id.textView3);
        // Each label is a fixed Hindi prefix joined to a profile value. Because Java string
        // concatenation turns null into the text "null", an unset number appears as that word
        // instead of throwing.
        textView3.setText("पंजी संख्या : "+EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber2());
        textView4 = findViewById(R.id.textView4);
        textView4.setText("पंजीयन क्र० : "+EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber1());
        textView5 = findViewById(R.id.textView5);
        textView5.setText("आधार क्र० : "+EntityUserHomeActivity.userProfileExtended.getAadharCard());
        textView7 = findViewById(R.id.textView7);
        // Entity name, address and contact number come from the static entityProfile. The address
        // and phone share one view, separated by a comma and a line break.
        textView2.setText(EntityHomeActivity.entityProfile.getEntityName());
        textView7.setText(EntityHomeActivity.entityProfile.getEntityAddress()+",\n"+"दूरभाष: "+EntityHomeActivity.entityProfile.getEntityContactNumber());
        textView8 = findViewById(R.id.textView8);
        textView9 = findViewById(R.id.textView9v);
        textView9a = findViewById(R.id.textView9a);
        // textView9 is assigned twice. The later assignment, a colon followed by the name, is the
        // text displayed, because the setText call made last wins.
        textView9.setText("1. छात्र/ छात्रा का नाम  \t\t: "+EntityUserHomeActivity.userProfileExtended.getUserNameOther());
        // toUpperCase is called on the English name, so a null name throws here; uppercasing
        // follows the default locale. textView9a is set again a few lines below with a bold HTML
        // prefix, and that later value is the one kept.
        textView9a.setText("(In English Capital Letters)"+EntityUserHomeActivity.userProfileExtended.getUserNameEnglish().toUpperCase());
        textView9.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserNameOther());

        textViewExtra = findViewById(R.id.textViewTable12extra);
        // Prefixing an empty string turns whatever getUserXIIExtra returns, including null, into
        // text for the view.
        textViewExtra.setText(""+EntityUserHomeActivity.userProfileExtended.getUserXIIExtra());




        // Html.fromHtml turns the <b> tag into a bold span, so only the label part appears bold
        // and the uppercased name follows in normal weight.
        String userNameEnglishhtml = "<b>(In English Capital Letters) : </b>"+EntityUserHomeActivity.userProfileExtended.getUserNameEnglish().toUpperCase();
        textView9a.setText(Html.fromHtml(userNameEnglishhtml));

        textView10 = findViewById(R.id.textView10v);
        // Date of birth is shown twice, once in the stored date form here and once in words on the
        // next line, with an HTML bold label in front.
        textView10.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserDOBinDate());
        textView10a = findViewById(R.id.textView10a);
        String dobinWords = "<b>\t\t\t\t (शब्दों में)\t\t :</b>"+EntityUserHomeActivity.userProfileExtended.getUserDOBinWords();
        textView10a.setText(Html.fromHtml(dobinWords));
        textView11 = findViewById(R.id.textView11v);
        // Shows the value from getUserLivingInStateSince exactly as stored, after a colon.
        textView11.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserLivingInStateSince());
        textView12 = findViewById(R.id.textView12v);
        textView12.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserFatherNameOther());
        textView12a = findViewById(R.id.textView12a);
        // The father's profession is uppercased before it is wrapped, so a null profession throws.
        // The same applies to the mother's profession and the caste below.
        String userFatherProffHtml ="<b>\t\t\t\t व्यवसाय   \t\t: </b>"+EntityUserHomeActivity.userProfileExtended.getUserFatherProfession().toUpperCase();
        textView12a.setText(Html.fromHtml(userFatherProffHtml));

        textView13 = findViewById(R.id.textView13v);
        // Permanent and current addresses are shown as separate lines, each prefixed by a colon in
        // the same style as the other fields.
        textView13.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserPermanentAddress());
        textView14 = findViewById(R.id.textView14v);
        textView14.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserCurrentAddress());
        textView15 = findViewById(R.id.textView15v);
        textView15.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserMotherNameOther());
        textView15a = findViewById(R.id.textView15a);
        String userMotherprofession="<b>\t\t\t\t व्यवसाय   \t\t: </b>"+EntityUserHomeActivity.userProfileExtended.getUserMotherProfession().toUpperCase();
        textView15a.setText(Html.fromHtml(userMotherprofession));


        textView17 = findViewById(R.id.textView17v);
        textView17.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserPreviousSchoolName());
        textView18 = findViewById(R.id.textView18v);
        textView18a = findViewById(R.id.textView18a);
        // textView18 is assigned twice. The displayed text is the second value, a colon followed
        // by the religion, while the caste moves to textView18a in bold-label form.
        textView18.setText("7. धर्म -  "+EntityUserHomeActivity.userProfileExtended.getUserReligion()+"   जाति - "+EntityUserHomeActivity.userProfileExtended.getUserCaste()+"  (सामान्य/अनुसूचित जाति/अनुसूचित जनजाति/पिछ्डी/अन्य)");
        textView18.setText(": "+EntityUserHomeActivity.userProfileExtended.getUserReligion());
        String caste ="<b>\t\t\t\t जाति  \t\t\t: </b>"+EntityUserHomeActivity.userProfileExtended.getUserCaste().toUpperCase();
        textView18a.setText(Html.fromHtml(caste));
        textView19 = findViewById(R.id.textView19);
        textView20 = findViewById(R.id.textView20);
        textView21 = findViewById(R.id.textView21);
        // Puts the date formatted at the start of onCreate into the date label. It is the current
        // date each time the screen is created, not a stored value.
        textView21.setText("तिथि  -"+currentDate);

        textBorder9 = findViewById(R.id.textborder9);
        // Replaces the background of this cell with the formborder4 drawable at runtime.
        textBorder9.setBackgroundResource(R.drawable.formborder4);


        // The UKG row ids follow the pattern textViewTable1<letter>UKG, and the LKG row uses the
        // same pattern with LKG. The number 1 in these ids does not refer to class I.
        textViewTableUKGa=findViewById(R.id.textViewTable1aUKG);
        textViewTableUKGb=findViewById(R.id.textViewTable1bUKG);
        textViewTableUKGc=findViewById(R.id.textViewTable1cUKG);
        textViewTableUKGd=findViewById(R.id.textViewTable1dUKG);
        textViewTableUKGe=findViewById(R.id.textViewTable1eUKG);
        textViewTableUKGf=findViewById(R.id.textViewTable1fUKG);
        textViewTableUKGg=findViewById(R.id.textViewTable1gUKG);

        // Maps the UKG getters onto columns a to f in the fixed order of start, end, rustication
        // date, result, session and character. Every class row below repeats this order.
        textViewTableUKGa.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassStartDate());
        textViewTableUKGb.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassEndDate());
        textViewTableUKGc.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassRusticationDate());
        textViewTableUKGd.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassResult());
        textViewTableUKGe.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassSession());
        textViewTableUKGf.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassCharacter());


        textViewTableLKGa=findViewById(R.id.textViewTable1aLKG);
        textViewTableLKGb=findViewById(R.id.textViewTable1bLKG);
        textViewTableLKGc=findViewById(R.id.textViewTable1cLKG);
        textViewTableLKGd=findViewById(R.id.textViewTable1dLKG);
        textViewTableLKGe=findViewById(R.id.textViewTable1eLKG);
        textViewTableLKGf=findViewById(R.id.textViewTable1fLKG);
        textViewTableLKGg=findViewById(R.id.textViewTable1gLKG);

        textViewTableLKGa.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassStartDate());
        textViewTableLKGb.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassEndDate());
        textViewTableLKGc.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassRusticationDate());
        textViewTableLKGd.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassResult());
        textViewTableLKGe.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassSession());
        textViewTableLKGf.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassCharacter());




        textViewTable1a = findViewById(R.id.textViewTable1a);
        textViewTable1b = findViewById(R.id.textViewTable1b);
        textViewTable1c = findViewById(R.id.textViewTable1c);
        textViewTable1d = findViewById(R.id.textViewTable1d);
        textViewTable1e = findViewById(R.id.textViewTable1e);
        textViewTable1f = findViewById(R.id.textViewTable1f);
        textViewTable1g = findViewById(R.id.textViewTable1g);

        textViewTable1a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassStartDate());
        textViewTable1b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassEndDate());
        textViewTable1c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassRusticationDate());
        textViewTable1d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassResult());
        textViewTable1e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassSession());
        textViewTable1f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassCharacter());

        textViewTable2a = findViewById(R.id.textViewTable2a);
        textViewTable2b = findViewById(R.id.textViewTable2b);
        textViewTable2c = findViewById(R.id.textViewTable2c);
        textViewTable2d = findViewById(R.id.textViewTable2d);
        textViewTable2e = findViewById(R.id.textViewTable2e);
        textViewTable2f = findViewById(R.id.textViewTable2f);
        textViewTable2g = findViewById(R.id.textViewTable2g);

        textViewTable2a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassStartDate());
        textViewTable2b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassEndDate());
        textViewTable2c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassRusticationDate());
        textViewTable2d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassResult());
        textViewTable2e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassSession());
        textViewTable2f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassCharacter());

        textViewTable3a = findViewById(R.id.textViewTable3a);
        textViewTable3b = findViewById(R.id.textViewTable3b);
        textViewTable3c = findViewById(R.id.textViewTable3c);
        textViewTable3d = findViewById(R.id.textViewTable3d);
        textViewTable3e = findViewById(R.id.textViewTable3e);
        textViewTable3f = findViewById(R.id.textViewTable3f);
        textViewTable3g = findViewById(R.id.textViewTable3g);

        textViewTable3a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassStartDate());
        textViewTable3b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassEndDate());
        textViewTable3c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassRusticationDate());
        textViewTable3d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassResult());
        textViewTable3e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassSession());
        textViewTable3f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassCharacter());

        textViewTable4a = findViewById(R.id.textViewTable4a);
        textViewTable4b = findViewById(R.id.textViewTable4b);
        textViewTable4c = findViewById(R.id.textViewTable4c);
        textViewTable4d = findViewById(R.id.textViewTable4d);
        textViewTable4e = findViewById(R.id.textViewTable4e);
        textViewTable4f = findViewById(R.id.textViewTable4f);
        textViewTable4g = findViewById(R.id.textViewTable4g);

        textViewTable4a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassStartDate());
        textViewTable4b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassEndDate());
        textViewTable4c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassRusticationDate());
        textViewTable4d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassResult());
        textViewTable4e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassSession());
        textViewTable4f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassCharacter());

        textViewTable5a = findViewById(R.id.textViewTable5a);
        textViewTable5b = findViewById(R.id.textViewTable5b);
        textViewTable5c = findViewById(R.id.textViewTable5c);
        textViewTable5d = findViewById(R.id.textViewTable5d);
        textViewTable5e = findViewById(R.id.textViewTable5e);
        textViewTable5f = findViewById(R.id.textViewTable5f);
        textViewTable5g = findViewById(R.id.textViewTable5g);

        textViewTable5a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassStartDate());
        textViewTable5b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassEndDate());
        textViewTable5c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassRusticationDate());
        textViewTable5d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassResult());
        textViewTable5e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassSession());
        textViewTable5f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassCharacter());

        textViewTable6a = findViewById(R.id.textViewTable6a);
        textViewTable6b = findViewById(R.id.textViewTable6b);
        textViewTable6c = findViewById(R.id.textViewTable6c);
        textViewTable6d = findViewById(R.id.textViewTable6d);
        textViewTable6e = findViewById(R.id.textViewTable6e);
        textViewTable6f = findViewById(R.id.textViewTable6f);
        textViewTable6g = findViewById(R.id.textViewTable6g);

        textViewTable6a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassStartDate());
        textViewTable6b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassEndDate());
        textViewTable6c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassRusticationDate());
        textViewTable6d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassResult());
        textViewTable6e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassSession());
        textViewTable6f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassCharacter());

        textViewTable7a = findViewById(R.id.textViewTable7a);
        textViewTable7b = findViewById(R.id.textViewTable7b);
        textViewTable7c = findViewById(R.id.textViewTable7c);
        textViewTable7d = findViewById(R.id.textViewTable7d);
        textViewTable7e = findViewById(R.id.textViewTable7e);
        textViewTable7f = findViewById(R.id.textViewTable7f);
        textViewTable7g = findViewById(R.id.textViewTable7g);

        textViewTable7a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassStartDate());
        textViewTable7b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassEndDate());
        textViewTable7c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassRusticationDate());
        textViewTable7d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassResult());
        textViewTable7e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassSession());
        textViewTable7f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassCharacter());

        textViewTable8a = findViewById(R.id.textViewTable8a);
        textViewTable8b = findViewById(R.id.textViewTable8b);
        textViewTable8c = findViewById(R.id.textViewTable8c);
        textViewTable8d = findViewById(R.id.textViewTable8d);
        textViewTable8e = findViewById(R.id.textViewTable8e);
        textViewTable8f = findViewById(R.id.textViewTable8f);
        textViewTable8g = findViewById(R.id.textViewTable8g);

        textViewTable8a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassStartDate());
        textViewTable8b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassEndDate());
        textViewTable8c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassRusticationDate());
        textViewTable8d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassResult());
        textViewTable8e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassSession());
        textViewTable8f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassCharacter());

        textViewTable9a = findViewById(R.id.textViewTable9a);
        textViewTable9b = findViewById(R.id.textViewTable9b);
        textViewTable9c = findViewById(R.id.textViewTable9c);
        textViewTable9d = findViewById(R.id.textViewTable9d);
        textViewTable9e = findViewById(R.id.textViewTable9e);
        textViewTable9f = findViewById(R.id.textViewTable9f);
        textViewTable9g = findViewById(R.id.textViewTable9g);

        textViewTable9a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassStartDate());
        textViewTable9b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassEndDate());
        textViewTable9c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassRusticationDate());
        textViewTable9d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassResult());
        textViewTable9e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassSession());
        textViewTable9f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassCharacter());

        textViewTable10a = findViewById(R.id.textViewTable10a);
        textViewTable10b = findViewById(R.id.textViewTable10b);
        textViewTable10c = findViewById(R.id.textViewTable10c);
        textViewTable10d = findViewById(R.id.textViewTable10d);
        textViewTable10e = findViewById(R.id.textViewTable10e);
        textViewTable10f = findViewById(R.id.textViewTable10f);
        textViewTable10g = findViewById(R.id.textViewTable10g);

        textViewTable10a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassStartDate());
        textViewTable10b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassEndDate());
        textViewTable10c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassRusticationDate());
        textViewTable10d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassResult());
        textViewTable10e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassSession());
        textViewTable10f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassCharacter());

        textViewTable11a = findViewById(R.id.textViewTable11a);
        textViewTable11b = findViewById(R.id.textViewTable11b);
        textViewTable11c = findViewById(R.id.textViewTable11c);
        textViewTable11d = findViewById(R.id.textViewTable11d);
        textViewTable11e = findViewById(R.id.textViewTable11e);
        textViewTable11f = findViewById(R.id.textViewTable11f);
        textViewTable11g = findViewById(R.id.textViewTable11g);

        textViewTable11a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassStartDate());
        textViewTable11b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassEndDate());
        textViewTable11c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassRusticationDate());
        textViewTable11d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassResult());
        textViewTable11e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassSession());
        textViewTable11f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassCharacter());

        textViewTable12a = findViewById(R.id.textViewTable12a);
        textViewTable12b = findViewById(R.id.textViewTable12b);
        textViewTable12c = findViewById(R.id.textViewTable12c);
        textViewTable12d = findViewById(R.id.textViewTable12d);
        textViewTable12e = findViewById(R.id.textViewTable12e);
        textViewTable12f = findViewById(R.id.textViewTable12f);
        textViewTable12g = findViewById(R.id.textViewTable12g);

        // Class XII is the last row; its extra value was shown earlier through
        // textViewTableExtra's counterpart textViewExtra.
        textViewTable12a.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassStartDate());
        textViewTable12b.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassEndDate());
        textViewTable12c.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassRusticationDate());
        textViewTable12d.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassResult());
        textViewTable12e.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassSession());
        textViewTable12f.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassCharacter());

        // Mode "15": hide the rows for classes VI to XII
        if (mode.equals("15")){
            // Each class row from VI to XII is paired with a "below" row. All of them are set to
            // GONE, not INVISIBLE, so they take no space and the table closes up.
            TableRow tableRow1= (TableRow) findViewById(R.id.textViewTable6);
            TableRow tableRow2= (TableRow) findViewById(R.id.textViewTable7);
            TableRow tableRow3= (TableRow) findViewById(R.id.textViewTable8);
            TableRow tableRow4= (TableRow) findViewById(R.id.textViewTable9);
            TableRow tableRow5= (TableRow) findViewById(R.id.textViewTable10);
            TableRow tableRow6= (TableRow) findViewById(R.id.textViewTable11);
            TableRow tableRow7= (TableRow) findViewById(R.id.textViewTable12);


            TableRow tableRow1B= (TableRow) findViewById(R.id.textViewTable6below);
            TableRow tableRow2B= (TableRow) findViewById(R.id.textViewTable7below);
            TableRow tableRow3B= (TableRow) findViewById(R.id.textViewTable8below);
            TableRow tableRow4B= (TableRow) findViewById(R.id.textViewTable9below);
            TableRow tableRow5B= (TableRow) findViewById(R.id.textViewTable10below);
            TableRow tableRow6B= (TableRow) findViewById(R.id.textViewTable11below);
            TableRow tableRow7B= (TableRow) findViewById(R.id.textViewTable12below);

            // The row below class V and the rows with ids belowz6 to belowz11 are hidden as well.
            // This removes the separator rows that sit after the visible part of the table.
            TableRow tableRow8= (TableRow) findViewById(R.id.textViewTable5below);
            TableRow tableRow9= (TableRow) findViewById(R.id.textViewTable1belowz6);
            TableRow tableRow10= (TableRow) findViewById(R.id.textViewTable1belowz7);

            TableRow tableRow12= (TableRow) findViewById(R.id.textViewTable1belowz8);
            TableRow tableRow14= (TableRow) findViewById(R.id.textViewTable1belowz9);
            TableRow tableRow17= (TableRow) findViewById(R.id.textViewTable1belowz10);
            TableRow tableRow18= (TableRow) findViewById(R.id.textViewTable1belowz11);

            tableRow8.setVisibility(View.GONE);
            tableRow9.setVisibility(View.GONE);
            tableRow10.setVisibility(View.GONE);
            tableRow12.setVisibility(View.GONE);
            tableRow14.setVisibility(View.GONE);
            tableRow17.setVisibility(View.GONE);
            tableRow18.setVisibility(View.GONE);

            tableRow1.setVisibility(View.GONE);
            tableRow2.setVisibility(View.GONE);
            tableRow3.setVisibility(View.GONE);
            tableRow4.setVisibility(View.GONE);
            tableRow5.setVisibility(View.GONE);
            tableRow6.setVisibility(View.GONE);
            tableRow7.setVisibility(View.GONE);

            tableRow1B.setVisibility(View.GONE);
            tableRow2B.setVisibility(View.GONE);
            tableRow3B.setVisibility(View.GONE);
            tableRow4B.setVisibility(View.GONE);
            tableRow5B.setVisibility(View.GONE);
            tableRow6B.setVisibility(View.GONE);
            tableRow7B.setVisibility(View.GONE);



        }

        // Mode "612": hide the rows for LKG, UKG and classes I to V
        if (mode.equals("612")){
            // LKG and UKG each have three rows here, with the y, plain and "in" ids, and all of
            // them are hidden. Any id missing from the layout makes findViewById return null, and
            // the setVisibility call on it throws.
            TableRow tableRow8= (TableRow) findViewById(R.id.textViewTable1yLKG);
            TableRow tableRow88= (TableRow) findViewById(R.id.textViewTable1yUKG);

            TableRow tableRow88a= (TableRow) findViewById(R.id.textViewTable1LKG);
            TableRow tableRow88b= (TableRow) findViewById(R.id.textViewTable1UKG);


            TableRow tableRow88c= (TableRow) findViewById(R.id.textViewTable1inLKG);
            TableRow tableRow88d= (TableRow) findViewById(R.id.textViewTable1inUKG);

            TableRow tableRow8y= (TableRow) findViewById(R.id.textViewTable1y);

            TableRow tableRow7z= (TableRow) findViewById(R.id.textViewTable1);
            TableRow tableRow5L= (TableRow) findViewById(R.id.textViewTable2);
            TableRow tableRow5M= (TableRow) findViewById(R.id.textViewTable3);
            TableRow tableRow5N= (TableRow) findViewById(R.id.textViewTable4);
            TableRow tableRow5O= (TableRow) findViewById(R.id.textViewTable5);

            TableRow tableRow6zLKG= (TableRow) findViewById(R.id.textViewTable1belowz1);
            TableRow tableRow6zLKGa= (TableRow) findViewById(R.id.textViewTable2below);
            TableRow tableRow6zLKGb= (TableRow) findViewById(R.id.textViewTable3below);
            TableRow tableRow6zLKGc= (TableRow) findViewById(R.id.textViewTable4below);

            TableRow tableRow6z= (TableRow) findViewById(R.id.textViewTable1in);
            TableRow tableRow6zn= (TableRow) findViewById(R.id.textViewTable1belowz2);
            TableRow tableRow9y= (TableRow) findViewById(R.id.textViewTable1belowz3);
            TableRow tableRow6n= (TableRow) findViewById(R.id.textViewTable1belowz4);

            TableRow tableRow6o= (TableRow) findViewById(R.id.textViewTable1belowz5);


            // GONE is set on every row fetched in this branch. Only the class VI to XII rows and
            // their separators stay visible.
            tableRow8.setVisibility(View.GONE);
            tableRow88.setVisibility(View.GONE);

            tableRow88c.setVisibility(View.GONE);
            tableRow88d.setVisibility(View.GONE);

            tableRow88a.setVisibility(View.GONE);
            tableRow88b.setVisibility(View.GONE);

            tableRow8y.setVisibility(View.GONE);

            tableRow7z.setVisibility(View.GONE);
            tableRow5L.setVisibility(View.GONE);
            tableRow5M.setVisibility(View.GONE);
            tableRow5N.setVisibility(View.GONE);
            tableRow5O.setVisibility(View.GONE);

            tableRow6zn.setVisibility(View.GONE);
            tableRow9y.setVisibility(View.GONE);
            tableRow6n.setVisibility(View.GONE);
            tableRow6o.setVisibility(View.GONE);

            tableRow6zLKG.setVisibility(View.GONE);
            tableRow6zLKGa.setVisibility(View.GONE);
            tableRow6zLKGb.setVisibility(View.GONE);
            tableRow6zLKGc.setVisibility(View.GONE);

            tableRow6z.setVisibility(View.GONE);

        }

        // The student photo view. It is also the view on which the capture is posted after Glide
        // finishes.
        ImageView userProfilePic = findViewById(R.id.userProfilePic);
        // The capture is posted, so it is taken once the views have been laid out and drawn.
        final Runnable capture = new Runnable() {
            @Override
            public void run() {
                takeScrShot();
            }
        };
        // A non-null photo source sends the capture through the Glide listener. A null source
        // skips the load, and the capture is posted straight to the decor view below.
        if (userEntityProfile.getPrimaryEntityRoleText()!=null)
        {
            // Logs the photo source with the "pro pic" tag before the load starts.
            LogCreator.writeLog("pro pic",userEntityProfile.getPrimaryEntityRoleText());
            progressBarImage.setVisibility(View.GONE);
            // Glide is bound to the photo view's context and loads the string source. into()
            // attaches the result, or any error drawable, to userProfilePic, and the listener
            // reacts to either outcome.
            GlideApp
                    .with(userProfilePic.getContext())
                    .load(userEntityProfile.getPrimaryEntityRoleText())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from either callback lets Glide carry on with its normal
                        // handling: the loaded image or any error drawable is still set on the
                        // target. Either callback also starts the capture, posted so that it runs
                        // after Glide has set the photo or the error drawable.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On a failed load the spinner is hidden and the capture is still
                            // queued, so the form is saved without the photo.
                            progressBarImage.setVisibility(View.GONE);
                            userProfilePic.post(capture);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // On success the spinner is hidden and the capture is posted. Because
                            // the listener returns false, Glide sets the drawable first, and the
                            // posted runnable then runs on a later pass of the main thread.
                            progressBarImage.setVisibility(View.GONE);
                            userProfilePic.post(capture);
                            return false;
                        }
                    }).into(userProfilePic);
        }

        // A new capture file is written and inserted into the gallery every time onCreate runs; with
        // a profile photo to load, the listener above starts it once the photo is in.
        if (userEntityProfile.getPrimaryEntityRoleText()==null)
            getWindow().getDecorView().post(capture);

        // Looked up last, after the capture has already been queued. The posted runnable runs only
        // after onCreate returns, so this ordering does not affect the capture.
        mainLayout = findViewById(R.id.mainLayout);

        // Returning false leaves the long click unconsumed. The press is handled as if no listener
        // were set.
        mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }


    /**
     * Runs the same steps as takeScrShot: render the root view, store it under a name built from
     * "TC_", the English name and the current millisecond count, then register it. A name of "ABC"
     * at 12345 ms, for example, gives "TC_ABC12345".
     */
    void takeScrShot2(){


        // getRootView on the decor view returns the decor view itself, so the whole window
        // content, including the hidden-bar layout area, is rendered.
        Bitmap bitmap = Screenshot.takescreenshot(getWindow().getDecorView().getRootView());
        LogCreator.writeLog("VIEWDET","bitmap"+bitmap.toString()+" :Size: "+bitmap.getByteCount());
        // storeScreenshot returns null when it cannot write the file. Returning here skips the log
        // and media-store steps for that case.
        File imagePath = Screenshot.storeScreenshot(bitmap,"TC_"+EntityUserHomeActivity.userProfileExtended.getUserNameEnglish()+System.currentTimeMillis());
        if (imagePath==null)
            return;
        LogCreator.writeLog("VIEWDET","file"+imagePath.toString()+" :path: "+imagePath.getAbsolutePath());

        try {
            // insertImage registers the file under its own name, used for both title and
            // description. Any exception is printed and swallowed, so a media-store failure does
            // not stop the activity.
            MediaStore.Images.Media.insertImage(getContentResolver(), imagePath.getAbsolutePath(), imagePath.getName() , imagePath.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Captures the root decor view and writes it to a file through Screenshot. It then registers a
     * copy with the system media store. The result of takescreenshot is dereferenced in the log
     * call, so it must be non-null; a file that storeScreenshot could not write is not registered.
     */
    void takeScrShot(){
        // The bitmap is logged with its byte count from getByteCount, which is width × height ×
        // bytes per pixel. A 1080 × 1920 ARGB_8888 bitmap, for example, reports 8294400.
        Bitmap bitmap = Screenshot.takescreenshot(getWindow().getDecorView().getRootView());
        LogCreator.writeLog("VIEWDET","bitmap"+bitmap.toString()+" :Size: "+bitmap.getByteCount());
        // Each call builds a new file name from the current millisecond count, so repeated
        // captures of the same student produce separate files rather than replacing one.
        File imagePath = Screenshot.storeScreenshot(bitmap,"TC_"+EntityUserHomeActivity.userProfileExtended.getUserNameEnglish()+System.currentTimeMillis());
        if (imagePath==null)
            return;
        LogCreator.writeLog("VIEWDET","file"+imagePath.toString()+" :path: "+imagePath.getAbsolutePath());

        try {
            // The title and description passed to the media store are both the file name. A
            // failure is only printed to the stack trace and causes no retry or user message.
            MediaStore.Images.Media.insertImage(getContentResolver(), imagePath.getAbsolutePath(), imagePath.getName() , imagePath.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds an ACTION_SEND intent for one recipient and opens a system chooser. Every argument is
     * logged first. A null uri simply leaves the attachment out, and any Throwable raised while
     * building or starting the intent is shown to the user as a long toast.
     */
    public void sendEmail(String emailId, String title, String content, Uri uri) {
        try {
            LogCreator.writeLog("VIEWDET","emailid"+emailId);
            LogCreator.writeLog("VIEWDET","title"+title);
            LogCreator.writeLog("VIEWDET","content"+content);
            LogCreator.writeLog("VIEWDET","uri"+uri);
            Intent email = new Intent(Intent.ACTION_SEND);
            // The MIME type is text/plain even when a stream is attached. The receiving app
            // decides how to treat the attachment.
            email.setType("text/plain");
            // EXTRA_EMAIL expects an array of addresses. The single id is wrapped in a one-element
            // array.
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
            email.putExtra(Intent.EXTRA_SUBJECT, title);
            if (uri != null) {
                email.putExtra(Intent.EXTRA_STREAM, uri);
            }
            email.putExtra(Intent.EXTRA_TEXT, content);
            // createChooser lets the user pick the sending app. If no activity can handle the
            // chooser, startActivity throws, and the catch below turns that into a toast.
            startActivity(Intent.createChooser(email, "Sending email..."));
        } catch (Throwable t) {
            // The toast text includes the throwable's toString, so the exception class and message
            // are shown to the user.
            Toast.makeText(this, "Request failed try again: " + t.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
