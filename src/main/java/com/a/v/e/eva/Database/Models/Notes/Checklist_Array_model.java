/*
 * Serializable holder for one checklist item belonging to a note through Note_id. status and
 * Unchecked default to empty, Addtocart defaults to false, and the remaining strings start null.
 */
package com.a.v.e.eva.Database.Models.Notes;

import java.io.Serializable;

public class Checklist_Array_model implements Serializable {
    public int _id;
    public String Note_id;
    public String Checked_item_status;
    public String Checked_item_name;
    public String U_Checked_item_id;
    public int order_id;
    public String status = "";
    public String Unchecked="";
    public Boolean Addtocart = false;

    public Checklist_Array_model() {

    }

    /**
     * Sets only the cart flag; passing null leaves Addtocart null.
     */
    public Checklist_Array_model(Boolean Cart) {
        Addtocart = Cart;

    }

    public Checklist_Array_model(String status) {
        this.status = status;
    }
}
