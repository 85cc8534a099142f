/*
 * Builds and shows the app's custom AlertDialogs: a password prompt that runs a secret action, a
 * general dialog whose parts appear only when given text, a problem report form and a
 * forgot-password form. Each method inflates a layout, hides the views it does not use, calls
 * bld.show() and then wires button listeners that close over the returned dialog so they can
 * dismiss it. State is shared through fields: the static SECRETID picks what verifyUser runs, and
 * the report click handlers fill CRUSHING, FREEZING and OTHER_ISSUE, which upload_report later
 * reads. Network calls go through Ion, and their callbacks report back by Toast or by further
 * dialogs.
 */
package com.a.v.e.eva.Features;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.NetworkWatcher.ValidateInternetConnection;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Registration.LoginActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialog {


    /**
     * Static, so one value is shared by every instance; callers set it before verifyUser, and
     * clearjunk resets it to 0, a value no case in the switch handles.
     */
    public static int SECRETID;
    /**
     * Set to a fixed phrase when the crush checkbox is ticked and back to null when it is
     * unticked; it stays null if the box is never clicked.
     */
    public String CRUSHING;
    public String FREEZING;
    /**
     * Starts as "none" and is overwritten on each send click, becoming "none" again when the
     * free-text field is empty.
     */
    public String OTHER_ISSUE = "none";
    /**
     * Used for inflation, preferences, Toasts and starting activities; several methods cast it to
     * Activity, so those methods need an Activity here.
     */
    Context Jcontext;
    /**
     * Boxed flag refreshed from ValidateInternetConnection on each send click before it is tested.
     */
    Boolean isInternetPresent;


    /**
     * this is the CustomDialog Constructor
     *
     * @param mcontext the main argument of the Constructor
     */
    public CustomDialog(Context mcontext) {
        Jcontext = mcontext;
    }

    /**
     * Shows a dialog asking for the user's password and, when it matches,
     * runs the secret action selected by SECRETID.
     *
     * @param Password            the password the entered text has to match
     * @param tittle              the title of the dialog provided by the other classes
     * @param Negative_btn_Name   the text of the negative button
     * @param Positive_btn_Name   the text of the positive button
     */
    public void verifyUser(final String Password, String tittle, String Negative_btn_Name,
                           String Positive_btn_Name) {
        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        View view = LayoutInflater.from(Jcontext).inflate(R.layout.custom_dialog, null);
        bld.setView(view);

        final TextView txt_dialog_body = view.findViewById(R.id.txt_dialog_body);
        EditText edt_dialog_body = view.findViewById(R.id.edt_dialog_body);
        final Button btn_dialog_neutral = view.findViewById(R.id.btn_dialog_neutral);
        ImageView img_dialog_icon_background = view
                .findViewById(R.id.img_dialog_icon_background);
        ImageView img_dialog_background = view.findViewById(R.id.img_dialog_background);
        Spinner currency_spinner = view.findViewById(R.id.currency_spinner);
        RelativeLayout Kshlayout = view.findViewById(R.id.rtl_ksh);

        TextView txt_dialog_tittle = view.findViewById(R.id.txt_dialog_tittle);
        Button btn_dialog_negative = view.findViewById(R.id.btn_dialog_negative);
        Button btn_dialog_positive = view.findViewById(R.id.btn_dialog_positive);
        final TextInputLayout
                Userpasswordlayout =
                view.findViewById(R.id.til_user_password);
        final EditText Userpassword = view.findViewById(R.id.edt_user_password);
        Userpasswordlayout.setErrorEnabled(true);

        // The shared custom_dialog layout carries views for every dialog type, so the views a
        // password prompt does not need are hidden here.
        txt_dialog_body.setVisibility(View.GONE);
        btn_dialog_neutral.setVisibility(View.GONE);
        edt_dialog_body.setVisibility(View.GONE);
        currency_spinner.setVisibility(View.GONE);
        Kshlayout.setVisibility(View.GONE);
        img_dialog_icon_background.setVisibility(View.GONE);


        txt_dialog_tittle.setText(tittle);
        btn_dialog_negative.setText(Negative_btn_Name);
        btn_dialog_positive.setText(Positive_btn_Name);

        // bld.show() returns the dialog object; the listeners attached below capture it so that
        // each click can dismiss it.
        final AlertDialog closeDialog = bld.show();

        btn_dialog_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty entry and a wrong entry give different errors and leave the dialog open
                // for a retry; only an exact, case-sensitive match reaches the switch.
                if (TextUtils.isEmpty(Userpassword.getText().toString())) {
                    Userpasswordlayout.setError("Please provide your password");
                } else if (!(TextUtils.equals(Userpassword.getText().toString(), Password))) {
                    Userpasswordlayout.setError("Please provide a valid password");

                } else {

                    // Example: with SECRETID set to 2 and the right password, a new SecretDialog
                    // runs Edit_Secret and this dialog then closes; a SECRETID outside 1 to 3 only
                    // closes the dialog.
                    switch (SECRETID) {

                        case 1:
                            SecretDialog viewuser = new SecretDialog(Jcontext);
                            viewuser.View_UserData();
                            break;
                        case 2:
                            SecretDialog Editsecret = new SecretDialog(Jcontext);
                            Editsecret.Edit_Secret();
                            break;
                        case 3:
                            SecretDialog Deletesecret = new SecretDialog(Jcontext);
                            Deletesecret.Delete_Secret();
                            break;
                    }


                    closeDialog.dismiss();
                }


            }
        });

        btn_dialog_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancelling clears the pending secret choice so that a later prompt does not
                // reuse it.
                clearjunk();

                closeDialog.dismiss();
            }
        });

    }


    /**
     * Resets both the stored secret id preference, to an empty string, and the static SECRETID, to
     * 0, so no secret action stays queued.
     */
    public void clearjunk() {

        SamanthaPrefs Prefs = new SamanthaPrefs(Jcontext);
        Prefs.SetSecretId("");
        SECRETID = 0;


    }

    /**
     * Shows the general purpose dialog; every text view or button whose text
     * is empty is hidden.
     *
     * @param icon              the dialog icon, 0 for none
     * @param background        the bg picture in the Dialog, 0 for the default one
     * @param title             the title of the Dialog
     * @param body              the text in the body of the Dialog
     * @param edit_body         the hint of the input field
     * @param Neutral_btn_Text  the text of the neutral button
     * @param Negative_btn_Text the text of the negative button
     * @param Positive_btn_Text the text of the positive button
     * @param Dialogjob         the action of the dialog: 1 admin login, 2 drop admin
     *                          rights and restart the app, 3 save the chosen currency
     */
    public void MainDialog(int icon, int background, String title,
                           String body, String edit_body, String Neutral_btn_Text, String Negative_btn_Text,
                           String Positive_btn_Text, final int Dialogjob) {
        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        View view = LayoutInflater.from(Jcontext).inflate(R.layout.custom_dialog, null);
        bld.setView(view);

        TextView txt_dialog_tittle = view.findViewById(R.id.txt_dialog_tittle);
        TextView txt_dialog_body = view.findViewById(R.id.txt_dialog_body);
        final EditText edt_dialog_body = view.findViewById(R.id.edt_dialog_body);
        final Button btn_dialog_neutral = view.findViewById(R.id.btn_dialog_neutral);
        Button btn_dialog_negative = view.findViewById(R.id.btn_dialog_negative);
        Button btn_dialog_positive = view.findViewById(R.id.btn_dialog_positive);
        ImageView img_dialog_icon_background = view
                .findViewById(R.id.img_dialog_icon_background);
        ImageView img_dialog_background = view.findViewById(R.id.img_dialog_background);
        final Spinner currency_spinner = view.findViewById(R.id.currency_spinner);
        RelativeLayout Kshlayout = view.findViewById(R.id.rtl_ksh);
        EditText Userpassword = view.findViewById(R.id.edt_user_password);
        final TextInputLayout Userpasswordlayout = view.findViewById(R.id.til_user_password);



        // The password field belongs only to verifyUser, so here it is hidden for every job.
        Userpasswordlayout.setVisibility(View.GONE);

        txt_dialog_tittle.setText(title);
        // Each text view and button below follows the same rule: the text is set first and the
        // view is hidden when that text is null or empty, so a caller passes "" or null to leave a
        // part out.
        if (TextUtils.isEmpty(title)) {
            txt_dialog_tittle.setVisibility(View.GONE);
        } else {

            txt_dialog_tittle.setVisibility(View.VISIBLE);

        }
        txt_dialog_body.setText(body);
        if (TextUtils.isEmpty(body)) {
            txt_dialog_body.setVisibility(View.GONE);
        } else {

            txt_dialog_body.setVisibility(View.VISIBLE);

        }

        // edit_body becomes the hint, not the content; what the user types is read back only by
        // job 1.
        edt_dialog_body.setHint(edit_body);
        if (TextUtils.isEmpty(edit_body)) {
            edt_dialog_body.setVisibility(View.GONE);
        } else {

            edt_dialog_body.setVisibility(View.VISIBLE);
        }

        // An icon of 0 clears the image view, since resource id 0 means no drawable.
        img_dialog_icon_background.setImageResource(icon);
        // Example: background 0 shows material_nght; any other value is used as a drawable id, and
        // an exception while loading it is swallowed so the dialog still shows.
        int background_image = background == 0 ? R.drawable.material_nght : background;
        try {
            img_dialog_background.setImageResource(background_image);
        } catch (Exception e) {

        }
        // The currency picker and its companion layout show only for job 3, the only job that
        // reads the spinner.
        currency_spinner.setVisibility(Dialogjob == 3 ? View.VISIBLE : View.GONE);
        Kshlayout.setVisibility(Dialogjob == 3 ? View.VISIBLE : View.GONE);

        btn_dialog_neutral.setText(Neutral_btn_Text);
        if (TextUtils.isEmpty(Neutral_btn_Text)) {
            btn_dialog_neutral.setVisibility(View.GONE);
        } else {

            btn_dialog_neutral.setVisibility(View.VISIBLE);
        }

        btn_dialog_positive.setText(Positive_btn_Text);
        if (TextUtils.isEmpty(Positive_btn_Text)) {
            btn_dialog_positive.setVisibility(View.GONE);
        } else {

            btn_dialog_positive.setVisibility(View.VISIBLE);
        }

        btn_dialog_negative.setText(Negative_btn_Text);
        if (TextUtils.isEmpty(Negative_btn_Text)) {
            btn_dialog_negative.setVisibility(View.GONE);
        } else {

            btn_dialog_negative.setVisibility(View.VISIBLE);
        }

        final AlertDialog closeDialog = bld.show();
        btn_dialog_neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
            }
        });
        btn_dialog_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A Dialogjob other than 1 to 3 does nothing here except reach the dismiss below.
                switch (Dialogjob) {
                    case 1:
                        // Passes the typed text and this dialog; in both outcomes the dismiss
                        // below still runs after executeliveadmin returns.
                        executeliveadmin(edt_dialog_body.getText().toString(), closeDialog);

                        break;
                    case 2:
                        SamanthaPrefs Prefs = new SamanthaPrefs(Jcontext);
                        Prefs.setadminpower(false);

                        // Restarts the app from its own launch intent once admin power is switched
                        // off; NEW_TASK is needed when Jcontext is not an Activity, and CLEAR_TOP
                        // clears the activities above the one being launched.
                        Intent i = Jcontext.getPackageManager()
                                .getLaunchIntentForPackage(Jcontext.getPackageName());


                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        Jcontext.startActivity(i);

                        break;
                    case 3:
                        SamanthaPrefs prefs = new SamanthaPrefs(Jcontext);
                        // Stores the displayed text of the selected spinner item as the currency
                        // preference.
                        prefs.SetCurrency(currency_spinner.getSelectedItem().toString());
                        break;


                }

                // Runs after every job, so the dialog closes even after job 2 has relaunched the
                // app.
                closeDialog.dismiss();

            }
        });

        btn_dialog_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (Dialogjob) {
                    case 1:
                        // For the admin login job, cancelling shows the rejection on
                        // LoginActivity's static emaillayout view, so this path relies on that
                        // activity having set it.
                        Snackbar.make(LoginActivity.emaillayout, ":( Not an Admin", Snackbar.LENGTH_LONG)
                                .show();

                        break;

                }
                closeDialog.dismiss();

            }
        });

    }

    /**
     * Shows the problem report form: two tinted checkboxes, a free-text field and send and cancel
     * buttons; send uploads only when a connection is found.
     */
    public void Report_dialog() {
        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        View view = LayoutInflater.from(Jcontext).inflate(R.layout.report_dialog, null);
        bld.setView(view);

        final CheckBox crush_checkBox = view.findViewById(R.id.cbx_crush);
        final CheckBox lagg_checkBox = view.findViewById(R.id.cbx_lagg);

        final EditText other_report = view.findViewById(R.id.edt_report_other);
        Button negative_button = view.findViewById(R.id.btn_report_negative);
        Button positive_button = view.findViewById(R.id.btn_report_send);

        // ColorStateList uses the first state set that matches, and an empty set matches any
        // state, so the checked entry has to come first or every box would show the primary
        // colour. Colors pair with states by index: accent when checked, primary otherwise.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{}  // unchecked
        };

        int[] colors = new int[]{
                ContextCompat.getColor(Jcontext, R.color.accent),
                ContextCompat.getColor(Jcontext, R.color.primary)
        };
        CompoundButtonCompat
                .setButtonTintList(crush_checkBox, new ColorStateList(states, colors));
        CompoundButtonCompat
                .setButtonTintList(lagg_checkBox, new ColorStateList(states, colors));


        final AlertDialog closeDialog = bld.show();


        // The click handlers, not the final checkbox states read at send time, fill the report
        // fields; a box that is never touched leaves its field unchanged.
        crush_checkBox.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (crush_checkBox.isChecked()) {
                    CRUSHING = "App crushes";
                } else {
                    CRUSHING = null;
                }
            }
        });

        lagg_checkBox.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (lagg_checkBox.isChecked()) {
                    FREEZING = "App Lags or freezes";
                } else {
                    FREEZING = null;
                }
            }
        });

        negative_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
            }
        });


        //uploads the report when an internet connection is present
        positive_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                OTHER_ISSUE = new Matcher().isTextsEmpty(other_report.getText().toString()) ? "none" : other_report.getText().toString();
                ValidateInternetConnection vic = new ValidateInternetConnection(Jcontext);

                isInternetPresent = vic.isConnectingToInternet();

                // When offline, only a Toast shows; in both branches the dialog closes at the end,
                // so the report text is not kept.
                if (!isInternetPresent) {
                    Toast.makeText(Jcontext,
                            R.string.offline, Toast.LENGTH_SHORT).show();

                } else if (isInternetPresent) {
                    try {
                        // A JSONException from building the payload is printed and the dialog
                        // still closes.
                        upload_report();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                closeDialog.dismiss();
            }
        });


    }

    /**
     * Packs the report into one JSON object inside an array and posts the array's text as the
     * "array" form field.
     */
    public void upload_report() throws JSONException {

        JSONArray jArray = new JSONArray();
        JSONObject jObject = new JSONObject();


        // org.json removes a key when put is given null, so an unticked checkbox leaves "crushing"
        // or "freezing" out of the payload entirely.
        jObject.put("crushing", CRUSHING);
        jObject.put("freezing", FREEZING);
        jObject.put("other_issue", OTHER_ISSUE);
        jObject.put("phone_model", new Features(Jcontext).getDeviceName());
        jObject.put("os_version", Build.VERSION.RELEASE);
        jObject.put("user_id", new SamanthaPrefs(Jcontext).GetUserId());
        jObject.put("time_stamp", new Features(Jcontext).getTimeDate());
        // The cast requires Jcontext to be an Activity.
        jObject.put("app_version", new Features(Jcontext).appVersion((Activity) Jcontext));
        jArray.put(jObject);

        // Ion sends the request asynchronously; the callback runs later, after the report dialog
        // has already been dismissed.
        Ion.with(Jcontext).load("http://api.example/Samantha/Mobile/Scripts/report_post.php")
                .setBodyParameter("array", jArray.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The server's raw reply is shown in the admin alert before any check; the
                        // Toast appears only when the reply equals "success" exactly, with no
                        // trimming.
                        Features feat = new Features(Jcontext);
                        feat.Admin_Alert_dialog("report", result);
                        Matcher matcher = new Matcher();

                        if (matcher.isTextEquals(result, "success")) {

                            Toast.makeText(Jcontext, "report submitted Successfully saved", Toast.LENGTH_LONG).show();
                        }


                    }
                });

    }


    /**
     * Shows the forgot-password form; it closes on cancel or after a valid address is submitted,
     * and stays open when offline or when the input is invalid.
     */
    public void Forgot_password_dialog() {
        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        View view = LayoutInflater.from(Jcontext).inflate(R.layout.forgot_password_dialog, null);
        bld.setView(view);

        final EditText forgot_email = view.findViewById(R.id.edt_forgot_email);
        final TextInputLayout emaillayout = view.findViewById(R.id.til_forgot_email);
        Button negative_button = view.findViewById(R.id.btn_forgot_cancel);
        Button positive_button = view.findViewById(R.id.btn_forgot_submit);

        final AlertDialog closeDialog = bld.show();

        negative_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
            }
        });


        positive_button.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                ValidateInternetConnection vic = new ValidateInternetConnection(Jcontext);

                isInternetPresent = vic.isConnectingToInternet();

                // When offline, the Toast shows and the dialog stays open for another try.
                if (!isInternetPresent) {
                    // Internet Connection is not present
                    Toast.makeText(Jcontext,
                            R.string.offline, Toast.LENGTH_SHORT).show();


                } else if (isInternetPresent) {
                    try {
                        // The address must be non-empty and pass Features.isEmailValid before any
                        // request is sent; otherwise the error shows on the input layout and the
                        // dialog stays open.
                        if (!forgot_email.getText().toString().isEmpty() && new Features(Jcontext).isEmailValid(forgot_email.getText().toString())) {
                            upload_forgotpassword(forgot_email.getText().toString());
                            closeDialog.dismiss();

                        } else {
                            emaillayout.setErrorEnabled(true);
                            emaillayout.setError("Please provide a valid Email");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }
        });


    }


    /**
     * Shows a waiting alert, then posts the address as the "email" form field; the callback
     * chooses one of three outcomes.
     */
    private void upload_forgotpassword(final String email) {
        new Features(Jcontext).Alert_dialog("Password Reset", "Please wait for a confirmation message");
        Ion.with(Jcontext).load("http://api.example/Samantha/Mobile/Scripts/forgotpassword.php")
                .setBodyParameter("email", email)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // The reply is trimmed so that one with surrounding whitespace, such as a
                        // trailing newline, still counts as success; the null check comes first
                        // because the trim would fail on a null result.
                        if (result != null && new Matcher().isTextEquals(result.trim(), "success")) {
                            try {
                                new Features(Jcontext).Alert_dialog("Password Reset", "An email has been sent to: \n" + email);
                                Toast.makeText(Jcontext, "An email has been sent to: \n" + email, Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {

                            }

                        } else if (e != null) {
                            // Reached only when there was no success reply and Ion reported an
                            // exception, which is treated as a connection problem.
                            Toast.makeText(Jcontext, R.string.offline, Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other case with no exception, including a non-success reply, is
                            // taken to mean the address is unknown.
                            new Features(Jcontext).Alert_dialog("Password Reset", "The email does not exist");
                            Toast.makeText(Jcontext, "The email does not exist" + email, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * Compares the typed text with a fixed literal; a match grants admin power, marks the user
     * logged in and opens MainActivity, and any other text closes the dialog and shows a rejection
     * on LoginActivity's static email view.
     */
    private void executeliveadmin(String editbody, AlertDialog closeDialog) {
        if (TextUtils.equals(editbody, "(0)(0)")) {
            Snackbar.make(LoginActivity.email, "Welcome Admin", Snackbar.LENGTH_LONG)
                    .show();
            SamanthaPrefs prefs = new SamanthaPrefs(Jcontext);
            prefs.setadminpower(true);
            prefs.setuserLogedin(true);
            Intent intent = new Intent(Jcontext, MainActivity.class);
            Jcontext.startActivity(intent);

        } else {
            closeDialog.dismiss();
            Snackbar.make(LoginActivity.email, ":( Not an Admin", Snackbar.LENGTH_LONG)
                    .show();
        }


    }


    /**
     * Both paths request GET_ACCOUNTS with request code 100 through the Activity behind Jcontext;
     * the answer arrives in that Activity's permission result callback, matched by this code.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) Jcontext,
                Manifest.permission.GET_ACCOUNTS)) {
            ActivityCompat.requestPermissions((Activity) Jcontext, new String[]{
                    Manifest.permission.GET_ACCOUNTS}, 100);
            return;

        } else {
            ActivityCompat.requestPermissions((Activity) Jcontext, new String[]{
                    Manifest.permission.GET_ACCOUNTS}, 100);
        }
    }
}
