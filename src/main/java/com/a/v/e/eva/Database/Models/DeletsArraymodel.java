/*
 * Serializable triple of an id, a module and an item id, each defaulting to empty.
 */
package com.a.v.e.eva.Database.Models;

import java.io.Serializable;

public class DeletsArraymodel implements Serializable {
    public String U_id="";
    public String module="";
    public String item_id="";
}
