/*
 * Serializable record of one deleted item by module, item id and unique id; only user_id defaults
 * to null.
 */
package com.a.v.e.eva.Database.Models;

import java.io.Serializable;

public class DeletedArraymodel implements Serializable {
    public String  module_name = "";
    public String  item_id = "";
    public String unique_id = "";
    public String user_id;
}
