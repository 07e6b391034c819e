/*
 * Fills a landscape, full-screen certificate layout from the profile serialized into the launching
 * Intent and from static fields on EntityHomeActivity and EntityUserHomeActivity (affiliation
 * code, entity profile, extended user profile). Those static fields must be set before this screen
 * starts. onCreate picks the header logo, builds one Hindi paragraph from name, parent, gender and
 * exam results, and loads the profile picture with Glide. It then posts takeScrShot, which
 * captures the window, writes it to a file and inserts it into the device image gallery. sendEmail
 * opens a share chooser for an address, subject, text and optional attachment.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolCharacterCertificate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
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
 * Shows a school character certificate for the selected user
 * and stores a screenshot of it in the gallery.
 */
public class CRUDSchoolCharacterCertificateActivity extends AppCompatActivity {
    /**
     * All view fields stay null until onCreate has called setContentView and findViewById, so
     * nothing may touch them earlier.
     */
    TextView textView2;
    ImageView imageView3;
    TextView textView5, textView7, textView12, textView13, textView14,textView39;
    LinearLayout mainLayout;
    TextView textView3;
    TextView textView4;
    /**
     * Deserialized from the ENTITYUSERPROFILE extra. It supplies the gender and the picture
     * source, so the caller must supply this extra.
     */
    EntityUserProfile userEntityProfile;

