/*
 * Exercises screens and receivers outside the main pager. These are the report dialog and its
 * upload, the about screen, the share chooser, the SMS receiver with and without Bluetooth,
 * FragmentNavigatorActivity's choice of page and TestActivity's record list. Drawer actions go
 * through mainScreen, which logs in, builds MainActivity and drains its startup intents;
 * openReport builds on it and returns the report dialog. Server effects are read from StubServer's
 * reports table, local ones from CrudeReminder and CrudeDeleted, and feedback from toasts and the
 * TextToSpeech shadow. The sms helper builds a raw PDU, so the receiver decodes a message just as
 * it would from the radio.
 */
package com.a.v.e.eva;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a.v.e.eva.Activities.AboutActivity;
import com.a.v.e.eva.Activities.FragmentNavigatorActivity;
import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Fragments.FragmentLists;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Fragments.FragmentSecrets;
import com.a.v.e.eva.Tests.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report a problem, about, share, SMS, FragmentNavigatorActivity, TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest extends AppTest {

    @Test
    public void reportIsSentToTheServer() throws Exception {
        Dialog report = openReport();
        // Ticking the crash box sends its label in the crushing field, while the unticked freezing
        // box sends no field at all.
        report.findViewById(R.id.cbx_crush).performClick();
        ((EditText) report.findViewById(R.id.edt_report_other)).setText("Screen goes blank");
        report.findViewById(R.id.btn_report_send).performClick();

        // The send finishes later with a toast, so the test waits for that text before reading the
        // table.
        idleUntil(() -> "report submitted Successfully saved".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> reports = StubServer.rows("reports");
        assertEquals(1, reports.size());
        assertEquals("App crushes", reports.get(0).get("crushing"));
        assertNull(reports.get(0).get("freezing"));
        assertEquals("Screen goes blank", reports.get(0).get("other_issue"));
        assertEquals("2", reports.get(0).get("user_id"));
        // The version matches the one the about screen shows.
        assertEquals("3.0.3", reports.get(0).get("app_version"));
        // A successful send closes the dialog.
        assertFalse(report.isShowing());
    }

    @Test
    public void reportWithoutTextSaysNone() throws Exception {
        // An empty other-issue field is sent as the word none rather than as an empty value.
        openReport().findViewById(R.id.btn_report_send).performClick();

        idleUntil(() -> StubServer.rows("reports").size() == 1);
        assertEquals("none", StubServer.rows("reports").get(0).get("other_issue"));
    }

    @Test
    public void reportOfflineIsNotSent() throws Exception {
        Dialog report = openReport();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is marked disconnected after the dialog is open, so only the send sees no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        report.findViewById(R.id.btn_report_send).performClick();

        // The toast is raised at once on tap.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The short sleep and idle give any background send time to land before the table is
        // checked for zero rows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StubServer.rows("reports").size());
    }

    @Test
    public void aboutShowsNameVersionAndYear() {
        // The year is read on both sides of the build, so the check holds even when the run
        // crosses midnight into a new year.
        int before = Calendar.getInstance().get(Calendar.YEAR);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        int after = Calendar.getInstance().get(Calendar.YEAR);

        assertEquals("Samantha v3.0.3", ((TextView) about.findViewById(R.id.txt_about_app_v)).getText().toString());
        String copyright = ((TextView) about.findViewById(R.id.txt_about_copyright)).getText().toString();
        assertTrue(copyright, copyright.equals("\u00a9 " + before + " Samantha, All Rights Reserved")
                || copyright.equals("\u00a9 " + after + " Samantha, All Rights Reserved"));
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        MainActivity main = mainScreen();
        drawer(main, R.id.nav_share);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries its own title, apart from the subject and text of the wrapped share
        // intent.
        assertEquals("Share Samantha with friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Samantha", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Samantha:Your everyday pocket assistant for keeping your notes,Shopping lists,ideas and more"));
    }

    @Test
    public void incomingSmsIsToasted() {
        // The broadcast reaches whatever receiver the app registers for SMS_RECEIVED, and idling
        // the looper delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("+15551234567", "Meet at noon"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Meet at noon", ShadowToast.getTextOfLatestToast());
        // With Bluetooth off by default, no TextToSpeech is created and only the toast announces
        // the message.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void withBluetoothOnTheSmsSenderIsSpoken() {
        // Turning the default Bluetooth adapter on makes the receiver speak the sender as well.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RuntimeEnvironment.getApplication().sendBroadcast(sms("+15551234567", "Meet at noon"));
        shadowOf(Looper.getMainLooper()).idle();

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never calls onInit by itself, so the test fires SUCCESS to let the receiver
        // speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Sir you have an incoming message from +15551234567", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void fragmentNavigatorShowsTheReminders() {
        loggedIn();
        ReminderArraymodel reminder = new ReminderArraymodel();
        reminder.u_id = "r1";
        reminder.tittle = "Call the bank";
        reminder.active = "pending";
        new CrudeReminder(RuntimeEnvironment.getApplication()).INSERT(reminder);

        // With no FRAG_IDS extra, the navigator shows the reminders page. Its row 0 is the
        // Upcoming Reminders header and row 1 holds the stored pending reminder's title.
        FragmentNavigatorActivity navigator = Robolectric.buildActivity(FragmentNavigatorActivity.class).setup().get();

        Fragment page = navigator.getSupportFragmentManager().findFragmentById(R.id.output);
        assertTrue(page instanceof FragmentReminders);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rcv_reminder_list);
        assertEquals("Upcoming Reminders", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txv_reminder_indicator)).getText().toString());
        assertEquals("Call the bank", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.txv_secret_type)).getText().toString());
    }

    /** The FRAG_IDS extra names the page: 2 notes, 3 lists, 4 secrets. */
    @Test
    public void fragmentNavigatorShowsThePageTheExtraNames() {
        loggedIn();
        // pages[id - 2] maps extra 2 to notes, 3 to lists and 4 to secrets.
        Class<?>[] pages = {FragmentNotes.class, FragmentLists.class, FragmentSecrets.class};
        for (int id = 2; id <= 4; id++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentNavigatorActivity.class)
                    .putExtra("FRAG_IDS", id);
            FragmentNavigatorActivity navigator = Robolectric.buildActivity(FragmentNavigatorActivity.class, intent).setup().get();
            Fragment page = navigator.getSupportFragmentManager().findFragmentById(R.id.output);
            assertEquals(pages[id - 2], page.getClass());
        }
    }

    @Test
    public void testActivityListsTheStoredRecords() {
        loggedIn();
        DeletedArraymodel record = new DeletedArraymodel();
        record.user_id = "2";
        record.module_name = "notes";
        record.item_id = "n1";
        new CrudeDeleted(RuntimeEnvironment.getApplication()).INSERT(record);

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The stored record's module, item id and user id fill the first row's three text views.
        View item = row((RecyclerView) test.findViewById(R.id.testing_recycler), 0);
        assertEquals("notes", ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertEquals("n1", ((TextView) item.findViewById(R.id.item_id)).getText().toString());
        assertEquals("2", ((TextView) item.findViewById(R.id.user)).getText().toString());
    }

    @Test
    public void testActivityFabStoresOneDeletedRecordPerTap() {
        loggedIn();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Each tap stores one deleted record for module lists under user 2, so two taps make two
        // records.
        test.findViewById(R.id.fab_main).performClick();
        test.findViewById(R.id.fab_main).performClick();

        ArrayList<DeletedArraymodel> records = new CrudeDeleted(test).GET_ALL();
        assertEquals(2, records.size());
        for (DeletedArraymodel record : records) {
            assertEquals("lists", record.module_name);
            assertEquals("2", record.user_id);
        }
    }

    private MainActivity mainScreen() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private Dialog openReport() {
        // Builds a logged-in main screen and opens the report from its drawer; the newest dialog
        // is the report.
        drawer(mainScreen(), R.id.nav_report);
        return ShadowDialog.getLatestDialog();
    }

    /** An SMS_RECEIVED broadcast holding one GSM SMS-DELIVER PDU (UCS-2 text). */
    private static Intent sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        String digits = from.substring(1);
        // This length byte counts address digits, not bytes, so it is 11 for the number used in
        // these tests.
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        // Digits go two per byte with each pair swapped, and an F is added when the count is odd.
        // For +15551234567 the 11 digits become 15551234567F, so the first byte written is 0x51.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[]{0x71, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        // UCS-2 text is written as UTF-16 big-endian, and the length byte that follows counts
        // octets: Meet at noon is 12 characters, so 24.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The pdus extra holds an array of PDUs, and format 3gpp tells the platform to parse them
        // as GSM.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
