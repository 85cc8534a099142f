/*
 * Wraps one private SharedPreferences file named USER_PREFS behind typed getters and setters for
 * login state, user profile fields, onboarding and showcase flags, and a few text settings. The
 * constructor opens the file and creates a single editor, and every setter writes through that
 * same Editor. Each setter commits synchronously before returning, so a getter called right after
 * sees the new value. Each getter supplies its own default when the key is absent. Callers get
 * those defaults after clearallprefs.
 */
package com.a.v.e.eva.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

@SuppressWarnings("deprecation")
public class SamanthaPrefs  extends PreferenceActivity{

    /**
     * File name passed to getSharedPreferences; every instance built with this name reads and
     * writes the same stored values.
     */
    private static final String USER_PREFS = "USER_PREFS";
    private SharedPreferences appSharedPrefs;
    /**
     * Created once in the constructor and reused by every setter and by clearallprefs; commit()
     * applies whatever is pending on it.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * The key strings below are what is stored on disk; changing one leaves earlier saved values
     * under the old key, and the getter falls back to its default.
     */
    private String USERLOG = "user_name_prefs";
    private String ADMIN_AUTH = "admin_prefs";

    private String SPLASHSCREEN = "splash";
    private String SLIDESHOW = "_slides";
    private String CRETICAL_UPDATE_LOGOUT = "critivlelogout";
    private String ACCOUNTS_PERMISSION = "accounts";


    private String USER_NAME ="user_name";
    private String USER_EMAIL ="user_email";
    private String USER_PASSWORD ="user_password";
    private String USER_ID ="user_id";
    private String USER_TYPE ="user_type";
    private String CURRENCY ="Currency";
    private String AUTH_USER = "aouth_user";
    private String SECRET_ID = "secret_id";

    private String SHOWCASE_MAIN = "showmain";
    private String SHOWCASE_FRAG_LIST = "frag_list";
    private String SHOWCASE_FRAG_NOTES = "frag_notes";
    private String SHOWCASE_FRAG_REMINDER = "frag_reminder";
    private String SHOWCASE_FRAG_SECRETS = "frag_secrets";

    private String SHOWCASE_LISTS = "show_list";
    private String SHOWCASE_add_LISTS = "show_add_list";

    private String TIMEOFDAY = "_time_of_day";

    @SuppressWarnings("deprecation")
    public SamanthaPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        appSharedPrefs = context.getSharedPreferences(USER_PREFS,
                Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();


    }

    public boolean GetSpalsh() {
        return appSharedPrefs.getBoolean(SPLASHSCREEN, false);
    }

    public boolean SetSplash(boolean _spalsh) {
        // commit() writes to disk on the calling thread and returns a success flag that is ignored
        // here; the method returns its argument, not the write result.
        prefsEditor.putBoolean(SPLASHSCREEN, _spalsh).commit();
        return _spalsh;
    }
    public boolean GetSlideshow() {
        return appSharedPrefs.getBoolean(SLIDESHOW, false);
    }

    public boolean SetSlideshow(boolean _slides) {
        prefsEditor.putBoolean(SLIDESHOW, _slides).commit();
        return _slides;
    }

    public boolean Getmain() {
        return appSharedPrefs.getBoolean(SHOWCASE_MAIN, false);
    }

    public boolean SetMain(boolean _shmain) {
        prefsEditor.putBoolean(SHOWCASE_MAIN, _shmain).commit();
        return _shmain;
    }
    public boolean Getfraglist() {
        return appSharedPrefs.getBoolean(SHOWCASE_FRAG_LIST, false);
    }

    public boolean Setfraglist(boolean _fraglist) {
        prefsEditor.putBoolean(SHOWCASE_FRAG_LIST, _fraglist).commit();
        return _fraglist;
    }
    public boolean Getfragnotes() {
        return appSharedPrefs.getBoolean(SHOWCASE_FRAG_NOTES, false);
    }

    public boolean Setfragnotes(boolean _fragnotes) {
        prefsEditor.putBoolean(SHOWCASE_FRAG_NOTES, _fragnotes).commit();
        return _fragnotes;
    }

    public boolean Getfragreminder() {
        return appSharedPrefs.getBoolean(SHOWCASE_FRAG_REMINDER, false);
    }

    public boolean Setfragreminder(boolean _fragreminder) {
        prefsEditor.putBoolean(SHOWCASE_FRAG_REMINDER, _fragreminder).commit();
        return _fragreminder;
    }

    public boolean Getfragsecrets() {
        return appSharedPrefs.getBoolean(SHOWCASE_FRAG_SECRETS, false);
    }

    public boolean Setfragsecrets(boolean _fragresecrets) {
        prefsEditor.putBoolean(SHOWCASE_FRAG_SECRETS, _fragresecrets).commit();
        return _fragresecrets;
    }

