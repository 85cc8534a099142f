/*
 * Serializable row shown on a home listing, with its module, title, description, time stamp,
 * color, icon and a number. All strings default to empty, and icon and _NO default to 0.
 */
package com.a.v.e.eva.Database.Models;

import java.io.Serializable;

public class Home_Array_model implements Serializable {
    public String module_type = "";
    public int _NO;
    public String module = "";
    public String Tittle = "";
    public String Description = "";
    public String Time_stamp = "";
    public String Color = "";
    public int icon;
    public String Status_type = "";

    public Home_Array_model() {

    }

    /**
     * Sets only Status_type and leaves every other field at its default.
     */
    public Home_Array_model(String status_type) {
        this.Status_type = status_type;
    }

    /**
     * Fills the display fields and the number, while module and Status_type stay empty and icon
     * stays 0.
     */
    public Home_Array_model(String Module_type, String Tittle, String Description, String Time_stamp, String Color, int _No) {
        this.module_type = Module_type;
        this.Tittle = Tittle;
        this.Description = Description;
        this.Time_stamp = Time_stamp;
        this.Color = Color;
        _NO = _No;

    }

}
