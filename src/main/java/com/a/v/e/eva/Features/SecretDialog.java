/*
 * Builds the alert dialogs used to view, create, edit and delete a stored secret record,
 * persisting through CrudeSecrets and pushing changes with the sync classes. The record viewed,
 * edited or deleted is the one whose id SamanthaPrefs holds as the selected secret id, which the
 * caller sets beforehand; save and cancel paths reset it to an empty string. Secret text is
 * encrypted with the shared Encryption instance before storage and decrypted the same way for
 * display. MainDialog and Edit_Secret bind the view fields that save_secret, update_secret and
 * showpass read, so one of them must run first on the same instance.
 */
package com.a.v.e.eva.Features;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSpinner;
import android.text.ClipboardManager;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.v.e.eva.Activities.SecretsActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.SecretArrayModel;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.a.v.e.eva.Synsing.SynsSecrets;

import java.util.ArrayList;

import se.simbio.encryption.Encryption;

public class SecretDialog {
    /**
     * These view fields are bound by MainDialog or Edit_Secret; each call rebinds them to its
     * newly inflated layout, so they refer to the most recent input dialog opened on this
     * instance.
     */
    AppCompatSpinner spiner;
    TextInputLayout acountnamelayout;
    EditText acountname;
    TextInputLayout secretlayout;
    EditText secret;
    TextView tsecrettye;
    EditText details;
    AppCompatImageButton reveal;
    TextInputLayout repeatsecretlayout;
    EditText repeat_secret;

    /**
     * Reveal-button click counter for showpass: 0 means masked, 1 means shown in plain text; it
     * returns to 0 on the second click.
     */
    private int Count;
    Context Jcontext;
    /**
     * Two Matcher instances: mach is used by the input dialogs' validation, match by
     * View_UserData.
     */
    Matcher mach = new Matcher();
    Matcher match = new Matcher();

    String key = "KEY_PLACEHOLDER";
    String salt = "SALT_PLACEHOLDER";
    byte[] iv = new byte[16];
    /**
     * Built once per instance from key, salt and iv; the same instance encrypts in save_secret and
     * update_secret and decrypts in View_UserData and Edit_Secret, so stored secrets only read
     * back when written with the same three values.
     */
    Encryption encryption = Encryption.getDefault(key, salt, iv);


    /**
     * Decrypted secret of the record last shown by View_UserData, handed to the clipboard by its
     * copy button; it keeps its previous value when no record is found.
     */
    public String SECRET = "";
    public SecretDialog(Context context){
        Jcontext = context;
    }

