/*
 * Reformats timestamps written as yyyy-MM-dd HH:mm:ss into shorter display strings, each method
 * parsing with that pattern in the default locale and formatting with its own. On a parse failure
 * getDateTime, getTimeOnly, getDateYearTime and getDateYear return an empty string, while
 * getDateMonthYear and getDayofweekMonthYear return the input unchanged.
 */
package com.a.v.e.eva.Features;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    public String getDateTime(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatted = "";
        try {
            // A null date or text that does not match the pattern throws here, is caught below and
            // yields the empty string.
            Date parsedDate = format.parse(date);
            // Output keeps only the day of month and the 12-hour time; lowercasing turns the AM/PM
            // marker into am/pm in English locales, so a time part of 14:07:00 on the 5th gives
            // "05, 2:07 pm".
            SimpleDateFormat fmt = new SimpleDateFormat("dd, h:mm a", Locale.getDefault());

            formatted = fmt.format(parsedDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    public String getTimeOnly(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatted = "";
        try {
            Date parsedDate = format.parse(date);
            // Only the time survives, so a time part of 14:07:00 becomes "2:07 pm" in English
            // locales.
            SimpleDateFormat fmt = new SimpleDateFormat("h:mm a", Locale.getDefault());

            formatted = fmt.format(parsedDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    public String getDateYearTime(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatted = "";
        try {
            Date parsedDate = format.parse(date);
            // No month appears: the output is day of month, a comma, the four-digit year, then the
            // 12-hour time.
            SimpleDateFormat fmt = new SimpleDateFormat("dd,yyyy h:mm a", Locale.getDefault());

            formatted = fmt.format(parsedDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    //Output a date such as: 05 June 2016, or the input unchanged if it can't be parsed
    public String getDateMonthYear(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatted = date;
        try {
            Date parsedDate = format.parse(date);
            SimpleDateFormat fmt = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

            formatted = fmt.format(parsedDate);
        } catch (Exception e) {
            // The exception message is read and discarded, so a failure is silent and the original
            // input is returned.
            e.getMessage();
        }
        return formatted;
    }

    public String getDayofweekMonthYear(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatted = date;
        try {
            Date parsedDate = format.parse(date);
            // EEE gives the abbreviated weekday name and MMMM the full month name, both in the
            // default locale; the day-of-month number is not included.
            SimpleDateFormat fmt = new SimpleDateFormat("EEE MMMM yyyy", Locale.getDefault());

            formatted = fmt.format(parsedDate);
        } catch (Exception e) {
            e.getMessage();
        }
        return formatted;
    }

    public String getDateYear(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatted = "";
        try {
            Date parsedDate = format.parse(date);
            // Output is the day of month and the year only, with no month.
            SimpleDateFormat fmt = new SimpleDateFormat("dd yyyy", Locale.getDefault());

            formatted = fmt.format(parsedDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

}