    public boolean GetShowLists() {
        return appSharedPrefs.getBoolean(SHOWCASE_LISTS, false);
    }

    public boolean SetShowLists(boolean _showlist) {
        prefsEditor.putBoolean(SHOWCASE_LISTS, _showlist).commit();
        return _showlist;
    }


    public boolean GetShowaddLists() {
        return appSharedPrefs.getBoolean(SHOWCASE_add_LISTS, false);
    }

    public boolean SetShowaddLists(boolean _showaddlist) {
        prefsEditor.putBoolean(SHOWCASE_add_LISTS, _showaddlist).commit();
        return _showaddlist;
    }

    public boolean GetAccountspermissions() {
        // Unlike most flags here this defaults to true, so a fresh install or a cleared file reads
        // true until something stores false.
        return appSharedPrefs.getBoolean(ACCOUNTS_PERMISSION, true);
    }

    public boolean SetAccountsPermission(boolean _accountspermission) {
        prefsEditor.putBoolean(ACCOUNTS_PERMISSION, _accountspermission).commit();
        return _accountspermission;
    }

    public boolean GetCreticalLog() {
        // Also defaults to true when the key has never been written.
        return appSharedPrefs.getBoolean(CRETICAL_UPDATE_LOGOUT, true);
    }

    public boolean SetCreticalLog(boolean _creticallog) {
        prefsEditor.putBoolean(CRETICAL_UPDATE_LOGOUT, _creticallog).commit();
        return _creticallog;
    }

    public boolean getadminpower() {
        return appSharedPrefs.getBoolean(ADMIN_AUTH, false);
    }

    public boolean setadminpower(boolean _powerd) {
        prefsEditor.putBoolean(ADMIN_AUTH, _powerd).commit();
        return _powerd;
    }

    public boolean getuserLogedin() {
        return appSharedPrefs.getBoolean(USERLOG, false);
    }

    public boolean setuserLogedin(boolean _confirmed) {
        prefsEditor.putBoolean(USERLOG, _confirmed).commit();
        return _confirmed;
    }


    public String GetCurrency() {
        // A missing key yields the empty string rather than null.
        return appSharedPrefs.getString(CURRENCY, "");
    }

    public void SetCurrency(String _currency) {
        prefsEditor.putString(CURRENCY, _currency).commit();
    }

    public String GetUsername() {
        return appSharedPrefs.getString(USER_NAME, "");
    }

    public void SetUsername(String _username) {
        prefsEditor.putString(USER_NAME, _username).commit();
    }

    public String GetUserMail() {
        return appSharedPrefs.getString(USER_EMAIL, "");
    }

    public void SetUserMail(String _usermail) {
        prefsEditor.putString(USER_EMAIL, _usermail).commit();
    }

    public String GetUserPass() {
        return appSharedPrefs.getString(USER_PASSWORD, "");
    }

    public void SetUserPass(String _userpass) {
        prefsEditor.putString(USER_PASSWORD, _userpass).commit();
    }
    public String GetUserId() {
        // A missing id yields the string "0" rather than the empty string used by the other text
        // getters.
        return appSharedPrefs.getString(USER_ID, "0");
    }

    public void SetUserId(String _userid) {
        prefsEditor.putString(USER_ID, _userid).commit();
    }

    public int GetUserType() {
        return appSharedPrefs.getInt(USER_TYPE, 0);
    }

    /**
     * Takes a boxed Integer; passing null throws NullPointerException when it is unboxed for
     * putInt.
     */
    public void SetUserType(Integer _usertype) {
        prefsEditor.putInt(USER_TYPE, _usertype).commit();
    }

    public String GetSecretId() {
        return appSharedPrefs.getString(SECRET_ID, "");
    }

    public void SetSecretId(String _secretid) {
        prefsEditor.putString(SECRET_ID, _secretid).commit();
    }

    public String GetTimeOfday() {
        // Stored as free text; this class does not check its format.
        return appSharedPrefs.getString(TIMEOFDAY, "");
    }

    public void SetTimeOfday(String timeofday) {
        prefsEditor.putString(TIMEOFDAY, timeofday).commit();
    }

    public boolean IsuserValid() {
        return appSharedPrefs.getBoolean(AUTH_USER, false);
    }

    /**
     * Stored under the aouth_user key; IsuserValid reads the same key with a false default.
     */
    public boolean SetUserAUTH(boolean _auth) {
        prefsEditor.putBoolean(AUTH_USER, _auth).commit();
        return _auth;
    }

    /**
     * clear() removes every key in this file on commit, including login, user and showcase values;
     * later getters return their defaults, e.g. GetUserId gives "0" and GetAccountspermissions
     * gives true.
     */
    public void clearallprefs(){
        prefsEditor.clear();
        prefsEditor.commit();
    }

}
