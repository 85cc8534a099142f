/*
 * Shows the checklist items of one note in a RecyclerView and writes every user change straight to
 * the database through CrudeNoteList. Rows come from the static datalist, which the constructor
 * points at the caller's list and refreshNotes reloads through TakeNotesActivity.Groupedlist. Each
 * row's status picks what is shown: a normal item, a checked marker or an add-item button. The
 * ViewHolder attaches delete, add, focus and typing handlers once per holder and finds its row
 * when a handler fires, while onBindViewHolder sets the contents and the checkbox handler on each
 * bind. NotesListTouchHelper reorders rows through swap and getDataList.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Features.SamanthaColors;
import com.a.v.e.eva.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public
class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.ViewHolder>{


    /**
     * Static, so every adapter instance and every ViewHolder handler shares it. Each constructor
     * call replaces it with the caller's own list object, so clearing or removing here changes the
     * caller's list too.
     */
    public  static List<Checklist_Array_model> datalist = new ArrayList<>();
    public int SIZE;
    Context context;
    private RecyclerView.Adapter adapterPosition;


    public
    NotesListAdapter(Context context, List<Checklist_Array_model> dataList) {

        this.context = context;
        datalist = dataList;
    }


    /**
     * Reloads every row. It empties the list and notifies first, so the RecyclerView drops all
     * rows, then refills from Groupedlist and notifies again. It runs after each checkbox toggle
     * and item insert, so those changes are shown as read back from storage.
     */
    public void refreshNotes() {
        datalist.clear();
        notifyDataSetChanged();
        datalist.addAll(new TakeNotesActivity().Groupedlist(context));
        notifyDataSetChanged();
    }


///////////////////dragview holder//////////////////////////////////////////////////

    public void swap(int firstPosition, int secondPosition) {
        // Swaps the two entries in place and reports a move, so the RecyclerView animates the row
        // instead of rebinding everything. Both positions must lie inside the list or
        // Collections.swap throws.
        Collections.swap(datalist, firstPosition, secondPosition);
        notifyItemMoved(firstPosition, secondPosition);
    }


    public List<Checklist_Array_model> getDataList() {
        return datalist;
    }


    @Override
    public int getItemCount() {
        return datalist.size();
    }



    @Override
    public
    ViewHolder onCreateViewHolder(ViewGroup viewGroup , int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notes_list_item_view,
                viewGroup , false);
        return new ViewHolder(v);
    }



    @Override
    public
    void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows are read by the bound index, which stays right while a removal or insertion is
        // pending.
 ///////////////////////initialize data///////////////////////////////////////////////
        final Checklist_Array_model arrayModel = datalist.get(position);
        assert holder.layout_additem != null;
        holder.layout_additem.setVisibility(View.GONE);
        assert holder.Checked_status != null;
        // Status picks the visible view. "Checked" shows Checked_status, "add" shows the add-item
        // layout, and an empty or null status shows the normal item in Main. Any other value hides
        // all three. For example, status "add" hides Main and shows layout_additem.
        holder.Checked_status.setVisibility(TextUtils.equals(arrayModel.status, "Checked") ? View.VISIBLE : View.GONE);
        holder.layout_additem.setVisibility(TextUtils.equals(arrayModel.status, "add") ? View.VISIBLE : View.GONE);
        assert holder.Main != null;
        holder.Main.setVisibility(TextUtils.isEmpty(arrayModel.status) ? View.VISIBLE : View.GONE);
        assert holder.step != null;
        holder.step.setText(datalist.get(position).Checked_item_name);
        assert holder.checkBox != null;
        holder.checkBox.setTag(position);

        assert holder.Indicator != null;
        holder.Indicator.setBackgroundColor(new SamanthaColors(context).colorScheme());

