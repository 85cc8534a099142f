/*
 * Drives the shopping-list flow end to end under Robolectric. newList logs in, opens MainActivity
 * and follows the Lists FAB's intent into a real ListsActivity. The tests then work that screen's
 * currency dialog, item rows, totals and back key. Local state is read back through the CrudeList,
 * CrudeMainLists and CrudeDeleted tables, and uploads and deletions are checked against
 * StubServer's rows. The static ListsActivity and FragmentLists views and adapters are read
 * directly, so each check sees the screen built most recently in its own test.
 */
package com.a.v.e.eva;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Database.Adapters.Lists.MainListTouchHelper;
import com.a.v.e.eva.Database.Adapters.Lists.ShoppingListTouchHelper;
import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Fragments.FragmentLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shopping lists made in ListsActivity, totalled, uploaded, and deleted from the grid. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTest {

    /**
     * Set by newList and used again after the list closes, because the grid that should show the
     * saved list belongs to this same MainActivity.
     */
    ActivityController<MainActivity> main;

    /** Taps "Shopping List" in the Lists FAB menu and opens the screen it starts. */
    ListsActivity newList() {
        loggedIn();
        // setup runs create, start and resume, so FragmentLists and its FAB menu exist before the
        // tap.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentLists.Main_Fab.findViewById(R.id.fab_shopping_list).performClick();
        // The tap only queues an intent in the shadow; nothing starts until the test builds the
        // activity itself from that intent.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ListsActivity.class.getName(), next.getComponent().getClassName());
        // Building from the same intent hands ListsActivity whatever extras the FAB put on it.
        return Robolectric.buildActivity(ListsActivity.class, next).setup().get();
    }

    /**
     * Uses setText rather than key events, so any text watcher on the field runs as it would for
     * typing, and the totals change as they would for a user.
     */
    static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
    }

    static String text(ListsActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void listIsFilledTotalledUploadedAndDeleted() throws Exception {
        ListsActivity list = newList();
        String id = ListsActivity.UNIQUE_ID;
        // Opening a list shows the currency dialog at once; the spinner's root view is used to
        // reach that dialog's title and buttons.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.currency_spinner).getRootView();
        assertEquals("Choose Desired Currency", ((TextView) dialog.findViewById(R.id.txt_dialog_tittle)).getText());
        ((Spinner) dialog.findViewById(R.id.currency_spinner)).setSelection(1);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("USD", prefs.GetCurrency());

        // A new list starts with one stored item whose name is empty, keyed by the static
        // UNIQUE_ID read above.
        List<ShoppingListArrayModel> items = new CrudeList(list).GET_ALL_CHECKABLE_ITEMS(id);
        assertEquals(1, items.size());
        assertEquals("", items.get(0).List_item_name);

        RecyclerView rows = list.findViewById(R.id.rcv_main_checkable_list);
        View milk = row(rows, 0);
        type(milk, R.id.edt_list_item_name, "Milk");
        type(milk, R.id.edt_list_quontity, "2");
        type(milk, R.id.edt_price, "3");
        // Row 0 holds the blank item and row 2 the add row, so after this tap the new blank item
        // sits at row 1.
        row(rows, 2).findViewById(R.id.llt_add_cart).performClick(); // "+ Add item"
        View bread = row(rows, 1);
        type(bread, R.id.edt_list_item_name, "Bread");
        type(bread, R.id.edt_list_quontity, "1");
        type(bread, R.id.edt_price, "4");
        // The total is the sum of quantity times price: Milk 2 x 3 = 6 plus Bread 1 x 4 = 4 gives
        // 10.
        assertEquals("10 USD", text(list, R.id.txv_total));

        // Ticking Milk moves it down the adapter's list. Bread then leads, position 3 holds an
        // entry whose status is checked, and Milk follows at 4.
        row(rows, 0).findViewById(R.id.cbx_main_list).performClick();
        row(rows, 0);
        List<ShoppingListArrayModel> shown = ListsActivity.shoppingListAdapter.getDataList();
        assertEquals("Bread", shown.get(0).List_item_name);
        assertEquals("checked", shown.get(3).status);
        assertEquals("Milk", shown.get(4).List_item_name);
        assertEquals("10 USD", text(list, R.id.txv_total));
        // Checked sums only ticked items, which is Milk's 6. Balance is total minus checked, 10 -
        // 6 = 4.
        assertEquals("6 USD", text(list, R.id.txv_checked));
        assertEquals("4 USD", text(list, R.id.txv_balance));

        ((EditText) list.findViewById(R.id.edt_list_desc)).setText("Weekly shop");
        // The description is stored while it is typed, before the screen closes.
        assertEquals("Weekly shop", new CrudeMainLists(list).GET_ALL_MAIN_LISTS().get(0).List_description);

        // Back finishes the screen and starts the upload; the test waits for one list row and both
        // item rows on the server.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        idleUntil(() -> StubServer.rows("main_shopping_list").size() == 1
                && StubServer.rows("shoping_lists").size() == 2);
        Map<String, String> up = StubServer.rows("main_shopping_list").get(0);
        assertEquals(id, up.get("u_list_id"));
        assertEquals("Weekly shop", up.get("list_description"));
        for (Map<String, String> item : StubServer.rows("shoping_lists")) {
            assertEquals(id, item.get("main_list_id"));
            // The uploaded price is the line total, not the unit price. Milk goes up as quantity 2
            // and price 6 (2 x 3), and Bread as 1 and 4.
            assertEquals(item.get("list_item_name").equals("Milk") ? "2 6" : "1 4", item.get("quantity") + " " + item.get("price"));
        }

        // Pausing and resuming the kept MainActivity reloads its grid, so the new list's card
        // appears.
        main.pause().resume();
        assertEquals(View.GONE, FragmentLists.main_list.getVisibility()); // "No lists yet"
        View card = row(FragmentLists.Recycleview, 0);
        assertEquals("Weekly shop", ((TextView) card.findViewById(R.id.txv_list_name)).getText().toString());
        // The long press opens a menu whose first entry is picked, then a confirm dialog whose
        // positive button is pressed.
        card.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons answer through its handler
        // Deleting removes the list and its items locally and logs a deleted record under module
        // lists. The empty-grid view then shows again, and the server's rows go as well.
        assertTrue(new CrudeMainLists(list).GET_ALL_MAIN_LISTS().isEmpty());
        assertTrue(new CrudeList(list).GET_ALL_CHECKABLE_ITEMS(id).isEmpty());
        assertEquals("lists", new CrudeDeleted(list).GET_ALL().get(0).module_name);
        assertEquals(View.VISIBLE, FragmentLists.main_list.getVisibility());
        idleUntil(() -> StubServer.rows("main_shopping_list").isEmpty() && StubServer.rows("shoping_lists").isEmpty());
    }

    @Test
    public void backDeletesAListWithNoItems() {
        ListsActivity list = newList();
        // The negative button closes the currency dialog without choosing one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        RecyclerView rows = list.findViewById(R.id.rcv_main_checkable_list);
        row(rows, 0);
        // onSwiped is called straight on a new helper, so no drag gesture has to be simulated.
        new ShoppingListTouchHelper(list, ListsActivity.shoppingListAdapter) // a swipe of the blank item
                .onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // past the undo time
        assertTrue(new CrudeList(list).GET_ALL_CHECKABLE_ITEMS(ListsActivity.UNIQUE_ID).isEmpty());

        // With no items left, back removes the main list itself rather than keeping an empty one.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        assertTrue(new CrudeMainLists(list).GET_ALL_MAIN_LISTS().isEmpty());
    }

    @Test
    public void backOnTheSwipeConfirmationKeepsTheListShown() {
        loggedIn();
        // The list is written straight into storage, so the grid has one card at position 0 when
        // MainActivity is built.
        MainListArrayModel party = new MainListArrayModel();
        party.U_list_id = "L1";
        party.List_description = "Party";
        party.List_type = "Shopping List";
        new CrudeMainLists(RuntimeEnvironment.getApplication()).INSERT_MAIN_LIST(party);
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The inherited helper must report true for the grid's touch helper. The list must still
        // be stored afterwards, so backing out of the swipe confirmation deletes nothing.
        assertTrue(backAfterSwipeRebindsRows(new MainListTouchHelper(grid, FragmentLists.mainListsAdapter),
                FragmentLists.Recycleview, 0));
        assertEquals(1, new CrudeMainLists(grid).GET_ALL_MAIN_LISTS().size());
    }
}
