/*
 * Drives TakeNotesActivity and ListsActivity under Robolectric over rows stored directly through
 * the CRUDE classes, then checks the order of rows in their adapters and the totals on screen.
 * Rows are rendered as short strings: items by name, header and marker rows as their status in
 * brackets, and for lists the chosen TextViews' texts after bars. The last two tests act through a
 * row's views and through ShoppingListTouchHelper's swipe and undo, advancing the main looper by
 * set times.
 */
package com.a.v.e.eva;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.Adapters.Lists.ShoppingListTouchHelper;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The grouping of note checklists and shopping lists (unchecked, markers, checked) and a list's totals. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest extends AppTest {

    /** Stores checklist items of note "n1" ("name:Checked" or "name:Unchecked", in that order) and opens the note. */
    private List<Checklist_Array_model> note(String... items) {
        CrudeNoteList crude = new CrudeNoteList(RuntimeEnvironment.getApplication());
        // Each item's index is both its id suffix and its order, so the argument order is the
        // stored order.
        for (int i = 0; i < items.length; i++) {
            Checklist_Array_model item = new Checklist_Array_model();
            item.U_Checked_item_id = "c" + i;
            item.Note_id = "n1";
            item.Checked_item_name = items[i].split(":")[0];
            item.Checked_item_status = items[i].split(":")[1];
            crude.INSERT_LIST(item);
            crude.UPDATE_ID("c" + i, i);
        }
        // The note is opened for n1, and the rows are read from the static adapter that the
        // activity fills during setup.
        Intent open = new Intent().putExtra("Note_id", "n1").putExtra("NoteTittle", "Note").putExtra("Notecolor", "white");
        Robolectric.buildActivity(TakeNotesActivity.class, open).setup();
        return TakeNotesActivity.notesListAdapter.getDataList();
    }

    private static String rows(List<Checklist_Array_model> rows) {
        StringBuilder s = new StringBuilder();
        // Items have an empty status, and any other row shows its status in brackets. So "a c
        // [add] [Checked] b" reads as two unchecked items, the add row, the header and one checked
        // item.
        for (Checklist_Array_model r : rows) s.append(r.status.isEmpty() ? r.Checked_item_name : "[" + r.status + "]").append(' ');
        return s.toString().trim();
    }

    @Test
    public void checklistShowsUncheckedThenTheAddRowThenCheckedUnderAHeader() {
        // a and c keep their stored order ahead of the add row, although b sits between them in
        // storage.
        assertEquals("a c [add] [Checked] b", rows(note("a:Unchecked", "b:Checked", "c:Unchecked")));
    }

    @Test
    public void checklistWithEveryItemCheckedStartsWithTheAddRow() {
        // With no unchecked items the add row comes first, and the Checked header still comes
        // before the items.
        assertEquals("[add] [Checked] a b", rows(note("a:Checked", "b:Checked")));
    }

    /** Stores list "L1" with items ("name:price:Checked" or ":Unchecked"), currency Ksh chosen, and opens it. */
    private ListsActivity list(String... items) {
        // A currency is set before opening, which is why no currency dialog is expected at 929.
        prefs.SetCurrency("Ksh");
        MainListArrayModel main = new MainListArrayModel();
        main.U_list_id = "L1";
        main.List_description = "Party";
        main.List_type = "Shopping List";
        new CrudeMainLists(RuntimeEnvironment.getApplication()).INSERT_MAIN_LIST(main);
        for (int i = 0; i < items.length; i++) {
            String[] f = items[i].split(":");
            ShoppingListArrayModel item = new ShoppingListArrayModel();
            item.U_item_list_id = "i" + i;
            item.Main_list_id = "L1";
            item.List_item_name = f[0];
            // Quantity 1, with post_add_price equal to the price, makes each row's total its
            // price; Cake counts 1000.
            item.Quantity = "1";
            item.Price = f[1];
            item.post_add_price = f[1];
            item.Order_id = String.valueOf(i);
            item.Checked_state = f[2];
            new CrudeList(RuntimeEnvironment.getApplication()).INSERT_CHECKABLE_SHOPING_LIST(item);
        }
        Intent open = new Intent().putExtra("UNIQUE_ID", "L1").putExtra("DESCRIPTION", "Party")
                .putExtra("LIST_TYPE", "Shopping List");
        ListsActivity list = Robolectric.buildActivity(ListsActivity.class, open).setup().get();
        // Laying the list out once binds its rows before any test reads them.
        row((RecyclerView) list.findViewById(R.id.rcv_main_checkable_list), 0);
        return list;
    }

    private static String shown(ListsActivity list, int... ids) {
        StringBuilder s = new StringBuilder();
        for (ShoppingListArrayModel r : ListsActivity.shoppingListAdapter.getDataList()) {
            s.append(r.status.isEmpty() ? r.List_item_name : "[" + r.status + "]").append(' ');
        }
        // Each id adds that TextView's text after a bar, in the order the ids are given.
        for (int id : ids) s.append("| ").append(((TextView) list.findViewById(id)).getText()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void listShowsUncheckedThenReceiptAndCartThenCheckedWithCountsAndTotals() {
        ListsActivity list = list("Cake:1000:Unchecked", "Juice:400:Checked", "Cups:100:Unchecked");
        assertNull(ShadowDialog.getLatestDialog()); // a currency is chosen, so none is asked for
        assertEquals("Party", list.getSupportActionBar().getTitle());
        // Total counts all 3 items. 1,500 is 1000 + 400 + 100, 400 is the checked Juice, and 1,100
        // is the balance, 1,500 minus 400. Amounts carry a thousands separator with the currency
        // after them.
        assertEquals("Cake Cups [receipt] [cart] [checked] Juice"
                        + " | Total ( 3 ) | Checked ( 1 ) | 1,500 Ksh | 400 Ksh | 1,100 Ksh",
                shown(list, R.id.txv_total_list, R.id.txv_total_checked, R.id.txv_total, R.id.txv_checked, R.id.txv_balance));
    }

    @Test
    public void listWithEveryItemCheckedStartsWithReceiptAndCartAndHasNoBalance() {
        ListsActivity list = list("Cake:1000:Checked", "Juice:400:Checked");
        // With both items checked, the checked sum of 1,400 equals the whole, so the balance is 0.
        assertEquals("[receipt] [cart] [checked] Cake Juice | Checked ( 2 ) | 1,400 Ksh | 0 Ksh",
                shown(list, R.id.txv_total_checked, R.id.txv_checked, R.id.txv_balance));
    }

    @Test
    public void listWithNothingCheckedHasNoCheckedHeader() {
        ListsActivity list = list("Cake:1000:Unchecked", "Juice:400:Unchecked");
        // With nothing checked, the checked sum is 0, the balance is the whole 1,400, and no
        // [checked] marker row appears.
        assertEquals("Cake Juice [receipt] [cart] | Checked ( 0 ) | 0 Ksh | 1,400 Ksh",
                shown(list, R.id.txv_total_checked, R.id.txv_checked, R.id.txv_balance));
    }

    @Test
    public void eachRowKeepsItsOwnTotalAndARowWithOnlyAStoredPriceIsTotalledFromIt() {
        ListsActivity list = list("Cake:1000:Unchecked", "Cups:100:Unchecked");
        RecyclerView rows = list.findViewById(R.id.rcv_main_checkable_list);
        ((EditText) row(rows, 0).findViewById(R.id.edt_list_item_name)).setText("Chocolate cake"); // after Cups was bound
        // Editing Cake's name must leave the list total at 1,100 (1000 + 100).
        assertEquals("Cake Cups [receipt] [cart] | 1,100 Ksh", shown(list, R.id.txv_total));

        new CrudeList(list).UPDATE_CHECKABLE_SHOPING_LIST("i1", "Cups", "2", "", 100); // no edited price
        // The adapter reloads from storage and the row is laid out again, so the views read below
        // show the stored update.
        ListsActivity.shoppingListAdapter.refresh();
        View cups = row(rows, 1);
        assertEquals("100", ((TextView) cups.findViewById(R.id.edt_price)).getText().toString());
        // Without an edited price the row falls back to the stored 100: the price field shows 100
        // and quantity 2 gives Total: 200.
        assertEquals("Total: 200", ((TextView) cups.findViewById(R.id.txv_final)).getText().toString());
    }

    @Test
    public void undoAfterTwoSwipesKeepsTheUndoneRow() {
        ListsActivity list = list("Cake:1000:Unchecked", "Juice:400:Unchecked", "Cups:100:Unchecked");
        RecyclerView rows = list.findViewById(R.id.rcv_main_checkable_list);
        ShoppingListTouchHelper swipe = new ShoppingListTouchHelper(list, ListsActivity.shoppingListAdapter);
        swipe.onSwiped(rows.getChildViewHolder(row(rows, 0)), ItemTouchHelper.START);
        // Two seconds of looper time run the work posted by the first swipe before the second
        // swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 1 is Juice, because Cake's undo card still holds position 0.
        swipe.onSwiped(rows.getChildViewHolder(row(rows, 1)), ItemTouchHelper.START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cake's and Juice's undo cards hold positions 0 and 1, with Cups and the marker rows
        // after them.
        assertEquals("[add] [add] Cups [receipt] [cart]", shown(list)); // the undo cards of Cake and Juice
        // Position 1 is Juice's undo card, so only Juice is undone here.
        row(rows, 1).findViewById(R.id.btn_undo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // past both undo times
        // The count is read from storage, not from the adapter, so it checks what the swipes and
        // the undo left written.
        assertEquals(3, new CrudeList(list).GET_ALL_CHECKABLE_ITEMS("L1").size());
    }
}
