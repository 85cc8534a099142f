/*
 * Checks MainActivity's pager, tabs, toolbar title, drawer, options menu and home cards with
 * Robolectric. Every test starts at hour 14 and logged in, set in the @Before method, and builds a
 * fresh MainActivity. It then acts through views: tabs through the tab strip plus a settled pager,
 * drawer items through the NavigationView menu, and launches through the activity shadow's queue
 * of started intents. Effects are read back from prefs, the Crude tables, toasts, dialogs and
 * StubServer rows. MainActivity.toolbar is static, so checks on it see the screen built last.
 */
package com.a.v.e.eva;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.v.e.eva.Activities.AboutActivity;
import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Activities.SecretsActivity;
import com.a.v.e.eva.Activities.UsersActivity;
import com.a.v.e.eva.Database.Adapters.HomeAdapter;
import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Database.Models.Home_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Fragments.HomePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its pages, drawer and options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    @Before
    public void afternoon() {
        atHour(14); // no hourly sync starts with the screen
        loggedIn();
    }

    /**
     * Each call builds a new MainActivity through create, start and resume, so a second call in
     * one test acts like a fresh launch of the screen.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the page's tab and lets the pager's scroll end. */
    private static void tab(MainActivity main, int page) {
        // The tab layout's first child is the strip holding one view per tab, so the strip's child
        // at the page index is that page's tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_tabs)).getChildAt(0);
        tabs.getChildAt(page).performClick();
        // One second on the main looper lets the pager's smooth scroll run its timed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.home_view_Pager).computeScroll(); // the frame that ends the scroll
    }

    private static Menu drawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * These are the first-use toasts for the lists, notes and reminders pages; the screen shows
     * each one only once.
     */
    private static final String LIST = "Create your first List\nTap the + to start creating your first list item";
    private static final String NOTE = "Create your first Note\nTap the + to start creating your first Note";
    private static final String REMINDER = "Create your first Reminder\nTap the + to start creating your first Reminder";

    @Test
    public void tabsChangeThePageAndTheToolbarTitleFollows() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.home_view_Pager);
        // The screen opens on page 1, the notes page, not on page 0.
        assertEquals(1, pager.getCurrentItem());
        // the reminders page syncs as it is made, and its answer puts back the app's name
        idleUntil(() -> MainActivity.toolbar.getTitle().toString().equals("Samantha"));

        // Each tab selection sets the toolbar title to that page's name.
        tab(main, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Lists", MainActivity.toolbar.getTitle().toString());

        tab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Reminders", MainActivity.toolbar.getTitle().toString());

        tab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Notes", MainActivity.toolbar.getTitle().toString());
    }

    /** HomePagerAdapter's third page is a page of its own, not the second page's fragment again. */
    @Test
    public void homePagerAdapterGivesEachPageItsOwnFragment() {
        MainActivity main = main();
        // A new pager with a generated id is added to the content view, so the adapter's fragments
        // have a container of their own.
        ViewPager pager = new ViewPager(main);
        pager.setId(View.generateViewId());
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
        pager.setAdapter(new HomePagerAdapter(main, main.getSupportFragmentManager(), 0));
        // Jumping to item 2 makes the pager create page 2 first and then its neighbour, page 1.
        // With the ViewPager's default offscreen limit of one, page 0 is two away and is never
        // made.
        pager.setCurrentItem(2);
        // Measure and layout at 480 by 800 make the pager populate its pages; before layout, no
        // fragment is added.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);

        List<Class<?>> pages = new ArrayList<>();
        // Only fragments placed in this pager's container are counted, which leaves out the
        // activity's own pager pages.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getId() == pager.getId()) pages.add(page.getClass());
        }
        assertEquals(Arrays.asList(FragmentReminders.class, FragmentNotes.class), pages); // pages 2 and 1
    }

    @Test
    public void drawerHeaderShowsTheUserOrTheAdmin() {
        MainActivity main = main();
        // The logged-in user's name is shown unchanged, and the time line matches a year-month-day
        // hour-minute-second pattern.
        assertEquals("Jamie Lee", ((TextView) main.findViewById(R.id.txv_user_name_placeholder)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(drawer(main).findItem(R.id.nav_admin).isVisible());
        assertFalse(prefs.getadminpower());

        // A user id of 1 makes the account admin. The rebuilt screen then prefixes the name with
        // Admin and sets the admin flag in prefs.
        prefs.SetUserId("1");
        prefs.SetUsername("Alex Morgan");
        main = main();
        assertEquals("Admin: Alex Morgan", ((TextView) main.findViewById(R.id.txv_user_name_placeholder)).getText().toString().trim());
        assertTrue(prefs.getadminpower());
    }

    @Test
    public void eachFirstUsePromptShowsOnce() {
        MainActivity main = main();
        // Building the screen lands on the notes page, so only its prompt has shown so far.
        assertEquals(NOTE, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        tab(main, 0);
        assertEquals(LIST, ShadowToast.getTextOfLatestToast());
        tab(main, 2);
        assertEquals(REMINDER, ShadowToast.getTextOfLatestToast());
        // Each prompt sets its own flag. With all three set, later tab visits and a new screen add
        // no toast, and the count stays at 3.
        assertTrue(prefs.Getfraglist() && prefs.Getfragnotes() && prefs.Getfragreminder());

        tab(main, 1);
        tab(main, 0);
        tab(main, 2);
        main();
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void drawerOpensSecretsReportAboutAndShare() {
        MainActivity main = main();
        // This clears intents queued while the screen was built, so each read below sees only the
        // drawer's launch.
        shadowOf(main).clearNextStartedActivities();

        drawer(main).performIdentifierAction(R.id.nav_secrets, 0);
        assertEquals(SecretsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawer(main).performIdentifierAction(R.id.nav_report, 0);
        // Report opens a dialog in place rather than starting an activity.
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        assertTrue(report.findViewById(R.id.btn_report_send) != null);

        drawer(main).performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawer(main).performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Your everyday pocket assistant"));
    }

    @Test
    public void logoutConfirmedEmptiesPrefsAndTables() {
        MainActivity main = main();
        // One row is seeded in each of the notes, users and deleted tables, so the logout has
        // something to empty.
        Notes_Array_model note = new Notes_Array_model();
        note.Note_id = "n1";
        new CrudeNotes(main).INSERT_NOTES(note);
        UsersArraymodel user = new UsersArraymodel();
        user.user_id = "1";
        new CrudeUsers(main).INSERT(user);
        DeletedArraymodel deleted = new DeletedArraymodel();
        deleted.item_id = "n0";
        new CrudeDeleted(main).INSERT(deleted);

        drawer(main).performIdentifierAction(R.id.nav_exit, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog buttons answer through a handler, so the looper is idled before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Logout clears the logged-in flag and the username, empties all three tables and finishes
        // the screen.
        assertFalse(prefs.getuserLogedin());
        assertEquals("", prefs.GetUsername());
        assertEquals(0, new CrudeNotes(main).GET_ALL_NOTES().size());
        assertEquals(0, new CrudeUsers(main).GET_ALL().size());
        assertEquals(0, new CrudeDeleted(main).GET_ALL().size());
        assertTrue(main.isFinishing());
    }

    @Test
    public void adminOpensUsersAndDropsAdminRights() {
        // Admin is set in prefs before the screen is built, so the drawer shows both admin-only
        // items from the start.
        prefs.setadminpower(true);
        MainActivity main = main();
        shadowOf(main).clearNextStartedActivities();
        assertEquals("Admin: Alex Morgan", ((TextView) main.findViewById(R.id.txv_user_name_placeholder)).getText().toString().trim());
        assertTrue(drawer(main).findItem(R.id.nav_users).isVisible());
        assertTrue(drawer(main).findItem(R.id.nav_admin).isVisible());

        drawer(main).performIdentifierAction(R.id.nav_users, 0);
        assertEquals(UsersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Dropping admin clears the flag and relaunches MainActivity with CLEAR_TOP.
        drawer(main).performIdentifierAction(R.id.nav_admin, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(prefs.getadminpower());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void adminTestActionUploadsDeletedItemRecords() throws Exception {
        prefs.setadminpower(true);
        MainActivity main = main();
        // The main looper is idled first, so the toolbar menu holding the test action is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.toolbar.getMenu().findItem(R.id.action_test).isVisible());

        // A note row for user 2 is posted straight to the server's notes script, as a form field
        // named array holding JSON. This gives the server a row for the test action to remove.
        HttpURLConnection post = (HttpURLConnection) new URL(
                "http://sync.example/Samantha/Mobile/Scripts/notes_post.php").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("array=" + URLEncoder.encode("[{\"note_id\":\"n1\",\"user_id\":\"2\"}]", "UTF-8")).getBytes());
        }
        // Reading the response completes the request, and the server then holds exactly that one
        // note.
        post.getInputStream().close();
        assertEquals(1, StubServer.rows("notes").size());
        // A local deleted record for the same user, module and item is what the test action sends
        // up.
        DeletedArraymodel deleted = new DeletedArraymodel();
        deleted.user_id = "2";
        deleted.module_name = "notes";
        deleted.item_id = "n1";
        new CrudeDeleted(main).INSERT(deleted);

        shadowOf(main).clickMenuItem(R.id.action_test);

        // The server's notes table is watched until it empties rather than checked once, since the
        // action's request completes after the tap.
        idleUntil(() -> StubServer.rows("notes").isEmpty());
    }

    @Test
    public void homeCardTappedWhileBeingRemovedIsIgnored() {
        MainActivity main = main();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        RecyclerView cards = main.findViewById(R.id.home_recyclerview);
        HomeAdapter adapter = (HomeAdapter) cards.getAdapter();
        // Two cards with module User are added, and tapping a User card opens UsersActivity.
        for (int i = 0; i < 2; i++) {
            adapter.datalist.add(new Home_Array_model());
            adapter.datalist.get(i).module = "User";
        }
        adapter.notifyDataSetChanged();
        View first = row(cards, 0);
        // Removing card 0 leaves the captured view bound to a position the adapter no longer has,
        // until the next layout.
        adapter.remove(0);
        first.performClick(); // before the next layout
        // A click on that stale view starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // After layout, row 0 shows the second User card, and a tap on it opens UsersActivity.
        row(cards, 0).performClick();
        assertEquals(UsersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
