/*
 * Serializable holder for one reminder's title, date and time parts, frequency and active state.
 * Minutes and hours are strings that start null, while the numeric fields start at 0.
 */
package com.a.v.e.eva.Database.Models;

import java.io.Serializable;

public class ReminderArraymodel implements Serializable {
    public String tittle = "";
    public int day;
    public int seconds;
    public String minutes;
    public String hours;
    public String ampm = "";
    public String active = "";
    public String u_id = "";
    public int years;
    public int frequency;
    public int month;
    public int inactive;
    public String re_status ="";

    public ReminderArraymodel() {

    }

    public ReminderArraymodel(String Status) {
        this.re_status = Status;
    }
}
