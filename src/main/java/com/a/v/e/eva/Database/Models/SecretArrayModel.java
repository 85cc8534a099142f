/*
 * Serializable holder for one stored secret with its account name and details; every string starts
 * null.
 */
package com.a.v.e.eva.Database.Models;

import java.io.Serializable;

public class SecretArrayModel implements Serializable {
    public int _id;
    public String Account_details;
    public String Secret_u_id;
    public String Account_name;
    public String Timestamp;
    public String Secret_type;
    public String Secret;
}
