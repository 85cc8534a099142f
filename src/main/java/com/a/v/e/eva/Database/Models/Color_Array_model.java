/*
 * Serializable description of one color choice with its name, code, note color value and drawable
 * resource. The no-argument constructor leaves the strings empty and the drawable at the yellow
 * icon.
 */
package com.a.v.e.eva.Database.Models;

import com.a.v.e.eva.R;

import java.io.Serializable;

public class Color_Array_model implements Serializable {
    public String Note_color = "";
    public int Drawable = R.drawable.ic_color_yellow;
    public String Color_Name = "";
    public String Color_Code = "";
    public Color_Array_model(){

    }
    public Color_Array_model(String Color_Name, String Color_Code, int drawable,String NoteColor) {
    this.Color_Name = Color_Name;
        this.Color_Code = Color_Code;
        this.Drawable = drawable;
        this.Note_color = NoteColor;
    }
}
