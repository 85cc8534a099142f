/*
 * Drives the Secrets screen end to end under Robolectric. Each test logs in, opens SecretsActivity
 * through MainActivity's drawer, and works its dialogs by looking up views in the latest shown
 * dialog and clicking them. Results are checked in three places: the SQLite table read through
 * CrudeSecrets, the on-screen list and toasts, and the rows StubServer has received. View, Edit
 * and Delete all go through the same password dialog, reached by choose(), so card actions need
 * add, then choose, then password, in that order. The helpers idle the main looper after the
 * clicks whose results they read, so posted dialog and list work has run before the next lookup.
 */
package com.a.v.e.eva;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Activities.SecretsActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.Models.SecretArrayModel;
import com.a.v.e.eva.Fragments.AKDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Secrets, from the drawer's Secrets item, and AKDialogFragment. */
@RunWith(RobolectricTestRunner.class)
public class SecretsTest extends AppTest {

    /**
     * Application context, used to open CrudeSecrets and CrudeDeleted directly and to reach the
     * clipboard service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks queued on the main looper, so work the app has posted, such as showing a
     * dialog or updating the list, has happened before the next lookup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged in, MainActivity's drawer: Secrets. */
    private SecretsActivity secrets() {
        // The login has to come before MainActivity is built. StartLoginTest shows that a
        // MainActivity built with nothing stored finishes and starts LoginActivity instead.
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_secrets, 0);
        // The drawer item starts an intent rather than changing the screen in place. That intent
        // is taken off the shadow and used to build SecretsActivity, so the activity gets the same
        // extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SecretsActivity.class.getName(), started.getComponent().getClassName());
        SecretsActivity activity = Robolectric.buildActivity(SecretsActivity.class, started).setup().get();
        idle();
        return activity;
    }

    /**
     * Sets all four fields of a secret form. type is the spinner position: position 0 fails the
     * type check, and position 1 is saved as "Email".
     */
    private static void fill(Dialog d, int type, String name, String secret, String repeat) {
        ((Spinner) d.findViewById(R.id.spn_secret_type)).setSelection(type);
        ((EditText) d.findViewById(R.id.edt_account_name)).setText(name);
        ((EditText) d.findViewById(R.id.edt_secret)).setText(secret);
        ((EditText) d.findViewById(R.id.edt_repeat)).setText(repeat);
    }

    /**
     * Returns the TextInputLayout's error as a String, or null when no error is set, so it can be
     * compared with assertEquals.
     */
    private static String error(Dialog d, int layoutId) {
        CharSequence e = ((TextInputLayout) d.findViewById(layoutId)).getError();
        return e == null ? null : e.toString();
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** FAB, form filled with type Email (entry 1), Save. */
    private static void add(SecretsActivity activity, String name, String secret) {
        activity.findViewById(R.id.secret_fab).performClick();
        // No idle comes between the FAB click and getLatestDialog, so the add dialog has to be
        // shown by the click itself.
        Dialog d = ShadowDialog.getLatestDialog();
        fill(d, 1, name, secret, secret);
        tap(d, R.id.btn_dialog_positive);
    }

    /** A card's Edit, then View (llt_view_sec), Edit or Delete: the password dialog. */
    private static Dialog choose(SecretsActivity activity, int option) {
        RecyclerView list = activity.findViewById(R.id.secret_recycler);
        // A RecyclerView that has not been measured and laid out has no view holders, and
        // findViewHolderForAdapterPosition returns null. A 1080 by 1920 box is large enough to
        // hold the first card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the only card, since each test adds exactly one secret. Its Edit button
        // opens a menu dialog, and the option id is then clicked in that dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
        // After idling, the latest dialog is the one the option opened, which is the password
        // check for all three options used.
        return ShadowDialog.getLatestDialog();
    }

    private static void password(Dialog d, String password) {
        ((EditText) d.findViewById(R.id.edt_user_password)).setText(password);
        tap(d, R.id.btn_dialog_positive);
    }

    /**
     * Fails unless the table holds exactly one secret, which also catches a save or an edit that
     * writes a second row.
     */
    private SecretArrayModel only() {
        List<SecretArrayModel> all = new CrudeSecrets(app).GET_ALL_SECRETS();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void fabAddsEncryptedSecretAndUploadsIt() throws Exception {
        SecretsActivity activity = secrets();
        add(activity, "me@example.com", "s3cret!");

        SecretArrayModel s = only();
        assertEquals("Email", s.Secret_type);
        assertEquals("me@example.com", s.Account_name);
        // The stored Secret must differ from the typed text, so the table holds an encoded form
        // rather than the plain secret.
        assertNotEquals("s3cret!", s.Secret);
        assertEquals("Secret Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.secret_recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.llt_no_secrets).getVisibility()); // "No secrets yet"

        // The upload finishes asynchronously, so the test waits for the server to hold one row
        // before reading it.
        idleUntil(() -> StubServer.rows("secrets").size() == 1);
        Map<String, String> row = StubServer.rows("secrets").get(0);
        assertEquals(s.Secret_u_id, row.get("secret_id"));
        // The server receives the same stored form as SQLite, not the plain text typed into the
        // form.
        assertEquals(s.Secret, row.get("secret"));
        assertEquals("2", row.get("user_id"));
    }

    /** Type, account name, then the repeat, each checked in turn; nothing is stored. */
    @Test
    public void secretFormChecksTypeNameAndRepeat() {
        SecretsActivity activity = secrets();
        activity.findViewById(R.id.secret_fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();

        // One dialog is reused for every attempt: a failed Save leaves it open, and fill
        // overwrites all fields each time. Type position 0 is rejected with a toast first.
        fill(d, 0, "me@example.com", "a", "a");
        tap(d, R.id.btn_dialog_positive);
        assertEquals("Please select Secret type", ShadowToast.getTextOfLatestToast());

        // With a valid type, an empty account name is caught next, reported as an error on its own
        // field rather than as a toast.
        fill(d, 1, "", "a", "a");
        tap(d, R.id.btn_dialog_positive);
        assertEquals("Please provide An Account name", error(d, R.id.tl_accountname));

        // A repeat that differs from the secret is reported on the repeat field.
        fill(d, 1, "me@example.com", "a", "b");
        tap(d, R.id.btn_dialog_positive);
        assertEquals("Secret Does not match", error(d, R.id.lt_repeat_secret));

        assertTrue(d.isShowing());
        assertEquals(0, new CrudeSecrets(app).GET_ALL_SECRETS().size());
    }

    /** View is behind the password: empty and wrong ones show an error, the right one the secret. */
    @Test
    public void viewNeedsPasswordThenShowsAndCopiesSecret() {
        SecretsActivity activity = secrets();
        add(activity, "me@example.com", "s3cret!");
        Dialog check = choose(activity, R.id.llt_view_sec);

        // Empty and wrong passwords give different errors on the same field. The dialog stays up,
        // and no new dialog is shown on top of it.
        password(check, "");
        assertEquals("Please provide your password", error(check, R.id.til_user_password));
        password(check, "wrong");
        assertEquals("Please provide a valid password", error(check, R.id.til_user_password));
        assertTrue(check.isShowing());
        assertEquals(check, ShadowDialog.getLatestDialog());

        // The accepted password is the logged-in account's password. The dialog that opens next
        // shows the decoded secret.
        password(check, "jamie1234");
        Dialog view = ShadowDialog.getLatestDialog();
        assertEquals("s3cret!", ((TextView) view.findViewById(R.id.txv_secrets)).getText().toString());
        // The view dialog's positive button puts the secret on the system clipboard and shows a
        // toast.
        tap(view, R.id.btn_positive);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Secret copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editChangesSecret() throws Exception {
        SecretsActivity activity = secrets();
        add(activity, "me@example.com", "s3cret!");
        // The stored form before editing, kept to prove that the edit rewrote it.
        String before = only().Secret;
        // Edit also passes the password check. After it, the latest dialog is the edit form,
        // filled in with the saved values.
        password(choose(activity, R.id.llt_edt_sec), "jamie1234");

        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("me@example.com", ((EditText) edit.findViewById(R.id.edt_account_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_account_name)).setText("you@example.com");
        ((EditText) edit.findViewById(R.id.edt_secret)).setText("n3w!");
        ((EditText) edit.findViewById(R.id.edt_repeat)).setText("n3w!");
        tap(edit, R.id.btn_dialog_positive);

        SecretArrayModel s = only();
        assertEquals("you@example.com", s.Account_name);
        // The type is not touched in the edit form and must stay as it was saved.
        assertEquals("Email", s.Secret_type);
        assertNotEquals(before, s.Secret);
        assertFalse(edit.isShowing());
        // An edit updates the server row in place: the count stays at 1 while that row's
        // account_name changes.
        idleUntil(() -> StubServer.rows("secrets").size() == 1
                && "you@example.com".equals(StubServer.rows("secrets").get(0).get("account_name")));

        // Viewing again decodes the new stored form, which shows the edit stored the new secret.
        password(choose(activity, R.id.llt_view_sec), "jamie1234");
        assertEquals("n3w!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txv_secrets)).getText().toString());
    }

    @Test
    public void deleteRemovesSecretEverywhere() throws Exception {
        SecretsActivity activity = secrets();
        add(activity, "me@example.com", "s3cret!");
        // Waiting for the upload first means the server holds a row for the delete to remove.
        idleUntil(() -> StubServer.rows("secrets").size() == 1);
        String id = only().Secret_u_id;
        password(choose(activity, R.id.llt_dele_sec), "jamie1234");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0, new CrudeSecrets(app).GET_ALL_SECRETS().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llt_no_secrets).getVisibility());
        // The deletion also writes a CrudeDeleted record with module "secrets" and the secret's
        // id. This is the kind of record SynsDelets uploads in SyncTest.
        assertEquals("secrets", new CrudeDeleted(app).GET_ALL().get(0).module_name);
        assertEquals(id, new CrudeDeleted(app).GET_ALL().get(0).item_id);
        // The server row disappears only later, so the test waits for it.
        idleUntil(() -> StubServer.rows("secrets").isEmpty());
    }

    /** AKDialogFragment: Save checks type, account name, secret and repeat in that order; Close dismisses. */
    @Test
    public void akDialogChecksInOrderAndCloses() {
        SecretsActivity activity = secrets();
        AKDialogFragment fragment = new AKDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "ak");
        idle();
        Dialog d = fragment.getDialog();

        // Each step makes one more field valid, so each error seen belongs to the first check that
        // still fails.
        fill(d, 0, "", "", "");
        // Save and Close are menu items handled through the activity, so they are clicked via the
        // activity's shadow and not on a dialog view.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Please select Secret type", ShadowToast.getTextOfLatestToast());

        fill(d, 1, "", "", "");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Please provide An Account name", error(d, R.id.tl_accountname));

        fill(d, 1, "me@example.com", "", "");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Please provide your secret", error(d, R.id.til_secret));

        fill(d, 1, "me@example.com", "a", "b");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Secret Does not match", error(d, R.id.lt_repeat_secret));

        fill(d, 1, "me@example.com", "a", "a");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Once every check passes, Save shows "Done". This test reads no table, so it does not
        // show whether anything was stored.
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // android.R.id.home acts as Close: after idling, the fragment is gone from the fragment
        // manager.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ak"));
    }
}
