/*
 * Serializable holder for one user's text fields, all defaulting to empty strings rather than
 * null; the one-argument constructor sets only Letter.
 */
package com.a.v.e.eva.Database.Models.Admin;

import java.io.Serializable;

public class UsersArraymodel implements Serializable {
    public String Letter ="";
    public String user_id = "";
    public String user_name = "";
    public String email = "";
    public String password = "";
    public String registerd_time = "";
    public String user_type = "";
    public UsersArraymodel(String letter) {
        this.Letter = letter;
    }

    public UsersArraymodel() {

    }
}
