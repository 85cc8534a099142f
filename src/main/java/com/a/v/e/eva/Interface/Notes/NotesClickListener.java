/*
 * Callback contract receiving a clicked note's position and its Notes_Array_model.
 */
package com.a.v.e.eva.Interface.Notes;

import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;

public interface NotesClickListener {
    public void onNotesClick(int position , Notes_Array_model model);
}
