/*
 * Shows every note as a card in a RecyclerView and forwards card clicks and long clicks to the
 * owner's listeners. Each bind fills a card's title, body, date, colors and visibility from a
 * Notes_Array_model. It then loads that note's checked items from the database and nests a new
 * MainNotesListAdapter in the card. Clicks on those nested rows go through the same pullNotes and
 * pullLongNotes path as clicks on the card itself. A note whose add field is "add" shows an undo
 * strip in place of the card content. add and remove insert and drop entries by position, and
 * refreshNotes reloads the whole list.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Features.AutoResizeTextView;
import com.a.v.e.eva.Features.SamanthaColors;
import com.a.v.e.eva.Features.TimeFormatter;
import com.a.v.e.eva.Interface.Notes.NotesClickListener;
import com.a.v.e.eva.Interface.Notes.NotesLongClickListener;
import com.a.v.e.eva.R;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.MyViewHolder>  {

    private NotesClickListener jNotesClickListener;
    private NotesLongClickListener jNotesLongClickListener;

    /**
     * Holds the nested adapter created by the latest onBindViewHolder call, so it belongs to
     * whichever card was bound last.
     */
    public static MainNotesListAdapter mainnoteadapter;
    public ArrayList<Checklist_Array_model> main_notlist_array_models;
    private Context context;
    public List<Notes_Array_model> datalist ;
    /**
     * cellHeight sets the undo strip's height on every bind. It is 0 unless other code assigns it.
     */
    public static int cellWidth = 0, cellHeight = 0;

    LinearLayoutManager llm;

    /**
     * Holds the views of one note card. Every field except noteslist may be null when the layout
     * lacks that id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        @Nullable   @Bind(R.id.txv_note_tittle) TextView tittle;
        @Nullable   @Bind(R.id.txv_aouto_note_tittle) AutoResizeTextView Aoutomainonote;
        @Nullable   @Bind(R.id.txv_note_body) TextView body;
        @Nullable   @Bind(R.id.txv_aouto_note_body) AutoResizeTextView Aoutobody;
        @Nullable   @Bind(R.id.txv_note_timestamp) TextView timestamp;
        @Nullable   @Bind(R.id.txv_note_index) TextView index;
        @Nullable   @Bind(R.id.img_note_body) ImageView image;
        @Nullable @Bind(R.id.indicate) FrameLayout indicate;
        @Nullable @Bind(R.id.llt_main) LinearLayout Main;
        @Nullable @Bind(R.id.llt_undo) RelativeLayout Undo;
        @Nullable @Bind(R.id.btn_undo) Button undo_button;
        @Nullable @Bind(R.id.cdv_notes_main) CardView main;

        @Bind(R.id.rclv_notes_list) RecyclerView noteslist;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

    }

    /**
     * Keeps the caller's list itself, so refreshNotes, add and remove change that same list.
     */
    public NotesAdapter(Context context, List<Notes_Array_model> datalist )
    {
        this.context = context;
        this.datalist = datalist;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_card_view, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        final Notes_Array_model arrayModel = datalist.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The index is taken at click time, so it follows inserts and removals made after
                // binding, and it is -1 if the note is gone.
                pullNotes(datalist.indexOf(arrayModel), arrayModel);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return pullLongNotes(datalist.indexOf(arrayModel), arrayModel);
            }
        });

        RelativeLayout.LayoutParams Size = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 100);
        // Height
        assert holder.Undo != null;
        holder.Undo.setLayoutParams(Size);

        assert holder.Main != null;
        // Main shows only when add is null or empty, and Undo shows only when add is exactly
        // "add". A note whose add holds any other text hides both.
        holder.Main.setVisibility(TextUtils.isEmpty(arrayModel.add) ? View.VISIBLE : View.GONE);

        holder.Undo.setVisibility(TextUtils.equals(arrayModel.add, "add") ? View.VISIBLE : View.GONE);

        assert holder.tittle != null;
        holder.tittle.setText(arrayModel.Note_tittle);
        // On API levels 12 through 15 the auto-resizing title and body get an ideographic space
        // (U+3000) on each side. On all other levels the padding is empty and the text is
        // unchanged.
        String fixString = "";
        if((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1)&&(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)){
            fixString = "\u3000";
        }
        holder.Aoutomainonote.setText(fixString+arrayModel.Note_tittle+fixString);
        assert holder.body != null;
        // The auto-sized body is hidden when the note has no body. The plain body view still gets
        // the text, even if it is empty.
        holder.Aoutobody.setVisibility(TextUtils.isEmpty(arrayModel.Note_body) ? View.GONE : View.VISIBLE);
        holder.body.setText(arrayModel.Note_body);
        holder.Aoutobody.setText(fixString+arrayModel.Note_body+fixString);
        assert holder.timestamp != null;
        holder.timestamp.setText(new TimeFormatter().getDateMonthYear(arrayModel.Note_timestamp));
        assert holder.indicate != null;
        // The indicator strip and the undo strip share the single color returned by colorScheme.
        holder.indicate.setBackgroundColor(new SamanthaColors(context).colorScheme());
        holder.Undo.setBackgroundColor(new SamanthaColors(context).colorScheme());

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, cellHeight);
        // Height
        holder.Undo.setLayoutParams(params);

        try
        {
            // A note with no color, null or empty, gets the "white" note color. Any other value is
            // passed to Notecolor as given.
            if (TextUtils.isEmpty(arrayModel.Note_color)) {
                holder.Main.setBackgroundColor(new SamanthaColors(context).Notecolor("white"));
            }
            else
            {
                holder.Main.setBackgroundColor(new SamanthaColors(context).Notecolor(arrayModel.Note_color));
            }
        }

        catch (Exception e)
        {
        }
        assert holder.undo_button != null;
        holder.undo_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Only clears the NotesTouchHelper.vanish_notes flag; this handler does not change
                // datalist.
                NotesTouchHelper.vanish_notes = false;
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(context);

        // Loads this note's checked items with GET_TEN_CHECKED_ITEMS. The nested list is hidden
        // when there are none, for example on a plain text note.
        main_notlist_array_models =new CrudeNoteList(context).GET_TEN_CHECKED_ITEMS(arrayModel.Note_id);

        holder.noteslist.setVisibility(main_notlist_array_models.size() == 0 ? View.GONE : View.VISIBLE);

        // A new nested adapter and layout manager are made on every bind, so a recycled card never
        // keeps the previous note's checked items.
        mainnoteadapter = new MainNotesListAdapter(context, arrayModel, main_notlist_array_models);
        holder.noteslist.setLayoutManager(llm);
        holder.noteslist.setAdapter(mainnoteadapter);

        // For nested rows, position is the checked item's index within the nested list, not the
        // card's index in datalist. The note passed along is the one the nested adapter fetched by
        // Note_id.
        mainnoteadapter.setOnNotesClickListener(new NotesClickListener() {
            @Override
            public void onNotesClick(int position, Notes_Array_model notesArrayModel) {
                pullNotes(position, notesArrayModel);
            }
        });

        mainnoteadapter.setOnNotesLongClickListener(new NotesLongClickListener() {
            @Override
            public boolean onNotesLongClick(int position, Notes_Array_model notesArrayModel) {
                return pullLongNotes(position, notesArrayModel);
            }
        });

    }
    /**
     * Both card clicks and nested-row clicks end here. The owner must set a click listener before
     * any click, since it is called without a null check.
     */
    private void pullNotes(int position, Notes_Array_model arrayModel)
    {
        getNotesClickListener().onNotesClick(position, arrayModel);
    }
    private boolean pullLongNotes(int position, Notes_Array_model arrayModel)
    {
        return getNotesLongClickListener().onNotesLongClick(position, arrayModel);
    }

    @Override
    public int getItemCount()
    {
        return datalist.size();
    }
    /**
     * Clears the list and refills it from GET_ALL_NOTES. The RecyclerView is notified after each
     * step, so it rebinds from the list's current contents.
     */
    public void refreshNotes()
    {
        try
        {
            datalist.clear();
            notifyDataSetChanged();
            CrudeNotes crudeNotes = new CrudeNotes(context);
            datalist.addAll(crudeNotes.GET_ALL_NOTES());
            notifyDataSetChanged();
        }catch (Exception e){

        }

    }
    /**
     * position must be in 0..size-1. Later notes shift down by one, and notifyItemRemoved tells
     * the view so.
     */
    public void remove(int position) {
        datalist.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Inserts a Notes_Array_model built from "add" at position, which may run from 0 to size.
     * Example: add(2) on five notes gives six, with the new entry at index 2 and the old index-2
     * note moved to 3.
     */
    public void add(int position) {
        datalist.add(position, new Notes_Array_model("add"));
        notifyItemInserted(position);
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
