/*
 * Serializable holder for one main list. Only Status defaults to empty; the other strings start
 * null, so readers must allow for null when a field was never set.
 */
package com.a.v.e.eva.Database.Models.Lists;

import java.io.Serializable;

public class MainListArrayModel implements Serializable {
    public int _id;
    public String Status = "";
    public String List_description;
    public String U_list_id;
    public String List_type;
    public String List_color;
    public String Time_stamp;
    public String Main_Lists_deleted;
    public MainListArrayModel() {

    }

    public MainListArrayModel(String status) {
        this.Status = status;
    }
}
