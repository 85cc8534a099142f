/*
 * Serializable holder for one item of a checkable list, tied to its list through Main_list_id.
 * Only status defaults to empty, the other strings start null, and Lists_deleted starts at 0.
 */
package com.a.v.e.eva.Database.Models.Lists;

import java.io.Serializable;

public class ShoppingListArrayModel implements Serializable {
    public int _id;
    public String List_item_name;
    public String U_item_list_id;
    public String Checked_state;
    public String Price;
    public String Main_list_id;
    public int Lists_deleted;
    public String Quantity;
    public String Order_id;
    public String post_add_price;
    public String status = "";

    public ShoppingListArrayModel() {

    }

    public ShoppingListArrayModel(String Status) {
        status = Status;
    }
}
