package com.telretro.telretro.Module.ClassUtilities;

import java.io.Serializable;

/**
 * A date and time kept as decimal text, the way the screens write it ("" + an int) and read it
 * back (Integer.parseInt). month is 1-based; zone holds the TimeZone's toString text.
 */
public class DateTime implements Serializable {

    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private String zone;
    private String monthcode;
    private String daycode;

    public DateTime() {
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getMonthcode() {
        return monthcode;
    }

    public void setMonthcode(String monthcode) {
        this.monthcode = monthcode;
    }

    public String getDaycode() {
        return daycode;
    }

    public void setDaycode(String daycode) {
        this.daycode = daycode;
    }

    /**
     * Day/month/year, as the profile screens show a date of birth, e.g. "5/3/2004".
     */
    @Override
    public String toString() {
        return day + "/" + month + "/" + year;
    }
}