    /**
     * on click of logo it changes to the next affiliation's logo
     */
    void toggleImage() {
        // Advances the shared code through VB, BSS, SSS, JSS and back to VB. A code outside these
        // four leaves both the code and the logo unchanged. The field is static, so the new value
        // persists for other screens that read it, and it must be non-null.
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")) {
            EntityHomeActivity.entityFormsAffiliationCode = "BSS";

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")) {
            EntityHomeActivity.entityFormsAffiliationCode = "SSS";

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")) {
            EntityHomeActivity.entityFormsAffiliationCode = "JSS";

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")) {
            EntityHomeActivity.entityFormsAffiliationCode = "VB";
        }
        // Maps the code just stored to its drawable. For example, a tap while the code is SSS
        // stores JSS and shows R.drawable.jss.
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")) {
            imageView3.setImageResource(R.drawable.logo);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")) {
            imageView3.setImageResource(R.drawable.bss);
        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")) {
            imageView3.setImageResource(R.drawable.sss);
        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")) {
            imageView3.setImageResource(R.drawable.jss);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the title and
        // fullscreen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crudschool_character_certificate);
        // Immersive flags hide the status and navigation bars so the certificate layout fills the
        // display.
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        // The pattern gives a two-digit day, an abbreviated month and a four-digit year joined by
        // hyphens. The month text follows the device's default locale because no locale is passed.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(cal.getTime());
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        textView2 = (TextView) findViewById(R.id.textView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        // The header text set in this chain is replaced below by the entity name, so only the logo
        // choice lasts.
        if (EntityHomeActivity.entityFormsAffiliationCode.equals("VB")) {
            textView2.setText("Vidya Bharti Uttarakhand");
            imageView3.setImageResource(R.drawable.logo);

        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("BSS")) {
            textView2.setText("Bhartiya Shiksha Samiti");
            imageView3.setImageResource(R.drawable.bss);
        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("SSS")) {
            textView2.setText("Shishu Shiksha Samiti");
            imageView3.setImageResource(R.drawable.sss);
        } else if (EntityHomeActivity.entityFormsAffiliationCode.equals("JSS")) {
            textView2.setText("Jan Shiksha Samiti");
            imageView3.setImageResource(R.drawable.jss);
        }
        // Each tap moves to the next affiliation logo without rebuilding the rest of the
        // certificate.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleImage();
            }
        });
        textView5 = (TextView) findViewById(R.id.textView5);
        textView5.setText("आधार क्र० - " + EntityUserHomeActivity.userProfileExtended.getAadharCard());
        // The entity name overrides the affiliation header text chosen above.
        textView2.setText(EntityHomeActivity.entityProfile.getEntityName());
        textView7 = (TextView) findViewById(R.id.textView7);
        // The address and contact number are joined by a comma and a line break, so the phone line
        // sits under the address.
        textView7.setText(EntityHomeActivity.entityProfile.getEntityAddress() + ",\nदूरभाष: " + EntityHomeActivity.entityProfile.getEntityContactNumber());
        textView12 = (TextView) findViewById(R.id.textView12);
        textView39 = (TextView) findViewById(R.id.textView39a);
        textView39.setText("दिनांक  - " + formattedDate);

        // Certificate body: name and parent line, passing years, grades and roll numbers
        String custText = "";
        // A non-null, non-empty other-script name selects the other-script name and father name.
        // Otherwise the English fields are used. Gender is matched case-sensitively against "Male"
        // and "Female". Any other value, including null, gets the combined kinship wording.
        if (EntityUserHomeActivity.userProfileExtended.getUserNameOther() != null) {
            if (!EntityUserHomeActivity.userProfileExtended.getUserNameOther().equals("")) {
                if (userEntityProfile.getGender() != null && userEntityProfile.getGender().equals("Male")) {
                    custText = " प्रमाणित किया जाता है, कि  " +
                            EntityUserHomeActivity.userProfileExtended.getUserNameOther() +
                            ", आत्मज\u00a0श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameOther();

                } else if (userEntityProfile.getGender() != null && userEntityProfile.getGender().equals("Female")) {
                    custText = " प्रमाणित किया जाता है, कि  " +
                            EntityUserHomeActivity.userProfileExtended.getUserNameOther() +
                            ", आत्मजा\u00a0श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameOther();
                } else {
                    // Unlike the gendered branches, this combined form has no hyphen after the
                    // title.
                    custText = " प्रमाणित किया जाता है, कि  " +
                            EntityUserHomeActivity.userProfileExtended.getUserNameOther() +
                            ", आत्मज / आत्मजा\u00a0श्री " + EntityUserHomeActivity.userProfileExtended.getUserFatherNameOther();
                }
            } else {
                // Reached when the other-script name is an empty string. The English names are
                // used and null gender is checked separately here.
                if (userEntityProfile.getGender() != null) {
                    if (userEntityProfile.getGender().equals("Male")) {
                        custText = " प्रमाणित किया जाता है, कि  " +
                                EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() +
                                ", आत्मज श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish();

                    } else if (userEntityProfile.getGender().equals("Female")) {
                        custText = " प्रमाणित किया जाता है, कि  " +
                                EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() +
                                ", आत्मजा\u00a0श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish();
                    } else {
                        custText = " प्रमाणित किया जाता है, कि  " +
                                EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() +
                                ", आत्मज / आत्मजा\u00a0श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish();
                    }
                } else {
                    // With null gender this line matches the combined form above, again without
                    // the hyphen. For example, an empty other-script name and a null gender end
                    // here.
                    custText = " प्रमाणित किया जाता है, कि  " +
                            EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() +
                            ", आत्मज / आत्मजा\u00a0श्री " + EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish();
                }
            }
        } else {

            // Reached when the other-script name is null. Every branch in this block adds a hyphen
            // after the title.
            if (userEntityProfile.getGender() != null && userEntityProfile.getGender().equals("Male")) {
                custText = " प्रमाणित किया जाता है, कि  " +
                        EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() +
                        ", आत्मज\u00a0श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish();

            } else if (userEntityProfile.getGender() != null && userEntityProfile.getGender().equals("Female")) {
                custText = " प्रमाणित किया जाता है, कि  " +
                        EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() +
                        ", आत्मजा\u00a0श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish();
            } else {
                custText = " प्रमाणित किया जाता है, कि  " +
                        EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() +
                        ", आत्मज / आत्मजा\u00a0श्री -" + EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish();
            }

        }

        // The no-break spaces keep this phrase's words together when the TextView wraps the
        // paragraph.
        custText = custText + " ने\u00a0इस\u00a0संस्था\u00a0से\u00a0वर्ष   ";
        // An empty end date drops that year clause. The getters must not return null because
        // equals is called on them. For example, a set high-school date and an empty intermediate
        // date add only the high-school year.
        if (!EntityUserHomeActivity.userProfileExtended.getUserResultXClassEndDate().equals("")) {
            custText = custText + EntityUserHomeActivity.userProfileExtended.getUserResultXClassEndDate() + " में\u00a0हाईस्कूल  में";
        }
        if (!EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassEndDate().equals("")) {
            custText = custText + EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassEndDate() + " -में इंटरमीडिएट परीक्षा में ";
        }
        custText = custText + " संस्थागत परीक्षार्थी के रूप में - ";
        // Only the subject field is tested. Once it is non-empty, the grade and roll number are
        // appended as they are, whatever their values.
        if (!EntityUserHomeActivity.userProfileExtended.getUserResultXClass().equals("")) {
            custText = custText + EntityUserHomeActivity.userProfileExtended.getUserResultXClassGrade() + " श्रेणी में " + EntityUserHomeActivity.userProfileExtended.getUserResultXClass() + " की है। इनका अनुक्रमाकं - " + EntityUserHomeActivity.userProfileExtended.getUserResultXClassRollNumber() + " था। ";

        }
        // The intermediate sentence starts with an extra space so it stays apart from the
        // high-school sentence that ends just before it.
        if (!EntityUserHomeActivity.userProfileExtended.getUserResultXIIClass().equals("")) {
            custText = custText + " " + EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassGrade() + " श्रेणी में " + EntityUserHomeActivity.userProfileExtended.getUserResultXIIClass() + " की है। इनका अनुक्रमाकं - " + EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassRollNumber() + " था। ";

        }
        textView12.setText(custText);
        // The role text field is used as the image source handed to Glide, and loading is skipped
        // when it is null.
        if (userEntityProfile.getPrimaryEntityRoleText() != null) {
            LogCreator.writeLog("pro pic", userEntityProfile.getPrimaryEntityRoleText());

            ImageView picToChange = (ImageView) findViewById(R.id.userProfilePic);
            Glide
                    .with(picToChange.getContext())
                    .load(userEntityProfile.getPrimaryEntityRoleText())
                    .into(picToChange);
        }

        // Returning false leaves the long press unconsumed, so the default handling still runs.
        mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // Every creation of this screen, including a recreation, stores another screenshot. It is
        // taken once the views have been laid out, so the image shows the filled certificate.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                takeScrShot();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);
        int currentOrientation = getResources().getConfiguration().orientation;
    }


    /**
     * actual capture screenshot
     */
    void takeScrShot() {
        // Captures the root of the decor view, so the image covers the whole window rather than
        // only mainLayout.
        Bitmap bitmap = Screenshot.takescreenshot(getWindow().getDecorView()
                .getRootView());


        LogCreator.writeLog("VIEWDET", "bitmap" + bitmap.toString() + " :Size: " + bitmap.getByteCount());

        // The file name joins "CC_", the English name and the current milliseconds. For example, a
        // name "Name" at 1700000000000 gives "CC_Name1700000000000", so repeated captures differ
        // unless they happen in the same millisecond.
        File file = Screenshot.storeScreenshot(bitmap, "CC_" + EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() + System.currentTimeMillis()
        );
        // A null file ends the method without adding a gallery entry.
        if (file == null) {
            return;
        }
        LogCreator.writeLog("VIEWDET", "file" + file.toString() + " :path: " + file.getAbsolutePath());
        try {
            // Inserts the stored image into the shared media store, with the file name as both
            // title and description. A failure is only printed, so the screen keeps running.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Send email methods
     */
    public void sendEmail(String emailId, String title, String content, Uri uri) {
        try {
            LogCreator.writeLog("VIEWDET", "emailid" + emailId);
            LogCreator.writeLog("VIEWDET", "title" + title);
            LogCreator.writeLog("VIEWDET", "content" + content);
            LogCreator.writeLog("VIEWDET", "uri" + uri);
            // ACTION_SEND with a text/plain type lets any app that handles plain-text sends be
            // offered in the chooser.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // EXTRA_EMAIL expects an array, so the single address is wrapped in a one-element
            // array.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The attachment is added only for a non-null Uri, so the same method sends either a
            // text-only message or a message with a file.
            if (uri != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            emailIntent.putExtra(Intent.EXTRA_TEXT, content);
            // The chooser lets the user pick the sending app each time instead of one app being
            // used by default.
            startActivity(Intent.createChooser(emailIntent, "Sending email..."));

        } catch (Throwable t) {
            // Any failure while building or starting the Intent is shown in a long toast with its
            // description rather than thrown.
            Toast.makeText(this, "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
