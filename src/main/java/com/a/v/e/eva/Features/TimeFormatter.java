package com.a.v.e.eva.Features;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    public String getDateTime(String dayx) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ago = "";
        try {
            Date yourPassDate = format.parse(dayx);
            SimpleDateFormat fmt = new SimpleDateFormat("dd, h:mm a", Locale.getDefault());

            ago = fmt.format(yourPassDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ago;
    }

    public String getTimeOnly(String dayx) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ago = "";
        try {
            Date yourPassDate = format.parse(dayx);
            SimpleDateFormat fmt = new SimpleDateFormat("h:mm a", Locale.getDefault());

            ago = fmt.format(yourPassDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ago;
    }

    public String getDateYearTime(String dayx) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ago = "";
        try {
            Date yourPassDate = format.parse(dayx);
            SimpleDateFormat fmt = new SimpleDateFormat("dd,yyyy h:mm a", Locale.getDefault());

            ago = fmt.format(yourPassDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ago;
    }

    //Output a date such as: 05 June 2016, or the input unchanged if it can't be parsed
    public String getDateMonthYear(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ago = date;
        try {
            Date yourPassDate = format.parse(date);
            SimpleDateFormat fmt = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

            ago = fmt.format(yourPassDate);
        } catch (Exception e) {
            e.getMessage();
        }
        return ago;
    }

    public String getDayofweekMonthYear(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ago = date;
        try {
            Date yourPassDate = format.parse(date);
            SimpleDateFormat fmt = new SimpleDateFormat("EEE MMMM yyyy", Locale.getDefault());

            ago = fmt.format(yourPassDate);
        } catch (Exception e) {
            e.getMessage();
        }
        return ago;
    }

    public String getDateYear(String dayx) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String ago = "";
        try {
            Date yourPassDate = format.parse(dayx);
            SimpleDateFormat fmt = new SimpleDateFormat("dd yyyy", Locale.getDefault());

            ago = fmt.format(yourPassDate).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ago;
    }

}