    /**
     * Read-only dialog for the selected secret, with a button that copies its decrypted text to
     * the clipboard.
     */
    public void View_UserData(){
        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        LayoutInflater li = LayoutInflater.from(Jcontext);
        View view = li.inflate(R.layout.secret_data_dialog, null);
        bld.setView(view);

        ImageView icon = view.findViewById(R.id.ico_secret_icon);
        TextView secrettype = view.findViewById(R.id.txv_secret_type);
        TextView Accountname = view.findViewById(R.id.txv_accountname);
        TextView Acountdetails = view.findViewById(R.id.txv_account_details);
        TextView Secrets = view.findViewById(R.id.txv_secrets);

        Button cancell = view.findViewById(R.id.btn_negative);
        Button copysecret = view.findViewById(R.id.btn_positive);

        // The dialog is shown before the views are filled so its handle exists for the button
        // listeners; setting text afterwards still updates the visible views.
        final AlertDialog closeDialog = bld.show();
        //get the selected secret
        ArrayList<SecretArrayModel> arrays = new CrudeSecrets(Jcontext).GET_Specific_SECRETS(new SamanthaPrefs(Jcontext).GetSecretId());
        // Every matching row overwrites the same views and SECRET, so if the id matched several
        // rows the last one is displayed and copied; with no match the layout defaults stay and
        // SECRET is unchanged.
        for (int v = 0; v < arrays.size(); v++){
            //pick photo according to category
            if (match.isTextEquals(arrays.get(v).Secret_type, "Email")){
                icon.setImageResource(R.drawable.ic_secret_emaill);
            }else if (match.isTextEquals(arrays.get(v).Secret_type, "Debit Card")){
                icon.setImageResource(R.drawable.ic_secret_debid);
            }else if (match.isTextEquals(arrays.get(v).Secret_type, "Cpanel")){
                icon.setImageResource(R.drawable.ic_secret_cpanel);
            }else if (match.isTextEquals(arrays.get(v).Secret_type, "Other")){
                icon.setImageResource(R.drawable.ic_secret_other);
            }else if (match.isTextEquals(arrays.get(v).Secret_type, "Bank Accounts")){
                icon.setImageResource(R.drawable.ic_secret_bank);
            }else if (match.isTextEquals(arrays.get(v).Secret_type, "Social Media")){
                icon.setImageResource(R.drawable.ic_secret_socialmedia);
            }
            secrettype.setText(arrays.get(v).Secret_type);
            Accountname.setText(arrays.get(v).Account_name);
            // Empty fields get a placeholder message instead of blank text; the secret is
            // decrypted only for display and the stored value stays encrypted.
            Acountdetails.setText(match.isTextsEmpty(arrays.get(v).Account_details) ? "NO Details found" : arrays.get(v).Account_details);
            Secrets.setText(match.isTextsEmpty(arrays.get(v).Secret) ? "NO Secret Stored" : encryption.decryptOrNull(arrays.get(v).Secret));
            //keep the decrypted secret for copying
            SECRET = encryption.decryptOrNull(arrays.get(v).Secret);
        }


        //closes dialog
        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
            }
        });
        copysecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClipboard(SECRET);
                Toast.makeText(Jcontext, "Secret copied to clipboard", Toast.LENGTH_SHORT).show();
                closeDialog.dismiss();
            }
        });
        closeDialog.show();
    }

    /**
     * Dialog for creating a new secret; validation runs on OK, and the dialog stays open until the
     * input passes or the user cancels.
     */
    public void MainDialog(){
        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        LayoutInflater li = LayoutInflater.from(Jcontext);
        View view = li.inflate(R.layout.secret_dialog, null);
        bld.setView(view);
        //contents on dialog
        spiner = view.findViewById(R.id.spn_secret_type);
        acountnamelayout = view.findViewById(R.id.tl_accountname);
        acountname = view.findViewById(R.id.edt_account_name);
        secretlayout = view.findViewById(R.id.til_secret);
        secret = view.findViewById(R.id.edt_secret);
        details = view.findViewById(R.id.edt_account_details);
        reveal = view.findViewById(R.id.btn_reveal);
        repeatsecretlayout = view.findViewById(R.id.lt_repeat_secret);
        repeat_secret = view.findViewById(R.id.edt_repeat);
        Button ok = view.findViewById(R.id.btn_dialog_positive);
        Button cancel = view.findViewById(R.id.btn_dialog_negative);

        final AlertDialog closeDialog = bld.show();

        // The field starts masked with the hidden-state icon, matching showpass when Count is 0.
        reveal.setBackgroundResource(R.drawable.ic_action_action_visibility_off);
        secret.setTransformationMethod(new PasswordTransformationMethod());

        //reveal password...
        reveal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpass();
            }
        });



        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a real type must be selected instead of the spinner's
                // placeholder entry, then an account name is required, then the repeat field must
                // match only if a secret was typed. For example secret "abc" with repeat "abd"
                // sets the mismatch error and keeps the dialog open, while an empty secret saves
                // with no repeat check.
                if (mach.isTextEquals(spiner.getSelectedItem().toString(), "*Secret type*")){
                    Toast.makeText(Jcontext, "Please select Secret type", Toast.LENGTH_SHORT).show();
                }else {
                    if (mach.isTextsEmpty(acountname.getText().toString())){
                        acountnamelayout.setErrorEnabled(true);
                        acountnamelayout.setError("Please provide An Account name");
                    }else {
                        if (!mach.isTextsEmpty(secret.getText().toString())) {
                            if (mach.isTextNotEquals(secret.getText().toString(), repeat_secret.getText().toString())) {
                                repeatsecretlayout.setErrorEnabled(true);
                                repeatsecretlayout.setError("Secret Does not match");
                            } else {
                                save_secret();
                                closeDialog.dismiss();
                            }
                        } else {
                            save_secret();
                            closeDialog.dismiss();
                        }
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
                new SamanthaPrefs(Jcontext).SetSecretId("");
            }
        });
    }

    /**
     * Persists the dialog's input as a new row, then uploads, refreshes the list and clears the
     * selected id, in that order.
     */
    private void save_secret(){
        SecretArrayModel secrets = new SecretArrayModel();
        // The unique id is the current System.nanoTime value as a decimal string.
        secrets.Secret_u_id = String.valueOf(System.nanoTime());
        secrets.Secret_type = spiner.getSelectedItem().toString();
        secrets.Account_name = acountname.getText().toString();
        secrets.Account_details = details.getText().toString();
        // Only the secret text is encrypted; type, account name and details are stored as typed.
        // An empty secret is encrypted too, not skipped.
        secrets.Secret = encryption.encryptOrNull(secret.getText().toString());
        secrets.Timestamp = new Features(Jcontext).getTimeDate();

        // The row is inserted locally before upload_secrets runs, so it already exists locally
        // when the upload starts.
        new CrudeSecrets(Jcontext).INSERT_SECRET(secrets);
        new SynsSecrets(Jcontext).upload_secrets();
        // Refreshes through the static adapter on SecretsActivity, so that adapter must already be
        // set when saving; a null adapter makes this line throw NullPointerException.
        SecretsActivity.secretAdapter.refreshsecrets();
        new SamanthaPrefs(Jcontext).SetSecretId("");
        Toast.makeText(Jcontext, "Secret Saved Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles masking on each call. Count 0 becomes 1 and shows plain text with the view icon;
     * Count 1 becomes 2, masks again with the hidden icon and resets to 0. Requires secret and
     * reveal to have been bound by MainDialog or Edit_Secret.
     */
    public void showpass(){
        Count++;
        switch (Count){
            case 1:{
                secret.setTransformationMethod(null);
                reveal.setBackgroundResource(R.drawable.ic_action_view);
                break;
            }
            case 2:{
                secret.setTransformationMethod(new PasswordTransformationMethod());
                reveal.setBackgroundResource(R.drawable.ic_action_action_visibility_off);
                Count = 0;
                break;
            }
        }
    }

    /**
     * Reuses the create layout to edit the selected secret, prefilled from storage, with the type
     * selector hidden.
     */
    public void Edit_Secret(){
        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        LayoutInflater li = LayoutInflater.from(Jcontext);
        View view = li.inflate(R.layout.secret_dialog, null);
        bld.setView(view);
        //contents on dialog
        RelativeLayout layout_secret_type = view.findViewById(R.id.rtl_secret_type);
        spiner = view.findViewById(R.id.spn_secret_type);
        acountnamelayout = view.findViewById(R.id.tl_accountname);
        acountname = view.findViewById(R.id.edt_account_name);
        secretlayout = view.findViewById(R.id.til_secret);
        secret = view.findViewById(R.id.edt_secret);
        tsecrettye = view.findViewById(R.id.txv_secret_type);
        details = view.findViewById(R.id.edt_account_details);
        reveal = view.findViewById(R.id.btn_reveal);
        repeatsecretlayout = view.findViewById(R.id.lt_repeat_secret);
        repeat_secret = view.findViewById(R.id.edt_repeat);
        Button ok = view.findViewById(R.id.btn_dialog_positive);
        Button cancel = view.findViewById(R.id.btn_dialog_negative);

        final AlertDialog closeDialog = bld.show();

        reveal.setBackgroundResource(R.drawable.ic_action_action_visibility_off);
        secret.setTransformationMethod(new PasswordTransformationMethod());

        //get informations to be edited
        ArrayList<SecretArrayModel> arrays = new CrudeSecrets(Jcontext).GET_Specific_SECRETS(new SamanthaPrefs(Jcontext).GetSecretId());
        for (int v = 0; v < arrays.size(); v++){
            // The type selector is hidden, but its selection is still set to the stored type so
            // that the OK check below compares against that type rather than the spinner's initial
            // item.
            layout_secret_type.setVisibility(View.GONE);
            spiner.setVisibility(View.GONE);
            // Assumes the spinner's adapter is an ArrayAdapter containing the stored type string.
            spiner.setSelection(((ArrayAdapter) spiner.getAdapter()).getPosition(arrays.get(v).Secret_type));
            acountname.setText(arrays.get(v).Account_name);
            details.setText(arrays.get(v).Account_details);
            // Both secret fields get the same decrypted value, so the repeat check passes unless
            // the user changes only one of them.
            secret.setText(encryption.decryptOrNull(arrays.get(v).Secret));
            repeat_secret.setText(encryption.decryptOrNull(arrays.get(v).Secret));
        }

        //reveal password
        reveal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpass();
            }
        });

        // Same validation order as MainDialog. Here the list refresh follows dismiss because
        // update_secret, unlike save_secret, does not refresh. The selected id is not cleared
        // after a successful edit.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mach.isTextEquals(spiner.getSelectedItem().toString(), "*Secret type*")){
                    Toast.makeText(Jcontext, "Please select Secret type", Toast.LENGTH_SHORT).show();
                }else {
                    if (mach.isTextsEmpty(acountname.getText().toString())){
                        acountnamelayout.setErrorEnabled(true);
                        acountnamelayout.setError("Please provide An Account name");
                    }else {
                        if (!mach.isTextsEmpty(secret.getText().toString())) {
                            if (mach.isTextNotEquals(secret.getText().toString(), repeat_secret.getText().toString())) {
                                repeatsecretlayout.setErrorEnabled(true);
                                repeatsecretlayout.setError("Secret Does not match");
                            } else {
                                update_secret();
                                closeDialog.dismiss();
                                SecretsActivity.secretAdapter.refreshsecrets();
                            }
                        } else {
                            update_secret();
                            closeDialog.dismiss();
                            SecretsActivity.secretAdapter.refreshsecrets();
                        }
                    }
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
                clearjunk();
            }
        });

    }

    /**
     * Updates the selected row's account name, details and re-encrypted secret; no type is passed
     * to UPDATE. The local update runs before upload_secrets.
     */
    private void update_secret(){
        new CrudeSecrets(Jcontext).UPDATE(new SamanthaPrefs(Jcontext).GetSecretId(),acountname.getText().toString(), details.getText().toString(), encryption.encryptOrNull(secret.getText().toString()));
        new SynsSecrets(Jcontext).upload_secrets();
    }

    /**
     * Resets the selected secret id to an empty string; used by the edit dialog's cancel.
     */
    public void clearjunk(){
        new SamanthaPrefs(Jcontext).SetSecretId("");
    }

    /**
     * Asks for confirmation, then records a pending deletion and removes the selected secret from
     * the local table.
     */
    public void Delete_Secret(){
        AlertDialog.Builder alert = new AlertDialog.Builder(Jcontext);
        alert.setTitle("Delete Secret");
        alert.setMessage("Are you sure u want to Delete Secret");
        alert.setCancelable(true);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //mark for deletion
                DeletedArraymodel delete = new DeletedArraymodel();
                delete.user_id = new SamanthaPrefs(Jcontext).GetUserId();
                delete.unique_id = String.valueOf(System.nanoTime());
                delete.module_name = "secrets";
                delete.item_id = new SamanthaPrefs(Jcontext).GetSecretId();

                new CrudeDeleted(Jcontext).INSERT(delete);

                // The selected id is read from preferences separately for the record and for the
                // delete, and is not cleared afterwards.
                new CrudeSecrets(Jcontext).DELETE_SECRET(new SamanthaPrefs(Jcontext).GetSecretId());
                new SynsDelets(Jcontext).upload_deleted();
                SecretsActivity.secretAdapter.refreshsecrets();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel still refreshes the list before closing the dialog.
                SecretsActivity.secretAdapter.refreshsecrets();
                dialog.cancel();
            }
        });
        alert.show();
    }


    @SuppressWarnings("deprecation")
    private void setClipboard(String text) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) Jcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) Jcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }
}
