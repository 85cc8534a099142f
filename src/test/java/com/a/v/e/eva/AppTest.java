package com.a.v.e.eva;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Preferences.SamanthaPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the screen tests: the server stand-in runs empty, and a person is logged in. */
public abstract class AppTest {

    protected SamanthaPrefs prefs;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
        prefs = new SamanthaPrefs(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(null);
    }

    /** Moves the default time zone so that the app's clock reads half past the given hour now. */
    protected static void atHour(int hour) {
        atTime(hour, 30);
    }

    /** Moves the default time zone so that the app's clock reads hour:minute:00 now. */
    protected static void atTime(int hour, int minute) {
        long day = 24 * 3600000L;
        long offset = Math.floorMod(hour * 3600000L + minute * 60000L - new Date().getTime() % day, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
    }

    /** Logs in the stand-in's user 2 (not an admin), past the splash and the slideshow. */
    protected void loggedIn() {
        prefs.SetUserId("2");
        prefs.SetUsername("Jamie Lee");
        prefs.SetUserMail("jamie.lee@example.com");
        prefs.SetUserPass("jamie1234");
        prefs.setuserLogedin(true);
        prefs.SetSlideshow(true);
        prefs.SetSplash(true);
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), or fails. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** What the list shows: header texts and reminder titles, in order. */
    protected static List<String> reminderRows() {
        List<String> rows = new ArrayList<>();
        for (ReminderArraymodel r : FragmentReminders.reminderAdapter.datalist) {
            rows.add(r.re_status.isEmpty() ? r.tittle : r.re_status);
        }
        return rows;
    }

    /** Lays a list out on a phone-sized area and returns one row's view. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Swipes a row with the helper and leaves its confirmation with back: true when the list then
     * rebinds its rows, which brings the swiped row back on screen.
     */
    protected static boolean backAfterSwipeRebindsRows(ItemTouchHelper.Callback helper, RecyclerView list, int position) {
        final boolean[] rebound = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebound[0] = true;
            }
        });
        helper.onSwiped(list.getChildViewHolder(row(list, position)), ItemTouchHelper.END);
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return rebound[0];
    }
}
