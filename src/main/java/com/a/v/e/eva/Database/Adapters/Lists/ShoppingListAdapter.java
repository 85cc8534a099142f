/*
 * Shows the rows of one shopping list in a RecyclerView and writes user edits straight back to the
 * database through CrudeList. Each row model's status picks which panel the row shows, and its
 * price and quantity give a line total shown under it. The listeners and text watchers are set up
 * once per ViewHolder. They save edits, check-offs and new rows, and then either reload the whole
 * list from ListsActivity or refresh the activity's grand total. The row list is a static field
 * that ShoppingListTouchHelper reads directly, and that helper drives add, remove and swap during
 * swipes and drags.
 */
package com.a.v.e.eva.Database.Adapters.Lists;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.SamanthaColors;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ViewHolder> {


    /**
     * Static, so every adapter instance and ShoppingListTouchHelper share one list. The
     * constructor stores the caller's list object itself, and each new adapter replaces it for all
     * of them.
     */
    public static List<ShoppingListArrayModel> datalist;
    public static Boolean ShowUncheckedItem = true;
    SamanthaPrefs appPrefs;
    /**
     * Cast to Activity for runOnUiThread and ShowTatalPrice, so the adapter must be built with an
     * Activity or those casts throw ClassCastException.
     */
    Context context;


    public ShoppingListAdapter(Context context, List<ShoppingListArrayModel> dataList) {
        this.context = context;
        this.datalist = dataList;
    }

    /**
     * Empties the list and notifies first, then fills it with the grouped rows from ListsActivity
     * and notifies again, so every row is rebound from fresh data.
     */
    public void refresh() {
        datalist.clear();
        notifyDataSetChanged();
        datalist.addAll(new ListsActivity().getGroupedlist(context));
        notifyDataSetChanged();
    }

    /**
     * remove, add and swap each change the list and send the matching item-level notification, so
     * the RecyclerView updates only the affected rows and keeps its positions in step with the
     * list.
     */
    public void remove(int position) {
        datalist.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inserts a model built from the string "add" at position, which moves the row that was there,
     * and every later row, down by one. ShoppingListTouchHelper calls this when a row is swiped.
     */
    public void add(int position) {
        datalist.add(position, new ShoppingListArrayModel("add"));
        notifyItemInserted(position);
    }

    public List<ShoppingListArrayModel> getDataList() {
        return datalist;
    }

    public void swap(int firstPosition, int secondPosition) {
        Collections.swap(datalist, firstPosition, secondPosition);
        notifyItemMoved(firstPosition, secondPosition);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The row is inflated without attaching it to the parent, because RecyclerView attaches it
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shoping_list_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ShoppingListArrayModel arrayModel = datalist.get(position);
        final NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault());

        assert holder.AddToCart!=null;
        // All four optional panels are hidden first and then set again from status below, so a
        // recycled holder keeps nothing from the row it showed before.
        holder.AddToCart.setVisibility(View.GONE);

        assert holder.status!=null;
        holder.status.setVisibility(View.GONE);

        assert holder.LinearStatus!=null;
        holder.LinearStatus.setVisibility(View.GONE);//if checked off

        assert holder.Udo!=null;
        holder.Udo.setVisibility(View.GONE);//if Undo

        // status chooses the layout. Empty or null shows the normal card, "checked" shows "Checked
        // Off", "receipt" shows LinearStatus and hides line, "add" shows the undo card Udo, and
        // "cart" shows AddToCart. Any non-empty status hides the card.
        holder.status.setText(TextUtils.equals(arrayModel.status, "checked") ? "Checked Off" : null);
        holder.LinearStatus.setVisibility(TextUtils.equals(arrayModel.status, "receipt") ? View.VISIBLE: View.GONE);
        assert holder.line!=null;
        holder.line.setVisibility(TextUtils.equals(arrayModel.status, "receipt") ? View.GONE: View.VISIBLE);
        holder.status.setVisibility(TextUtils.equals(arrayModel.status, "checked") ? View.VISIBLE: View.GONE);
        assert holder.card!=null;
        holder.card.setVisibility(TextUtils.isEmpty(arrayModel.status)? View.VISIBLE: View.GONE);
        holder.Udo.setVisibility(TextUtils.equals(arrayModel.status, "add") ? View.VISIBLE: View.GONE);
        holder.AddToCart.setVisibility(TextUtils.equals(arrayModel.status, "cart") ? View.VISIBLE: View.GONE);

        assert holder.Click_undo!=null;
        holder.Click_undo.setTag(position);
        assert holder.List_item_name!=null;
        holder.List_item_name.setTag(position);
        assert holder.List_quontity!=null;
        holder.List_quontity.setTag(position);
        assert holder.List_price!=null;
        holder.List_price.setTag(position);

        // setText fires the GenericTextWatcher instances added in the ViewHolder constructor, so
        // binding a row also writes it back through CrudeList and recomputes the activity total.
        holder.List_item_name.setText(datalist.get(position).List_item_name);

        // An empty quantity displays as "1", and the total computed below counts it as 1 too.
        holder.List_quontity.setText(new Matcher().isTextsEmpty(datalist.get(position).Quantity) ? "1" : datalist.get(position).Quantity);


        holder.List_price.setText(datalist.get(position).post_add_price);

       // An empty price defaults to "0" and an empty quantity to "1" so Float.valueOf does not
       // throw. A non-numeric value still throws, is swallowed, and leaves Final untouched. For
       // example, price "2.5" and quantity "4" give LineTotal 10.0, shown as "Total: 10".
       final String price = TextUtils.isEmpty(arrayModel.post_add_price) ? "0" : arrayModel.post_add_price;
       final String quantity = TextUtils.isEmpty(arrayModel.Quantity) ? "1" : arrayModel.Quantity;

        //checkout if the post add edited if not display the price

        if (TextUtils.isEmpty(arrayModel.post_add_price) && !TextUtils.isEmpty(arrayModel.Price)) {
            // With no saved edit, the field shows Price and the total is computed from it.
            // numberFormatter drops the fraction of a whole value, so 10.0 shows as "Total: 10". A
            // non-numeric Price throws, which leaves LineTotal and Final unchanged.
            holder.List_price.setText(arrayModel.Price);
            try {

                holder.LineTotal = Float.valueOf(arrayModel.Price) * Float.valueOf(quantity);
                holder.Final.setText("Total: " + numberFormatter.format(holder.LineTotal));

            } catch (Exception e) {
            }

        } else {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // This branch concatenates the raw float, so the same 10.0 shows as
                        // "Total: 10.0". Here price is post_add_price, or "0" when both prices are
                        // empty. runOnUiThread runs the block at once on the main thread, where
                        // binding happens.
                        holder.LineTotal = Float.valueOf(price) * Float.valueOf(quantity);
                        holder.Final.setText("Total: " + holder.LineTotal);

                    } catch (Exception e) {
                    }

                }
            });

        }


        try {
            // The currency text comes from the stored preference. Any exception while reading it
            // leaves the previous text in place.
            holder.Currency.setText(new SamanthaPrefs(context).GetCurrency());
        } catch (Exception e) {
        }


        assert holder.Indicator!=null;
        // Indicator takes the current colour scheme on every bind.
        holder.Indicator.setBackgroundColor(new SamanthaColors(context).colorScheme());


        assert holder.check!= null;
        // This is a click listener rather than a checked-change listener, so the setChecked calls
        // further down never write to the database. A click saves "Checked" or "Unchecked" for
        // this row's U_item_list_id and then reloads every row.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = holder.check.isChecked();

                if (checked) {
                    new CrudeList(context).UPDATE_CHECKBOX(arrayModel.U_item_list_id, "Checked");
                } else {
                    new CrudeList(context).UPDATE_CHECKBOX(arrayModel.U_item_list_id, "Unchecked");
                }

                refresh();
            }
        });

        // Checked_state decides both the box and the card colour. "Checked" gives a ticked box on
        // Smoke_white. Anything else, null included, gives an empty box on the light card colour.
        if (TextUtils.equals(datalist.get(position).Checked_state, "Checked")) {
            holder.check.setChecked(true);

            holder.card.setBackgroundColor(context.getResources().getColor(R.color.Smoke_white));

        } else {
            holder.check.setChecked(false);
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.cardview_light_background));
        }


        // Setting undone to the swipes made so far makes their pending delayed deletions in
        // ShoppingListTouchHelper skip the database delete. The reload then brings the rows back.
        holder.Click_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShoppingListTouchHelper.undone = ShoppingListTouchHelper.swipes;
                ShoppingListAdapter.this.refresh();
            }
        });


    }


    /**
     * Holds one row's views and wires them once, when the holder is created. Later binds only
     * change contents. The listeners look up their row through getAdapterPosition when they fire,
     * so a recycled holder writes to the row it currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.edt_list_item_name)
        EditText List_item_name;

        @Nullable
        @Bind(R.id.edt_list_quontity)
        EditText List_quontity;

        @Nullable
        @Bind(R.id.edt_price)
        EditText List_price;

        @Nullable
        @Bind(R.id.cbx_main_list)
        AppCompatCheckBox check;

        @Nullable
        @Bind(R.id.frl_main_list_idicatoe)
        FrameLayout Indicator;

        @Nullable
        @Bind(R.id.txv_currency)
        TextView Currency;

        @Nullable
        @Bind(R.id.llt_add_cart)
        LinearLayout AddToCart;

        @Nullable
        @Bind(R.id.card)
        CardView card;

        @Nullable
        @Bind(R.id.txv_checked)
        TextView status;

        @Nullable
        @Bind(R.id.lnl_checked)
        LinearLayout LinearStatus;


        @Nullable
        @Bind(R.id.Undo_card)
        CardView Udo;

        @Nullable
        @Bind(R.id.btn_undo)
        Button Click_undo;


        @Nullable
        @Bind(R.id.line)
        FrameLayout line;

        @Nullable
        @Bind(R.id.txv_final)
        TextView Final;

        /**
         * This row's line total (price × quantity), one per holder, and the text watchers write it
         * back truncated to int.
         */
        float LineTotal=0;


        public ViewHolder(View itemView) {
            super(itemView);
            // The calls below dereference List_item_name, List_quontity, List_price and AddToCart,
            // so shoping_list_layout must contain those ids or the constructor throws.
            ButterKnife.bind(this, itemView);


            // Each watcher holds its own EditText so that onTextChanged can tell the three fields
            // apart by view id.
            List_item_name.addTextChangedListener(new GenericTextWatcher(List_item_name));
            List_quontity.addTextChangedListener(new GenericTextWatcher(List_quontity));
            List_price.addTextChangedListener(new GenericTextWatcher(List_price));

            AddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Builds a blank, unchecked row with quantity "1" for the list
                        // ListsActivity.UNIQUE_ID, with its id taken from System.nanoTime().
                        ShoppingListArrayModel shoppingListArrayModel = new ShoppingListArrayModel();
                        shoppingListArrayModel.Main_list_id = ListsActivity.UNIQUE_ID;
                        shoppingListArrayModel.U_item_list_id = String.valueOf(System.nanoTime());
                        shoppingListArrayModel.List_item_name = "";
                        shoppingListArrayModel.post_add_price = "";
                        shoppingListArrayModel.Price = "";
                        shoppingListArrayModel.Quantity = "1";
                        // The order comes from CrudeList.AllUnChecked for this row's Main_list_id,
                        // plus 1.
                        shoppingListArrayModel.Order_id =String.valueOf(new CrudeList(context).AllUnChecked(datalist.get(getAdapterPosition()).Main_list_id)+1);
                        shoppingListArrayModel.Checked_state = "Unchecked";

                        // The row is inserted before refresh so the reload includes it.
                        // ShowTatalPrice then updates the activity's total. Any exception is
                        // printed and the list stays as it was.
                        new CrudeList(context).INSERT_CHECKABLE_SHOPING_LIST(shoppingListArrayModel);

                        refresh();

                        ListsActivity.ShowTatalPrice((Activity) context);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }


        /**
         * Saves each edit as it happens. onTextChanged rewrites the whole row, taking the changed
         * field from the new text and the other fields from their EditTexts. afterTextChanged then
         * updates the activity total.
         */
        public class GenericTextWatcher implements TextWatcher {

            private View view;

            private GenericTextWatcher(View view) {
                this.view = view;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
                String text = s.toString();
                // The row is found by the holder's current adapter position, not the position it
                // was bound at.
                ShoppingListArrayModel arrayModel = datalist.get(getAdapterPosition());

                switch (view.getId()) {

                    case R.id.edt_list_item_name:


                        // A name edit does not recompute the total. It stores whatever LineTotal
                        // the holder last held, truncated to int.
                        new CrudeList(context).UPDATE_CHECKABLE_SHOPING_LIST(
                                arrayModel.U_item_list_id,
                                text,
                                List_quontity.getText().toString(),
                                List_price.getText().toString(),
                                (int) LineTotal
                        );

                        break;


                    // An empty price counts as 0 and an empty quantity as 1 here: price "3" with
                    // quantity "2" gives 6. A price or quantity that is not a number, such as ".",
                    // gives 0. The cast to int stores 7.5 as 7.
                    case R.id.edt_price:



                        assert Final!=null;
                        // Only a price edit makes Final visible.
                        Final.setVisibility(View.VISIBLE);

                        try {
                            final String price = TextUtils.isEmpty(List_price.getText().toString()) ? "0" : List_price.getText().toString();
                            final String quantity = TextUtils.isEmpty(List_quontity.getText().toString()) ? "1" : List_quontity.getText().toString();
                            LineTotal = Float.valueOf(price) * Float.valueOf(quantity);
                            Final.setText("Total: " + numberFormatter.format(LineTotal));

                        } catch (Exception e) {
                            LineTotal = 0;
                            Final.setText("Total: " + numberFormatter.format(LineTotal));
                        }

                        new CrudeList(context).UPDATE_CHECKABLE_SHOPING_LIST(
                                arrayModel.U_item_list_id,
                                List_item_name.getText().toString(),
                                List_quontity.getText().toString(),
                                text,
                                (int) LineTotal
                        );


                        break;


                    // Here an empty quantity counts as 1, so price "3" with an empty quantity
                    // gives 3. A price or quantity that is not a number gives 0.
                    case R.id.edt_list_quontity:




                        try {
                            final String price = TextUtils.isEmpty(List_price.getText().toString()) ? "0" : List_price.getText().toString();
                            final String quantity = TextUtils.isEmpty(List_quontity.getText().toString()) ? "1" : List_quontity.getText().toString();

                            LineTotal = Float.valueOf(price) * Float.valueOf(quantity);
                            Final.setText("Total: " + numberFormatter.format(LineTotal));

                        } catch (Exception e) {
                            LineTotal = 0;
                            Final.setText("Total: " + numberFormatter.format(LineTotal));
                        }

                        new CrudeList(context).UPDATE_CHECKABLE_SHOPING_LIST(
                                arrayModel.U_item_list_id,
                                List_item_name.getText().toString(),
                                text,
                               List_price.getText().toString(),
                                (int) LineTotal
                        );

                        break;

                    default:
                        break;
                }

            }

            public void afterTextChanged(Editable s) {

                // Runs after every change to any of the three fields, including changes made by
                // setText in onBindViewHolder, so the activity total is rebuilt after each one.
                ListsActivity.ShowTatalPrice((Activity) context);

            }
        }
    }

}
