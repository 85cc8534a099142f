/*
 * Long-click callback receiving a note's position and model and returning a boolean to its caller.
 */
package com.a.v.e.eva.Interface.Notes;

import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;

public interface NotesLongClickListener {
    public boolean onNotesLongClick(int position , Notes_Array_model model);

}
