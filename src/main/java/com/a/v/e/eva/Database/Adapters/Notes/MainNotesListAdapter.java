/*
 * Shows a list of checked items as rows of text and reports row clicks and long clicks to
 * listeners set by its owner. Each bound row fetches its parent note from the database by the
 * item's Note_id. It passes that note, with the item's current index in the list, to the click or
 * long-click listener. The list can be reloaded with refreshNotes or reordered with swap, and both
 * notify the RecyclerView so it redraws the rows.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Interface.Notes.NotesClickListener;
import com.a.v.e.eva.Interface.Notes.NotesLongClickListener;
import com.a.v.e.eva.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainNotesListAdapter extends RecyclerView.Adapter<MainNotesListAdapter.ViewHolder>
{

    private RecyclerView.Adapter adapterPosition;
    Context context;
    public int width = 50, hight = 50;
    /**
     * Backs every row: getItemCount reports its size and onBindViewHolder reads the item to show
     * from it.
     */
    public static List<Checklist_Array_model> datalist = new ArrayList<>();
    public int SIZE;

    private NotesClickListener jNotesClickListener;
    private NotesLongClickListener jNotesLongClickListener;

    private Notes_Array_model notesArrayModel;

    public MainNotesListAdapter(Context context, Notes_Array_model notesArrayModel,List<Checklist_Array_model> dataList )
    {
        this.context = context;
        this.datalist = dataList;
        this.notesArrayModel = notesArrayModel;
    }

    /**
     * Replaces the whole list with a fresh grouping from Groupedlist. Each notifyDataSetChanged
     * makes the RecyclerView rebind every row from the list as it stands at that moment.
     */
    public void refreshNotes(){
        datalist.clear();
        notifyDataSetChanged();
        datalist.addAll(new TakeNotesActivity().Groupedlist(context));
        notifyDataSetChanged();
    }
    /**
     * Both positions must lie in 0..size-1, or Collections.swap throws IndexOutOfBoundsException.
     * Example: swap(0, 2) on [a, b, c] gives [c, b, a], and the view is then told of a move from
     * position 0 to position 2.
     */
    public void swap(int firstPosition, int secondPosition){
        Collections.swap(datalist, firstPosition, secondPosition);
        notifyItemMoved(firstPosition, secondPosition);
    }
    /**
     * Returns the adapter's own list rather than a copy, so a caller's edits change what is shown
     * once the view is notified.
     */
    public List<Checklist_Array_model> getDataList(){
        return datalist;
    }
    @Override
    public int getItemCount()
    {
        return datalist.size();
    }
    @Override
    public MainNotesListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_note_list, viewGroup, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MainNotesListAdapter.ViewHolder holder, int viewPosition)
    {
        final int position = holder.getLayoutPosition();

        final Checklist_Array_model arrayModel = datalist.get(position);

        final Notes_Array_model notes_array_model;

        // Costs one database lookup per bind. The owning note is fetched so the click handlers can
        // pass the whole note instead of the checked item.
        notes_array_model = new CrudeNotes(context).GET_Specific_NOTES(arrayModel.Note_id);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The index is looked up at click time, so it reflects moves made after binding,
                // and it is -1 if the item has since left the list. A click listener must be set
                // first, because the getter's result is called without a null check.
                getNotesClickListener().onNotesClick(datalist.indexOf(arrayModel),notes_array_model);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return getNotesLongClickListener().onNotesLongClick(datalist.indexOf(arrayModel), notes_array_model);
            }
        });

        holder.list.setText(arrayModel.Checked_item_name);
        // Makes the row respond to touch and take focus so the two listeners above can fire.
        holder.itemView.setClickable(true);
        holder.itemView.setFocusable(true);
        holder.itemView.setEnabled(true);
    }


    /**
     * Holds the single text view of a row. ButterKnife fills list in the constructor, and list
     * stays null if the layout has no txv_list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @Nullable
        @Bind(R.id.txv_list)TextView list;


        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * These getters return the listener given to the matching setter, or null if none was given.
     */
    public NotesClickListener getNotesClickListener(){
        return jNotesClickListener;
    }
    public NotesLongClickListener getNotesLongClickListener(){
        return jNotesLongClickListener;
    }
    public void setOnNotesClickListener(NotesClickListener jNotesClickListener){
        this.jNotesClickListener = jNotesClickListener;
    }
    public void setOnNotesLongClickListener(NotesLongClickListener jNotesLongClickListener){
        this.jNotesLongClickListener = jNotesLongClickListener;
    }
}
