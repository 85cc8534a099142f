/*
 * Tests reminders: the add and edit dialog on the Reminders page, the grouped list, the done,
 * swipe and long-press actions, and the alarm and receivers that turn pending reminders active.
 * Reminders are either entered through the dialog or inserted with CrudeReminder before main()
 * builds the screen, so the list shows them. Results are read back through stored(), the list
 * rows, StubServer tables and the AlarmManager and NotificationManager shadows. A stored time uses
 * a one-based month, a two-digit 12-hour hour and "AM" or "PM", as at() builds it.
 */
package com.a.v.e.eva;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.Adapters.Reminder.ReminderTouchHelper;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Reminder.AlarmBackground.TheAlarm;
import com.a.v.e.eva.Reminder.MyReceiver;
import com.a.v.e.eva.Synsing.SynsReminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders on the main screen's Reminders page, the alarm and the receiver. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends AppTest {

    /**
     * The application context, shared by the database helpers, the broadcasts and the
     * system-service lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private MainActivity main() {
        loggedIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main looper is idled so that work posted while the activity was set up has run
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a reminder fixed at 07:15 AM with day 3, month 4, year 2030, in the status passed in.
     */
    private static ReminderArraymodel reminder(String id, String tittle, String active) {
        ReminderArraymodel r = new ReminderArraymodel();
        r.u_id = id;
        r.tittle = tittle;
        r.active = active;
        r.hours = "07";
        r.minutes = "15";
        r.ampm = "AM";
        r.day = 3;
        r.month = 4;
        r.years = 2030;
        return r;
    }

    /** A pending reminder at the calendar's time, stored as ReminderDialog stores one. */
    private static ReminderArraymodel at(String id, String tittle, Calendar c) {
        ReminderArraymodel r = reminder(id, tittle, "pending");
        // Calendar.MONTH counts from 0, so 1 is added; January is stored as 1.
        r.years = c.get(Calendar.YEAR);
        r.month = c.get(Calendar.MONTH) + 1;
        r.day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.HOUR is 0 at noon and midnight, which is stored as 12. For example, 16:30 gives
        // HOUR 4, stored as "04", "30", "PM"; 00:05 gives "12", "05", "AM".
        r.hours = String.format("%02d", c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR));
        r.minutes = String.format("%02d", c.get(Calendar.MINUTE));
        r.ampm = c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
        return r;
    }

    private void fireAlarm() {
        // An explicit broadcast to TheAlarm, the same component the scheduled alarm targets.
        app.sendBroadcast(new Intent(app, TheAlarm.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(Dialog dialog, int id) {
        return (EditText) dialog.findViewById(id);
    }

    private static String error(Dialog dialog, int layoutId) {
        CharSequence e = ((TextInputLayout) dialog.findViewById(layoutId)).getError();
        // Returns null when no error is set, so a missing error can be checked with assertNull.
        return e == null ? null : e.toString();
    }

    /** Taps the time field and sets the picker to hour:minute (24-hour clock). */
    private static void pickTime(Dialog dialog, int hour, int minute) {
        field(dialog, R.id.edt_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes a 24-hour clock. Picking 14 and 5 is stored as "02", "05", "PM".
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickDate(Dialog dialog, int year, int month, int day) {
        field(dialog, R.id.edt_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based here: picking 2030, 0, 15 is stored as 15-1-2030.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card of the list's row at this position, laid out. */
    private static View card(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rcv_reminder_list);
        // The list is measured and laid out at a fixed 1080x1920 so view holders exist for
        // findViewHolderForAdapterPosition. The card's left and top are then set, which the
        // long-press tests use as touch coordinates.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ReminderArraymodel stored(String id) {
        // Linear search by u_id over every stored reminder; returns null when none matches.
        for (ReminderArraymodel r : new CrudeReminder(app).GET_ALL()) {
            if (r.u_id.equals(id)) return r;
        }
        return null;
    }

    @Test
    public void fabAddsPendingReminderAndUploadsIt() throws Exception {
        main();
        FragmentReminders.reminder_fab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.edt_tittle).setText("Dentist");
        pickTime(dialog, 14, 5);
        pickDate(dialog, 2030, 0, 15);
        tap(dialog, R.id.btn_ok_dialog);

        List<ReminderArraymodel> all = new CrudeReminder(app).GET_ALL();
        assertEquals(1, all.size());
        ReminderArraymodel r = all.get(0);
        assertEquals("Dentist", r.tittle);
        assertEquals("pending", r.active);
        // The time picked as 14:05 and the date picked as 2030, month 0, day 15 come out as "02:05
        // PM 15-1-2030".
        assertEquals("02:05 PM 15-1-2030", r.hours + ":" + r.minutes + " " + r.ampm + " "
                + r.day + "-" + r.month + "-" + r.years);
        assertEquals("Reminder set successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(reminderRows().contains("Dentist"));

        // The upload completes asynchronously, so the test waits for the single server row. Its
        // u_id matches the local one and its user_id is "2".
        idleUntil(() -> StubServer.rows("reminders").size() == 1);
        Map<String, String> row = StubServer.rows("reminders").get(0);
        assertEquals(r.u_id, row.get("u_id"));
        assertEquals("Dentist", row.get("tittle"));
        assertEquals("2", row.get("user_id"));
    }

    /** Title, time and date are required in that order; each missing one gets the error. */
    @Test
    public void reminderFormRequiresTitleTimeAndDate() {
        main();
        FragmentReminders.reminder_fab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The empty form fails on the title first. Each later tap moves on to the next missing
        // field only once the one before it is filled.
        tap(dialog, R.id.btn_ok_dialog);
        assertEquals("Please add a tittle", error(dialog, R.id.til_tittle));

        field(dialog, R.id.edt_tittle).setText("Dentist");
        tap(dialog, R.id.btn_ok_dialog);
        assertEquals("Please choose the time", error(dialog, R.id.til_time));

        pickTime(dialog, 9, 0);
        tap(dialog, R.id.btn_ok_dialog);
        assertEquals("Please choose the date", error(dialog, R.id.til_date));

        // A failed check keeps the dialog open and stores nothing.
        assertTrue(dialog.isShowing());
        assertEquals(0, new CrudeReminder(app).GET_ALL().size());
    }

    /** Active, then Upcoming (pending), then Complete (inactive); any other status is left out. */
    @Test
    public void listGroupsActiveUpcomingAndComplete() {
        CrudeReminder crude = new CrudeReminder(app);
        crude.INSERT(reminder("1", "done one", "inactive"));
        crude.INSERT(reminder("2", "soon", "pending"));
        crude.INSERT(reminder("3", "now", "active"));
        crude.INSERT(reminder("4", "later", "pending"));
        // The "other" status matches no group, so "odd" does not appear in the rows below.
        crude.INSERT(reminder("5", "odd", "other"));
        main();

        // Within a group, the later insert comes first: "later" (id 4) is listed before "soon" (id
        // 2).
        assertEquals(Arrays.asList("Active Reminders", "now", "Upcoming Reminders", "later", "soon",
                "Complete Reminders", "done one"), reminderRows());
    }

    /** An edit from 04:30 PM today to 08:15 AM is stored and listed so, and alarms at 08:15 AM. */
    @Test
    public void editChangesTitleAndTime() {
        // The clock is set to 08:15, the time the edit picks, so the fireAlarm call below finds
        // the reminder due.
        atTime(8, 15);
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(Calendar.HOUR_OF_DAY, 16);
        afternoon.set(Calendar.MINUTE, 30);
        new CrudeReminder(app).INSERT(at("1", "Dentist", afternoon));
        MainActivity activity = main();
        // Row 0 is the "Upcoming Reminders" header, so the reminder's card is row 1.
        card(activity, 1).findViewById(R.id.btn_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Dentist", field(dialog, R.id.edt_tittle).getText().toString());
        field(dialog, R.id.edt_tittle).setText("Doctor");
        pickTime(dialog, 8, 15);
        tap(dialog, R.id.btn_ok_dialog);

        ReminderArraymodel r = stored("1");
        assertEquals("Doctor", r.tittle);
        assertEquals("08:15 AM", r.hours + ":" + r.minutes + " " + r.ampm);
        assertTrue(reminderRows().contains("Doctor"));
        // The card shows the stored time with " : " between hour, minute and AM/PM.
        assertEquals("08 : 15 : AM", ((TextView) card(activity, 1).findViewById(R.id.txv_set_time)).getText().toString());

        fireAlarm();
        assertEquals("active", stored("1").active);
    }

    /** Changing only the title keeps the stored time and AM/PM. */
    @Test
    public void editOfTitleOnlyKeepsTime() {
        ReminderArraymodel evening = reminder("1", "Dentist", "pending");
        // With "PM" stored, an edit that leaves the time alone must keep "PM" rather than reset it
        // to a default.
        evening.ampm = "PM";
        new CrudeReminder(app).INSERT(evening);
        MainActivity activity = main();
        card(activity, 1).findViewById(R.id.btn_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.edt_tittle).setText("Doctor");
        tap(dialog, R.id.btn_ok_dialog);

        ReminderArraymodel r = stored("1");
        assertEquals("Doctor", r.tittle);
        assertEquals("07:15 PM", r.hours + ":" + r.minutes + " " + r.ampm);
    }

    @Test
    public void doneMakesReminderInactive() {
        new CrudeReminder(app).INSERT(reminder("1", "Dentist", "active"));
        MainActivity activity = main();
        View card = card(activity, 1);
        // The llt_active panel, which holds the done button, is visible for an active reminder.
        assertEquals(View.VISIBLE, card.findViewById(R.id.llt_active).getVisibility());
        card.findViewById(R.id.btn_done).performClick();

        assertEquals("inactive", stored("1").active);
        // a group without reminders gets no header
        assertEquals(Arrays.asList("Complete Reminders", "Dentist"), reminderRows());
    }

    @Test
    public void backOnTheSwipeConfirmationKeepsTheReminderShown() {
        new CrudeReminder(app).INSERT(reminder("1", "Dentist", "pending"));
        MainActivity activity = main();
        // Row 1 is passed because row 0 is the group header.
        assertTrue(backAfterSwipeRebindsRows(new ReminderTouchHelper(activity, FragmentReminders.reminderAdapter),
                (RecyclerView) activity.findViewById(R.id.rcv_reminder_list), 1));
        assertNotNull(stored("1"));
    }

    @Test
    public void longPressDeletesReminder() throws Exception {
        new CrudeReminder(app).INSERT(reminder("1", "Dentist", "pending"));
        new CrudeReminder(app).INSERT(reminder("2", "Gym", "pending"));
        loggedIn();
        // Both reminders are uploaded first, so the server holds two rows and the deletion can be
        // seen removing one of them.
        new SynsReminder(app).upload_reminders();
        idleUntil(() -> StubServer.rows("reminders").size() == 2);
        MainActivity activity = main();

        View card = card(activity, 1); // newest first: "Gym"
        RecyclerView list = activity.findViewById(R.id.rcv_reminder_list);
        long now = SystemClock.uptimeMillis();
        // A long press is made from a single ACTION_DOWN inside the card, followed by one second
        // of looper time and no ACTION_UP.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                card.getLeft() + 5, card.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Item 0 of the options dialog leads to a confirmation whose positive button deletes
        // "Gym".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(stored("2"));
        assertNotNull(stored("1"));
        // The deletion is recorded with module "reminders". Only "Gym" leaves the server, so the
        // remaining row is u_id "1".
        assertEquals("reminders", new CrudeDeleted(app).GET_ALL().get(0).module_name);
        idleUntil(() -> StubServer.rows("reminders").size() == 1);
        assertEquals("1", StubServer.rows("reminders").get(0).get("u_id"));
    }

    @Test
    public void longPressOnAGroupHeaderOffersNoDeletion() {
        new CrudeReminder(app).INSERT(reminder("1", "Dentist", "pending"));
        MainActivity activity = main();

        View header = card(activity, 0); // "Upcoming Reminders"
        RecyclerView list = activity.findViewById(R.id.rcv_reminder_list);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                header.getLeft() + 5, header.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Pressing on the header opens no dialog, and nothing is deleted or recorded as deleted.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(stored("1"));
        assertEquals(0, new CrudeDeleted(app).GET_ALL().size());
    }

    /**
     * MainActivity arms TheAlarm every minute; when it fires at 10:30 PM, the reminder due then
     * turns active, while those at 10:30 AM that day and at 10:30 PM next month stay pending.
     */
    @Test
    public void alarmMakesDueReminderActiveAndNotifies() throws Exception {
        // The clock is put at hour 22 before main() arms the alarm, so a reminder built from the
        // current time falls in the evening.
        atHour(22);
        main();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // 60000 ms is one minute, the repeat interval of the armed alarm.
        assertEquals(60000L, alarm.getIntervalMs());
        assertEquals(TheAlarm.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Calendar now = Calendar.getInstance();
        new CrudeReminder(app).INSERT(at("1", "Dentist", now));
        // The clock moves back 12 hours for a reminder the same morning, then returns and moves
        // forward one month for the last reminder. Only reminder 1 matches the time the alarm
        // fires.
        now.add(Calendar.HOUR_OF_DAY, -12);
        new CrudeReminder(app).INSERT(at("2", "Morning run", now));
        now.add(Calendar.HOUR_OF_DAY, 12);
        now.add(Calendar.MONTH, 1);
        new CrudeReminder(app).INSERT(at("3", "Rent due", now));

        // The scheduled PendingIntent is sent directly in place of waiting for the alarm to go
        // off.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("active", stored("1").active);
        assertEquals("pending", stored("2").active);
        assertEquals("pending", stored("3").active);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder's notification is posted under id 296.
        assertNotNull(shadowOf(nm).getNotification(296));
    }

    @Test
    public void bootArmsTheAlarm() {
        // A boot broadcast alone, without opening MainActivity, must leave an alarm scheduled for
        // TheAlarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(TheAlarm.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void receiverActivatesTheNamedReminder() {
        new CrudeReminder(app).INSERT(reminder("1", "Dentist", "pending"));
        new CrudeReminder(app).INSERT(reminder("2", "Gym", "pending"));
        // The "U_ID" extra picks the reminder to activate. Only "2" turns active, and a
        // notification is posted under id 296.
        app.sendBroadcast(new Intent(app, MyReceiver.class).putExtra("U_ID", "2"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("active", stored("2").active);
        assertEquals("pending", stored("1").active);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(296));
    }
}
