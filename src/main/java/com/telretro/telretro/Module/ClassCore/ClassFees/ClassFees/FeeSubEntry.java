/*
 * Serializable line item of a fee: a title in three forms (generic, Hindi, English), a last-update
 * date kept as a string, and whole-number amounts asked, given and pending. Nothing ties the three
 * amounts together, and pending is stored, not computed from asked minus given. FeesAdapter adds
 * up amountAsked over an entry's sub entries to get that entry's total fee.
 */
package com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees;

import java.io.Serializable;

public class FeeSubEntry implements Serializable {

    /*
    * titleHindi:
    * जैसे ट्यूशन फीस , बस फीस
    *
    * titleEnglish:
    * tuition fees, bus fees
    * */
    private String titleHindi, titleEnglish, title;
    private String dateOfLastUpdate;
    /**
     * Plain ints hold whole units only and, being primitives, are 0 when never set.
     */
    private int amountAsked, amountGiven, amountPending;

    public FeeSubEntry() {
        //empty
    }



    /**
     * Mind the parameter order: title, then Hindi, then English, which differs from the order of
     * the field declaration.
     */
    public FeeSubEntry(String title, String titleHindi, String titleEnglish, String dateOfLastUpdate, int amountAsked, int amountGiven, int amountPending) {
        this.title = title;
        this.titleHindi = titleHindi;
        this.titleEnglish = titleEnglish;
        this.dateOfLastUpdate = dateOfLastUpdate;
        this.amountAsked = amountAsked;
        this.amountGiven = amountGiven;
        this.amountPending = amountPending;
    }

    public String getDateOfLastUpdate() {
        return dateOfLastUpdate;
    }

    public void setDateOfLastUpdate(String dateOfLastUpdate) {
        this.dateOfLastUpdate = dateOfLastUpdate;
    }

    public String getTitleHindi() {
        return titleHindi;
    }

    public void setTitleHindi(String titleHindi) {
        this.titleHindi = titleHindi;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public void setTitleEnglish(String titleEnglish) {
        this.titleEnglish = titleEnglish;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAmountAsked() {
        return amountAsked;
    }

    public void setAmountAsked(int amountAsked) {
        this.amountAsked = amountAsked;
    }

    public int getAmountGiven() {
        return amountGiven;
    }

    public void setAmountGiven(int amountGiven) {
        this.amountGiven = amountGiven;
    }

    public int getAmountPending() {
        return amountPending;
    }

    public void setAmountPending(int amountPending) {
        this.amountPending = amountPending;
    }
}