/////////////CHECKBOXIS CHECKED/////STYLE CLICK/////UPDATE STATUS////////////////////////////////////////////////////////////////////
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                // isChecked already holds the toggled state when onClick runs, so the new state is
                // saved as "Checked" or "Unchecked" for the item bound here. refreshNotes then
                // reloads every row, which also redraws the strike-through.
                boolean checked = holder.checkBox.isChecked();
                new CrudeNoteList(context).UPDATE_CHECKBOX(arrayModel.U_Checked_item_id ,
                        checked ? "Checked" : "Unchecked");
                refreshNotes();
            }
        });

        // Both branches set the checkbox and the paint flags because holders are recycled. A
        // rebound row would otherwise keep the previous row's tick or strike-through. The else
        // branch clears only strike-through, so anti-aliasing and the other flags stay.
        if (TextUtils.equals(datalist.get(position).Checked_item_status, "Checked")) {
            holder.checkBox.setChecked(true);
            holder.step.setPaintFlags(holder.step.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.step.setPaintFlags(holder.step.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.checkBox.setChecked(false);
        }

    }



//////////////////OPERATIONS///////////////////////////////////////////////////////////////

    public
    class ViewHolder extends RecyclerView.ViewHolder  {

////////////////////USER DEFINED FOR OPERATIONS////////////////////////////////////////////////////////
        @Nullable
        @Bind(R.id.main_layout)           LinearLayout          Main;
        @Nullable
        @Bind(R.id.plus)                   Button                plus;
        @Nullable
        @Bind(R.id.minus)                  ImageButton           minus;
        @Nullable
        @Bind(R.id.step)                   EditText              step;
        @Nullable
        @Bind(R.id.ll_edit)                LinearLayout          layout_additem;
        @Nullable
        @Bind(R.id.checklist_Checkbox)     AppCompatCheckBox     checkBox;
        @Nullable
        @Bind(R.id.txv_checked)            TextView              Checked_status;
        @Nullable
        @Bind(R.id.frl_idicatoe)           FrameLayout           Indicator;

        /**
         * Binds the fields and attaches the handlers once per holder. A holder is reused for many
         * rows, so each handler looks up its row through getAdapterPosition when it fires instead
         * of keeping one.
         */
        public
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);

            assert minus != null;
            // The delete button starts hidden and is shown only while the item text has focus (see
            // the focus listener below).
            minus.setVisibility(View.GONE);
            assert layout_additem != null;
            layout_additem.setVisibility(View.GONE);
///////////ITEM ID/////ON CLICK REMOVE/////DELETE ON LIST/////////////////////////////////
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public
                void onClick(View v) {

                    // The row is deleted from the database first, then from datalist.
                    // notifyItemRemoved then shifts the rows below up by one without rebinding the
                    // whole list.
                    int position = getAdapterPosition();

                    try {
                        Checklist_Array_model arrayModel = datalist.get(position);
                        new CrudeNoteList(context).DELETE_CHECKED_ITEM(arrayModel.U_Checked_item_id);
                        datalist.remove(position);
                        notifyItemRemoved(position);
                    } catch (ArrayIndexOutOfBoundsException e) { e.printStackTrace(); }
                }
            });
            assert step != null;
            step.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public
                void onFocusChange(View v , boolean hasFocus) {

                    if (!hasFocus) {
                        minus.setVisibility(View.GONE);
                    } else {
                        minus.setVisibility(View.VISIBLE);
                    }
                }
            });
//////////////CLICK TOADD ITEM/////////////ADAPTER ITEM GROUP/////////////////////////////////////////////////////////////////////
            layout_additem.setOnClickListener(new View.OnClickListener() {
                @Override
                public
                void onClick(View v) {
                    int position = getAdapterPosition();
                    try {
                        Checklist_Array_model array_list = new Checklist_Array_model();
                        // The new item gets a nanoTime-based id, the note id held in
                        // TakeNotesActivity.Note_id, an empty name and "Unchecked" status. After
                        // the insert, refreshNotes reloads the list, so the new row comes from
                        // storage and is not added to datalist here.
                        array_list.U_Checked_item_id = String.valueOf(System.nanoTime());
                        array_list.Note_id = TakeNotesActivity.Note_id;
                        array_list.Checked_item_name = "";
                        array_list.Checked_item_status = "Unchecked";
                        new CrudeNoteList(context).INSERT_LIST(array_list);
                        notifyItemInserted(position + 1);
                        datalist.clear();
                        refreshNotes();
                        layout_additem.setVisibility(View.GONE);
                    } catch (ArrayIndexOutOfBoundsException e) { e.printStackTrace(); }
                }
            });
///////////////////////////UPDATE ITEM/////FROM LOCAL LIST/////UPDATE///////////////////////////////////////////////////////
            step.addTextChangedListener(new TextWatcher() {
                public
                void beforeTextChanged(CharSequence s , int start , int count , int after) {
                }

                public
                void onTextChanged(CharSequence s , int start , int before , int count) {

                    // Runs on every text change, including the setText in onBindViewHolder. It
                    // writes the field's whole current text as the name of the row at the holder's
                    // current position.
                    Checklist_Array_model arrayModel = datalist.get(getAdapterPosition());
                    new CrudeNoteList(context).UPDATE_CHECKED_ITEM(arrayModel.U_Checked_item_id , s.toString());
                }

                public
                void afterTextChanged(Editable editable) {
                }
            });
        }
    }




}
