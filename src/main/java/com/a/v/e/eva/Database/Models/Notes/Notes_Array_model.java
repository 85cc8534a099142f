/*
 * Serializable holder for one note with its title, body, time stamp, color and tag; only add
 * defaults to empty, so the other strings start null.
 */
package com.a.v.e.eva.Database.Models.Notes;

import java.io.Serializable;

public class Notes_Array_model implements Serializable {
    public int _id;
    public String Note_id;
    public String Note_tittle;
    public String Note_body;
    public String Note_timestamp;
    public String Note_color;
    public String Note_tag;
    public String add = "";

    public Notes_Array_model() {

    }

    public Notes_Array_model(String add) {
        this.add = add;
    }
}
