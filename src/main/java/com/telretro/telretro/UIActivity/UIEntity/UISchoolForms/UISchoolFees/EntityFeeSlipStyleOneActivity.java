/*
 * Shows a fee receipt for one fee entry passed in the launching Intent, fills its labels in one of
 * three language modes, and saves a picture of the rendered screen to the device gallery. onCreate
 * binds the views and sets the logo from the affiliation code held in a static field of
 * EntityHomeActivity. It then calls refresh to fill the receipt and posts takeScrShot so the
 * capture runs after layout. Tapping the logo cycles the shared affiliation code, and tapping the
 * school name cycles languageMode, stores it back into EntityFeesActivity.languageMode and calls
 * refresh again. refresh splits the entry's sub-entries into two particular/amount column pairs
 * and sums their asked amounts for the total, while sendEmail opens a chooser with a send Intent
 * built from its arguments.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry;
import com.telretro.telretro.Module.ClassUtilities.EnglishNumberToWords;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Screenshot;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The TextView fields are bound in onCreate and most are rewritten on each refresh. The fee entry,
 * month, class title and template type come from the Intent and stay fixed for the activity's
 * life.
 */
public class EntityFeeSlipStyleOneActivity extends AppCompatActivity {
    TextView samitiName;
    /**
     * Month text from the MONTH extra; it is printed on the slip and is part of the saved
     * screenshot's file name.
     */
    String formattedCurrentMonth;
    TextView schoolName;
    TextView address;
    TextView month;
    TextView feeDate;
    TextView studentName;
    TextView studentClass;
    TextView studentRegistrationNumber;
    TextView studentRollNumber;
    TextView textBank;
    TextView textSign;
    /**
     * Value of the TYPE extra; refresh compares it with YEARLY to pick the annual title, so it
     * must not be null when refresh runs.
     */
    String feeTemplateType;
    TextView textViewTitle;
    TextView textView2;
    ImageView imageView3;
    TextView textTableTitle;
    TextView textTableContent;
    LinearLayout linearLayoutTop;
    TextView textReceiptNumber;
    /**
     * Class title from the ROLESELECTED extra, printed after the class label.
     */
    String roleFilterTitle;
    TextView feeParticular;
    TextView feeSubamount;
    TextView feeParticular2;
    TextView feeSubamount2;
    TextView particularsHeader;
    TextView amountHeader;
    TextView feeParticular2t;
    TextView feeSubamount2t;
    TextView textReceivedFee;
    TextView textAskedFee;
    TextView feePaid;
    TextView feeTotal ;
    TextView fee1;
    TextView fee2;
    TextView fee3;
    TextView fee4;
    TextView fee5;
    TextView fee6;
    TextView fee7;
    TextView fee8;
    TextView fee9;
    TextView fee10;
    /**
     * Entry deserialized from the FEEENTRY extra; refresh and takeScrShot dereference it without a
     * null check.
     */
    private FeesEntry currentSelectedFeeEntry;
    /**
     * Either 0, 1 or 2, selecting the label set in refresh. It is seeded from
     * EntityFeesActivity.languageMode and written back there, so the choice outlasts this screen.
     */
    int languageMode=0;


