/*
 * Drives UsersActivity under Robolectric and checks the rows its UsersAdapter builds: a "New
 * Users" block first, then one block per leading letter, plus the count in the title and the toast
 * shown when a row is tapped. The first test reaches the screen through MainActivity's navigation
 * menu with the admin flag set, once both accounts are in the local CrudeUsers table. The other
 * tests insert rows into that table with user() and open UsersActivity directly. rows() flattens
 * the adapter's data into strings so each test can compare the whole list in one assertion.
 */
package com.a.v.e.eva;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Activities.UsersActivity;
import com.a.v.e.eva.Database.Adapters.Admin.UsersAdapter;
import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The admin's users screen, and the rules that group its rows. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest extends AppTest {

    @Test
    public void adminSeesTheServersUsersGroupedAndTapsOne() throws Exception {
        loggedIn();
        prefs.SetUserId("1");
        prefs.SetUsername("Alex Morgan");
        prefs.setadminpower(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the local users table holds exactly two rows, so the screen opened below has
        // both accounts to show and no others.
        idleUntil(() -> new CrudeUsers(main).GET_ALL().size() == 2);
        while (shadowOf(main).getNextStartedActivity() != null) ;

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_users, 0);
        // The loop above emptied every activity started during setup, so this returns the one
        // launched by the nav_users menu action.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UsersActivity.class.getName(), started.getComponent().getClassName());
        // Building with the captured intent gives UsersActivity the same intent that MainActivity
        // sent.
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class, started).setup().get();

        assertEquals(" 2  USERS", users.getSupportActionBar().getTitle().toString());
        // Newest account first under "New Users"
        RecyclerView list = users.findViewById(R.id.rclv_users);
        // Position 0 is a label row: its letter card is visible and carries the block title.
        View label = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, label.findViewById(R.id.cv_card_letter).getVisibility());
        assertEquals("New Users", ((TextView) label.findViewById(R.id.txv_user_char)).getText().toString());
        View jamie = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, jamie.findViewById(R.id.cdv_main).getVisibility());
        assertEquals("Jamie Lee", ((TextView) jamie.findViewById(R.id.txv_username)).getText().toString());
        assertEquals("jamie.lee@example.com", ((TextView) jamie.findViewById(R.id.txv_email)).getText().toString());
        // Jamie comes before Alex in the New Users block but after Alex in the letter blocks, so
        // the two kinds of block order users differently.
        assertEquals(Arrays.asList("[New Users]", "Jamie Lee", "Alex Morgan", "[A]", "Alex Morgan", "[J]", "Jamie Lee"),
                rows(users));

        jamie.performClick();
        assertEquals("Jamie Lee", ShadowToast.getTextOfLatestToast());
        // Checks the whole toast history, not just the latest toast, so any toast that carried the
        // stored password fails the test.
        assertFalse(ShadowToast.showedToast("jamie1234")); // never the password
    }

    @Test
    public void everyLetterHasItsOwnBlockInAlphabeticalOrder() {
        List<String> expected = new ArrayList<>(Arrays.asList("[New Users]"));
        List<String> blocks = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            // The seconds field is 'Z' - c, so 'A' gets 25 and 'Z' gets 0. With the newest first,
            // the New Users block then lists Ax to Zx in the same order as the letter blocks.
            user(c + "x", String.format("2017-01-01 00:00:%02d", 'Z' - c)); // A is the newest
            expected.add(c + "x");
            blocks.addAll(Arrays.asList("[" + c + "]", c + "x"));
        }
        expected.addAll(blocks);

        // The expected list has 79 rows: the label, the 26 names, then 26 label-name pairs.
        assertEquals(expected, rows(Robolectric.buildActivity(UsersActivity.class).setup().get()));
    }

    @Test
    public void lowercaseJoinsItsLetterAndBlocksKeepTheStoredOrder() {
        user("bob", "2017-01-03 00:00:00");
        user("amy", "2017-01-02 00:00:00");
        user("Al", "2017-01-01 00:00:00");

        UsersActivity users = Robolectric.buildActivity(UsersActivity.class).setup().get();

        // Alphabetically Al would come before amy, yet the [A] block keeps amy first, as New Users
        // does. Lowercase bob still gets its own [B] block.
        assertEquals(Arrays.asList("[New Users]", "bob", "amy", "Al", "[A]", "amy", "Al", "[B]", "bob"), rows(users));
        assertEquals(" 3  USERS", users.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void nameWithoutALetterGoesUnderHashOrOnlyUnderNewUsers() {
        user("Zoe", "2017-01-03 00:00:00");
        user("", "2017-01-02 00:00:00");
        user("7x", "2017-01-01 00:00:00");

        // The empty name appears under [#], which comes before [Z]. 7x, which starts with a digit,
        // is listed only under New Users.
        assertEquals(Arrays.asList("[New Users]", "Zoe", "", "7x", "[#]", "", "[Z]", "Zoe"),
                rows(Robolectric.buildActivity(UsersActivity.class).setup().get()));
    }

    @Test
    public void noUsersGiveNoRows() {
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class).setup().get();

        // With no users, not even the New Users label row is added.
        assertEquals(0, rows(users).size());
        assertEquals(" 0  USERS", users.getSupportActionBar().getTitle().toString());
    }

    private static void user(String name, String registered) {
        UsersArraymodel user = new UsersArraymodel();
        // Joining the name and the time keeps ids distinct when two calls share a name.
        user.user_id = name + registered;
        user.user_name = name;
        user.registerd_time = registered;
        // Uses the application context, so the rows exist before any activity is built.
        new CrudeUsers(RuntimeEnvironment.getApplication()).INSERT(user);
    }

    /** The rows the list shows: "[label]" for a label row, else the user's name. */
    private static List<String> rows(UsersActivity users) {
        UsersAdapter adapter = (UsersAdapter) ((RecyclerView) users.findViewById(R.id.rclv_users)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (UsersArraymodel row : adapter.datalist) {
            // A non-empty Letter marks a label row, and user rows carry an empty Letter. That is
            // why the user with an empty name shows as an empty string.
            rows.add(row.Letter.isEmpty() ? row.user_name : "[" + row.Letter + "]");
        }
        return rows;
    }
}
