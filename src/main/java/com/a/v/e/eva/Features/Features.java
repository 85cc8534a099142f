package com.a.v.e.eva.Features;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.a.v.e.eva.Preferences.SamanthaPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Features {
    Context Jcontext;

    public Features(Context context) {
        Jcontext = context;
    }

    /**
     * The current time in the form TimeFormatter parses.
     */
    public String getTimeDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * @return true when the Bluetooth adapter is on
     */
    public boolean check_bluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Shows a first-use prompt and sets its preference flag so that the callers show it only
     * once: 0 lists, 1 notes, 2 reminders, 3 secrets. A null view gets a toast instead of a
     * Snackbar.
     */
    public void Target_prompt(View view, String title, String text, int which) {
        SamanthaPrefs prefs = new SamanthaPrefs(Jcontext);
        switch (which) {
            case 0:
                prefs.Setfraglist(true);
                break;
            case 1:
                prefs.Setfragnotes(true);
                break;
            case 2:
                prefs.Setfragreminder(true);
                break;
            case 3:
                prefs.Setfragsecrets(true);
                break;
        }

        if (view != null) {
            Snackbar.make(view, title + "\n" + text, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(Jcontext, title + "\n" + text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A greeting from the stored time of day and user name.
     */
    public String Message() {
        SamanthaPrefs prefs = new SamanthaPrefs(Jcontext);
        return "Good " + prefs.GetTimeOfday() + " " + prefs.GetUsername();
    }

    public void Admin_toast(String message) {
        if (new SamanthaPrefs(Jcontext).getadminpower()) {
            Toast.makeText(Jcontext, message, Toast.LENGTH_LONG).show();
        }
    }

    public void Admin_Alert_dialog(String title, String message) {
        if (new SamanthaPrefs(Jcontext).getadminpower()) {
            Alert_dialog(title, message);
        }
    }

    public void Alert_dialog(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Jcontext);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton("Ok", null);
        alert.show();
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * @return the manifest's versionName, or an empty text when it cannot be read
     */
    public String appVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