    /**
     * Advances the affiliation code shared through EntityHomeActivity in the cycle VB, BSS, SSS,
     * JSS, VB, then sets the logo for the new code. A code outside those four is left unchanged,
     * no branch below matches, and the logo stays as it was. Because the field is static, other
     * screens that read it see the new code.
     */
    void toggleImage ()
    {
        if ( EntityHomeActivity.entityFormsAffiliationCode.equals("VB")){
            EntityHomeActivity.entityFormsAffiliationCode = "BSS";
        }
        else if(EntityHomeActivity.entityFormsAffiliationCode.equals("BSS"))
        {
            EntityHomeActivity.entityFormsAffiliationCode = "SSS";
        }
        else if(EntityHomeActivity.entityFormsAffiliationCode.equals("SSS"))
        {
            EntityHomeActivity.entityFormsAffiliationCode = "JSS";
        }
        else if(EntityHomeActivity.entityFormsAffiliationCode.equals("JSS"))
        {
            EntityHomeActivity.entityFormsAffiliationCode = "VB";
        }


        // These checks run after the update above, so they pick the logo for the new code, not the
        // old one.
        if( EntityHomeActivity.entityFormsAffiliationCode.equals("VB")){
            textView2.setText("Vidya Bharti Uttarakhand");
            imageView3.setImageResource(R.drawable.logo);
        }
        else


            if(EntityHomeActivity.entityFormsAffiliationCode.equals("BSS"))
            {
                textView2.setText("Bhartiya Shiksha Samiti");
                imageView3.setImageResource(R.drawable.bss);
            }
            else
                if(EntityHomeActivity.entityFormsAffiliationCode.equals("SSS"))
                {
                    textView2.setText("Shishu Shiksha Samiti");
                    imageView3.setImageResource(R.drawable.sss);
                }
                else
                    if(EntityHomeActivity.entityFormsAffiliationCode.equals("JSS"))
                    {
                        textView2.setText("Jan Shiksha Samiti");
                        imageView3.setImageResource(R.drawable.jss);
                    }

        // Runs after whichever branch matched, so the banner text ends up empty while the chosen
        // logo image remains.
        textView2.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws
        // when content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.list_entity_fee_slip4);

        // The four extras are read once here; a missing FEEENTRY or TYPE extra leaves a null that
        // refresh later dereferences.
        currentSelectedFeeEntry = (FeesEntry) getIntent().getSerializableExtra("FEEENTRY");
        roleFilterTitle  = getIntent().getStringExtra("ROLESELECTED");
        formattedCurrentMonth = getIntent().getStringExtra("MONTH");
        feeTemplateType = getIntent().getStringExtra("TYPE");

        // Starts in whatever mode was last chosen on any fee slip, since the value lives in a
        // static field of EntityFeesActivity.
        languageMode = EntityFeesActivity.languageMode;

        textView2 = (TextView) findViewById(R.id.textView2);
        imageView3 = (ImageView)findViewById(R.id.imageView3);

        textTableTitle = (TextView) findViewById(R.id.tableTextTitle);
        textTableContent = (TextView) findViewById(R.id.tableTextContent);
        linearLayoutTop = (LinearLayout)findViewById(R.id.linearLayoutTop);

        // Same mapping as in toggleImage but without advancing the code, so the slip opens with
        // the logo for the current affiliation.
        if( EntityHomeActivity.entityFormsAffiliationCode.equals("VB")){
            textView2.setText("Vidya Bharti Uttarakhand");
            imageView3.setImageResource(R.drawable.logo);
        }
        else


            if(EntityHomeActivity.entityFormsAffiliationCode.equals("BSS"))
            {
                textView2.setText("Bhartiya Shiksha Samiti");
                imageView3.setImageResource(R.drawable.bss);
            }
            else
            if(EntityHomeActivity.entityFormsAffiliationCode.equals("SSS"))
            {
                textView2.setText("Shishu Shiksha Samiti");
                imageView3.setImageResource(R.drawable.sss);
            }
            else
            if(EntityHomeActivity.entityFormsAffiliationCode.equals("JSS"))
            {
                textView2.setText("Jan Shiksha Samiti");
                imageView3.setImageResource(R.drawable.jss);
            }

            textView2.setText("");

        // Each tap moves to the next affiliation and redraws the logo; the screenshot saved at
        // startup is not retaken.
        imageView3.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                toggleImage();
            }
        });

        textBank = (TextView) findViewById(R.id.textView11d);
        textSign = (TextView) findViewById(R.id.textView12);
        textReceivedFee = (TextView) findViewById(R.id.feegott);
        textAskedFee = (TextView) findViewById(R.id.feeTotalt);

        schoolName = (TextView) findViewById(R.id.textView7);
        address = (TextView) findViewById(R.id.textView7a);
        // samitiName is bound to the same view id as textView2, so both fields refer to one
        // TextView.
        samitiName = (TextView) findViewById(R.id.textView2);
        studentName = (TextView) findViewById(R.id.textView9);
        studentClass= (TextView) findViewById(R.id.textView10);
        studentRegistrationNumber= (TextView) findViewById(R.id.textView10b);
        studentRollNumber= (TextView) findViewById(R.id.textView10b2);
        month= (TextView) findViewById(R.id.textView11);

        textViewTitle= (TextView) findViewById(R.id.textView8);

        textReceiptNumber= (TextView) findViewById(R.id.textView9r);

        feeParticular= (TextView) findViewById(R.id.feeparticular);
        feeSubamount= (TextView) findViewById(R.id.feesubamount);
        feeParticular2= (TextView) findViewById(R.id.feeparticular2);
        feeSubamount2= (TextView) findViewById(R.id.feesubamount2);

        particularsHeader= (TextView) findViewById(R.id.feeparticulart);
        amountHeader= (TextView) findViewById(R.id.feesubamountt);
        feeParticular2t= (TextView) findViewById(R.id.feeparticulart2);
        feeSubamount2t= (TextView) findViewById(R.id.feesubamountt2);


        feeTotal= (TextView) findViewById(R.id.feeTotal);

        feePaid= (TextView) findViewById(R.id.textView11b);

        feeDate= (TextView) findViewById(R.id.textView11c);

        // refresh must come after every findViewById above, because it writes to all of these
        // fields.
        refresh();
        schoolName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modulo 3 cycles the mode 0, 1, 2, 0, so a stored value of 2 becomes 0 on the
                // next tap.
                languageMode = languageMode + 1;
                languageMode = languageMode % 3;
                // Written back before refresh so the shared value matches what is shown.
                EntityFeesActivity.languageMode = languageMode;
                refresh();
            }
        });
        // The capture is posted, so it is taken once the views have been laid out and drawn.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                takeScrShot();
            }
        });

    }

    void refresh()
    {
        Calendar calendar = Calendar.getInstance();  // this would default to now

        // Let's print it - for debugging
        System.out.println ( "Current time => " + calendar.getTime() );

        // Date shown on the slip: two-digit day, short month name and four-digit year, in the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = sdf.format(calendar.getTime());

        Date date = Calendar.getInstance().getTime();
        // Receipt number built from hour, minute, second and day of month, so 14:05:09 on day 23
        // gives 14050923. It is taken from the clock on every refresh, so switching language
        // produces a new number.
        SimpleDateFormat ft = new SimpleDateFormat("HHmmssdd");
        final String dateString = ft.format(date);


        // The first leftCount sub-entries go to the first column pair and the rest to the second,
        // so the second gets the extra one when the count is odd. For 5 entries leftCount is 2:
        // indices 0 and 1 go first, and 2 to 4 go second. For 1 entry the first pair is empty.
        int leftCount = currentSelectedFeeEntry.getFeeSubEntries().size() / 2;
        String leftColumn="";
        for (int i = 0; i < leftCount; i++) {
            // Only the first row gets its leading tab here; later rows get theirs from the
            // separator appended after each title.
            if(i==0)
                leftColumn= leftColumn + "\t";
            // Mode 0 uses getTitle, mode 1 getTitleEnglish and mode 2 getTitleHindi; any other
            // mode appends no title for that row.
            switch (languageMode)
            {
                case 0:
                    leftColumn = leftColumn + (currentSelectedFeeEntry.getFeeSubEntries().get(i).getTitle());

                    break;
                case 1:
                    leftColumn = leftColumn + (currentSelectedFeeEntry.getFeeSubEntries().get(i).getTitleEnglish());

                    break;
                case 2:
                    leftColumn = leftColumn + ( currentSelectedFeeEntry.getFeeSubEntries().get(i).getTitleHindi());
                    break;
            }

            if(i<leftCount-1)
                leftColumn = leftColumn +  "\n" + "\n" + "\t";
        }
        // With an odd count the second pair has one more row, so two blank lines pad these titles
        // to the same height. For 5 entries this column holds 2 titles plus the padding.
        if(currentSelectedFeeEntry.getFeeSubEntries().size()%2==1)
            leftColumn= leftColumn + "\n\n\t";
        feeParticular.setText(leftColumn);

        String rightColumn="";

        for (int i = 0; i < leftCount; i++) {
            if(i==0)
                rightColumn = rightColumn + "\t ";


            // Unlike the titles, each amount here is followed by a separator, including the last,
            // so this column always ends with a blank row.
            rightColumn = rightColumn + ( (currentSelectedFeeEntry.getFeeSubEntries().get(i).getAmountAsked()));

            rightColumn = rightColumn + ("\n" + "\n" + "\t ");
        }

        feeSubamount.setText(rightColumn);


        leftColumn="";
        // The second pair starts where the first stopped, at index leftCount, and runs to the end
        // of the list.
        for (int i = leftCount; i < currentSelectedFeeEntry.getFeeSubEntries().size(); i++) {
            if(i==leftCount)
                leftColumn= leftColumn + "\t";
            switch (languageMode)
            {
                case 0:
                    leftColumn = leftColumn + (currentSelectedFeeEntry.getFeeSubEntries().get(i).getTitle());

                    break;
                case 1:
                    leftColumn = leftColumn + (currentSelectedFeeEntry.getFeeSubEntries().get(i).getTitleEnglish());

                    break;
                case 2:
                    leftColumn = leftColumn + ( currentSelectedFeeEntry.getFeeSubEntries().get(i).getTitleHindi());
                    break;
            }

            if(i<currentSelectedFeeEntry.getFeeSubEntries().size()-1)
                leftColumn = leftColumn +  "\n"+"\n"+"\t";

        }

        feeParticular2.setText(leftColumn);

        rightColumn="";
        for (int i = leftCount; i < currentSelectedFeeEntry.getFeeSubEntries().size(); i++) {
            if(i==leftCount)
                rightColumn= rightColumn + "\t";
            rightColumn = rightColumn + ( (currentSelectedFeeEntry.getFeeSubEntries().get(i).getAmountAsked()));

            if(i<currentSelectedFeeEntry.getFeeSubEntries().size()-1)
                rightColumn = rightColumn + (  "\n" + "\n" +"\t");
        }
        // For an even count, including zero, two blank lines are appended so this column ends with
        // a blank row the way the first amount column does. For 0 entries this padding is all the
        // column holds.
        if(currentSelectedFeeEntry.getFeeSubEntries().size()%2==0)
            rightColumn= rightColumn + "\n\n\t";

        feeSubamount2.setText(rightColumn);




        int receivedAmount = 0;
        // Subtracts the given amount from zero, so a given amount of 500 yields -500. An empty
        // string counts as 0, and any other non-numeric text makes parseInt throw.
        receivedAmount = receivedAmount - (currentSelectedFeeEntry.getAmountGiven().equals("")? 0: (Integer.parseInt(currentSelectedFeeEntry.getAmountGiven())));


        // Total asked is the sum of each sub-entry's asked amount; an empty list gives 0.
        int feeSubTotal = 0;
        for (int i = 0; i < currentSelectedFeeEntry.getFeeSubEntries().size(); i++) {
            feeSubTotal += currentSelectedFeeEntry.getFeeSubEntries().get(i).getAmountAsked();

        }


        // School name, address and contact number come from the static profile on
        // EntityHomeActivity, which must already be set.
        schoolName.setText(EntityHomeActivity.entityProfile.getEntityName());
        address.setText(EntityHomeActivity.entityProfile.getEntityAddress()+",\n"+"दूरभाष: "+ EntityHomeActivity.entityProfile.getEntityContactNumber());

        // The given amount spelled out by EnglishNumberToWords, used in every mode. An empty given
        // amount gives an empty string, and the same parse rules as above apply.
        String amountInEnglish = (currentSelectedFeeEntry.getAmountGiven().equals("")? "": ( EnglishNumberToWords.convert(Integer.parseInt(currentSelectedFeeEntry.getAmountGiven()))));

        // columnString collects labels and column2String the matching values, one row per field.
        // Each row ends with the same newlines in both, so row k of one string lines up with row k
        // of the other.
        String columnString="";
        String column2String="";
        switch (languageMode) {
            // Mode 1 sets every label in English.
            case 1:
                textViewTitle.setText("Fee Receipt");
                if(feeTemplateType.equals("YEARLY"))
                    textViewTitle.setText("Annual Fees Receipt");

                columnString = columnString +  ( "" );
                columnString = columnString + ( "\n\t" + "Receipt No.: " + "\n\n");
                column2String = column2String +  ( "\n\t" + dateString + "\n\n");
                textReceiptNumber.setText("\tReceipt No.: "+dateString);

                columnString = columnString + ( "\t" + "Student's Name - " +"\n\n");
                column2String = column2String +  ( "\t" + currentSelectedFeeEntry.getEntityUserName() +  "\n\n");
                studentName.setText("\t"+"Student's Name - "+currentSelectedFeeEntry.getEntityUserName());

                columnString = columnString +   ( "\t"+ "Class - "  +"\n\n");
                column2String = column2String +  ( "\t" + roleFilterTitle +  "\n\n");
                studentClass.setText("\t"+"Class - "+roleFilterTitle);

                columnString = columnString +   ( "\t"+ "Registration Number - "  +"\n\n");
                column2String = column2String +  ( "\t"+ currentSelectedFeeEntry.getEntityUserRegistrationNumber() +  "\n\n");
               studentRegistrationNumber.setText("\t"+"Registration Number - "+currentSelectedFeeEntry.getEntityUserRegistrationNumber());

                columnString = columnString +   ( "\t"+ "Roll Number - "  +"\n\n");
                column2String = column2String +  ( "\t"+ currentSelectedFeeEntry.getEntityUserRoleNumber() +  "\n\n");
                studentRollNumber.setText("\t"+"Roll Number - "+currentSelectedFeeEntry.getEntityUserRoleNumber());
                // Only applies when receivedAmount is positive, and whatever this sets is replaced
                // by the feePaid text written after the switch.
                if(receivedAmount>0)
                 feePaid.setText("\t"+currentSelectedFeeEntry.getAmountGiven()+" - "+ "Pending("+receivedAmount+")");

                textBank.setText("Bank Details- "+ " \n\n" + "\t\t" + "Cash(₹)- " + currentSelectedFeeEntry.getAmountGiven() + "\n" + "\t\t" + "Cheque No-" + "\n\t\t" + "Branch Name-" + "\n\t\t" + "Bank Name-           " + "");

                textSign.setText("Cashier");
                textReceivedFee.setText("\t"+"Received (₹)");
                textAskedFee.setText("\t"+"Total Fee (₹)");                particularsHeader.setText("\t"+"Particulars");
                amountHeader.setText("\t"+"Amount");
                feeParticular2t.setText("\t"+"Particulars");
                feeSubamount2t.setText("\t"+"Amount");
                columnString = columnString +   ( "\t"+ "Month - "  +"\n\n");
                column2String = column2String +  ( "\t"+ formattedCurrentMonth +  "\n\n");
                month.setText("\t"+"Month - "+formattedCurrentMonth);

                columnString = columnString +   ( "\t"+ "Date - "  +"\n");
                column2String = column2String +  ( "\t"+ formattedDate +  "\n");
                feeDate.setText("\t"+"Date - "+formattedDate);
                break;
            // In mode 2 the individual views get Devanagari labels, while the table label column
            // keeps the English texts used in mode 1.
            case 2:

                textViewTitle.setText("मासिक शुल्क");
                if(feeTemplateType.equals("YEARLY"))
                    textViewTitle.setText("वार्षिक शुल्क");


                columnString = columnString +  ( "" );
                columnString = columnString + ( "\n\t" + "Receipt No.: " + "\n\n");
                column2String = column2String +  ( "\n\t" + dateString + "\n\n");
                textReceiptNumber.setText("\t" +"रसीद संख्याः: "+dateString);

                columnString = columnString + ( "\t" + "Student's Name - " +"\n\n");
                column2String = column2String +  ( "\t" + currentSelectedFeeEntry.getEntityUserName() +  "\n\n");
                studentName.setText("\t"+"छात्र/ छात्रा का नाम - "+currentSelectedFeeEntry.getEntityUserName());

                columnString = columnString +   ( "\t"+ "Class - "  +"\n\n");
                column2String = column2String +  ( "\t" + roleFilterTitle +  "\n\n");
                studentClass.setText("\t"+"कक्षा - "+roleFilterTitle);

                columnString = columnString +   ( "\t"+ "Registration Number - "  +"\n\n");
                column2String = column2String +  ( "\t"+ currentSelectedFeeEntry.getEntityUserRegistrationNumber() +  "\n\n");
                studentRegistrationNumber.setText("\t"+"पंजीकरण क्र० - "+currentSelectedFeeEntry.getEntityUserRegistrationNumber());

                columnString = columnString +   ( "\t"+ "Roll Number - "  +"\n\n");
                column2String = column2String +  ( "\t"+ currentSelectedFeeEntry.getEntityUserRoleNumber() +  "\n\n");
                studentRollNumber.setText("\t"+"अनुक्रमांक- "+currentSelectedFeeEntry.getEntityUserRoleNumber());
                if(receivedAmount>0)
                feePaid.setText("\t"+currentSelectedFeeEntry.getAmountGiven()+" - "+ "बकाया("+receivedAmount+")");

                textBank.setText("बैकं विवरण - "+ " \n\n" + "\t\t" + "कैश(₹)- " + currentSelectedFeeEntry.getAmountGiven() + "\n" + "\t\t" + "चैक न-" + "\n\t\t" + "शाखा-" + "\n\t\t" + "बैकं -           " + "");
                textSign.setText("ह. कार्यालय प्रमुख/कक्षाचार्य ");
                textReceivedFee.setText("\t" +"प्राप्त राशी (₹) ");
                textAskedFee.setText("\t"+"कुल शुल्क राशी (₹)");                particularsHeader.setText("\t" +"विवरण");
                amountHeader.setText("\t" +"राशि");
                feeParticular2t.setText("\t" +"विवरण");
                feeSubamount2t.setText("\t" +"राशि");

                columnString = columnString +   ( "\t"+ "Month - "  +"\n\n");
                column2String = column2String +  ( "\t"+ formattedCurrentMonth +  "\n\n");
                month.setText("\t"+"माह - "+formattedCurrentMonth);

                columnString = columnString +   ( "\t"+ "Date - "  +"\n");
                column2String = column2String +  ( "\t"+ formattedDate +  "\n");
                feeDate.setText("\t"+"दिनाकं - "+formattedDate);
                break;
            // In mode 0 the table columns use Devanagari labels too, while some bank lines stay in
            // English. Only this branch changes linearLayoutTop's visibility; the other modes
            // leave it as it is.
            case 0:

                textViewTitle.setText("मासिक शुल्क");
                if(feeTemplateType.equals("YEARLY"))
                    textViewTitle.setText("वार्षिक शुल्क");

                columnString = columnString +  ( "" );
                columnString = columnString + ( "\n\t" + "रसीद संख्याः " + "\n\n");
                column2String = column2String +  ( "\n\t" + dateString + "\n\n");
                textReceiptNumber.setText("\t" +"रसीद संख्याः "+dateString);

                columnString = columnString +   ( "\t" + "छात्र/ छात्रा का नाम - "  +"\n\n");
                column2String = column2String +  ( "\t" + currentSelectedFeeEntry.getEntityUserName() +  "\n\n");
                studentName.setText("\t" +"छात्र/ छात्रा का नाम - "+currentSelectedFeeEntry.getEntityUserName());

                columnString = columnString +   ( "\t"+ "कक्षा - "  +"\n\n");
                column2String = column2String +  ( "\t"+ roleFilterTitle +  "\n\n");
                studentClass.setText("\t"+"कक्षा - "+roleFilterTitle);

                columnString = columnString +   ( "\t"+ "पंजीकरण क्र० - "  +"\n\n");
                column2String = column2String +  ( "\t"+ currentSelectedFeeEntry.getEntityUserRegistrationNumber() +  "\n\n");
                studentRegistrationNumber.setText("\t"+"पंजीकरण क्र० - "+currentSelectedFeeEntry.getEntityUserRegistrationNumber());

                columnString = columnString +   ( "\t"+ "अनुक्रमांक- "  +"\n\n");
                column2String = column2String +  ( "\t"+ currentSelectedFeeEntry.getEntityUserRoleNumber() +  "\n\n");
                studentRollNumber.setText("\t"+"अनुक्रमांक- "+currentSelectedFeeEntry.getEntityUserRoleNumber());
                if(receivedAmount>0)
                feePaid.setText("\t"+currentSelectedFeeEntry.getAmountGiven()+" - "+ "Pending("+receivedAmount+")");

                columnString = columnString +   ( "\t" + "माह - "  +"\n\n");
                column2String = column2String +  ( "\t"+ formattedCurrentMonth +  "\n\n");
                month.setText("\t"+"माह - "+formattedCurrentMonth);

                columnString = columnString +   ( "\t" + "दिनाकं - "  +"\n");
                column2String = column2String +  ( "\t"+ formattedDate +  "\n");
                feeDate.setText("\t"+"दिनाकं - "+formattedDate);
                textBank.setText("बैकं विवरण - "+ " \n\n" + "\t\t" + "Cash(₹)- " + currentSelectedFeeEntry.getAmountGiven() + "\n" + "\t\t" + "Cheque No-" + "\n\t\t" + "Branch Name-" + "\n\t\t" + "Bank Name-           " + "");
                textSign.setText("ह. कार्यालय प्रमुख/कक्षाचार्य ");

                textReceivedFee.setText("\t"+"प्राप्त राशि  (₹)");
                textAskedFee.setText("\t"+"कुल शुल्क राशि (₹)");                particularsHeader.setText("\t" +"विवरण");
                amountHeader.setText("\t" +"राशि");
                feeParticular2t.setText("\t" +"विवरण");
                feeSubamount2t.setText("\t" +"राशि");

                textTableTitle = (TextView) findViewById(R.id.tableTextTitle);
                textTableContent = (TextView) findViewById(R.id.tableTextContent);
                linearLayoutTop.setVisibility(View.GONE);
                break;
        }

        // Set after the switch so every mode fills the table from the strings its branch built.
        textTableTitle.setText(columnString);
        textTableContent.setText(column2String);


        feeTotal.setText(feeSubTotal+"");
        // Runs last, so feePaid shows the given amount followed by its English words in
        // parentheses, whichever mode is active.
        feePaid.setText(currentSelectedFeeEntry.getAmountGiven()+" ("+amountInEnglish+")");










    }

    /**
     * Captures the whole window as a bitmap and stores it under a name joining FeeSlip_, the
     * month, the student name and the current milliseconds, so repeated captures do not share a
     * name. When Screenshot.storeScreenshot returns null, the method stops before logging the path
     * or publishing the image.
     */
    void takeScrShot()
    {


        Bitmap bitmap = Screenshot.takescreenshot(getWindow().getDecorView().getRootView());
        LogCreator.writeLog("VIEWDET", "bitmap" + bitmap.toString()+" :Size: "+ bitmap.getByteCount());

        File imagePath = Screenshot.storeScreenshot(bitmap, "FeeSlip_"+formattedCurrentMonth+"_"+
                currentSelectedFeeEntry.getEntityUserName() +System.currentTimeMillis());
        if (imagePath == null)
            return;
        LogCreator.writeLog("VIEWDET", "file" + imagePath.toString() + " :path: " + imagePath.getAbsolutePath());


        try{
            // Publishes the saved file to the device's image store through MediaStore, with the
            // file name as title and description; any exception is printed and otherwise ignored.
            MediaStore.Images.Media.insertImage(getContentResolver(), imagePath.getAbsolutePath(), imagePath.getName(), imagePath.getName());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Opens the system chooser with a plain-text send Intent addressed to the one given address.
     * The stream extra is added only when uri is non-null. Any Throwable from logging or starting
     * the chooser is shown in a long toast instead of propagating.
     */
    public void sendEmail(String emailID, String subject, String message, Uri uri){

        try{
            LogCreator.writeLog("VIEWDET", "emailid"+emailID );
            LogCreator.writeLog("VIEWDET", "title"+subject );
            LogCreator.writeLog("VIEWDET", "content"+message );
            LogCreator.writeLog("VIEWDET", "uri"+uri);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailID });
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            if(uri!=null)
                intent.putExtra(Intent.EXTRA_STREAM, uri);

            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(intent, "Sending email..."));

        }catch(Throwable t){
            Toast.makeText(this, "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
        }

    }
}
