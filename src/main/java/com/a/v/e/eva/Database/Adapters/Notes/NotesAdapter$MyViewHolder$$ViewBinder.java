/*
 * Finds each view of a note card by id and assigns it to the matching MyViewHolder field, and
 * unbind nulls all thirteen fields again. Twelve lookups are optional, so a missing id just leaves
 * that field null. castView converts each found view to its field's type, and the quoted field
 * name appears in any error it reports.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.a.v.e.eva.R;

public class NotesAdapter$MyViewHolder$$ViewBinder<T extends NotesAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.txv_note_tittle, null);
    target.tittle = finder.castView(view, R.id.txv_note_tittle, "field 'tittle'");
    view = finder.findOptionalView(source, R.id.txv_aouto_note_tittle, null);
    target.Aoutomainonote = finder.castView(view, R.id.txv_aouto_note_tittle, "field 'Aoutomainonote'");
    view = finder.findOptionalView(source, R.id.txv_note_body, null);
    target.body = finder.castView(view, R.id.txv_note_body, "field 'body'");
    view = finder.findOptionalView(source, R.id.txv_aouto_note_body, null);
    target.Aoutobody = finder.castView(view, R.id.txv_aouto_note_body, "field 'Aoutobody'");
    view = finder.findOptionalView(source, R.id.txv_note_timestamp, null);
    target.timestamp = finder.castView(view, R.id.txv_note_timestamp, "field 'timestamp'");
    view = finder.findOptionalView(source, R.id.txv_note_index, null);
    target.index = finder.castView(view, R.id.txv_note_index, "field 'index'");
    view = finder.findOptionalView(source, R.id.img_note_body, null);
    target.image = finder.castView(view, R.id.img_note_body, "field 'image'");
    view = finder.findOptionalView(source, R.id.indicate, null);
    target.indicate = finder.castView(view, R.id.indicate, "field 'indicate'");
    view = finder.findOptionalView(source, R.id.llt_main, null);
    target.Main = finder.castView(view, R.id.llt_main, "field 'Main'");
    view = finder.findOptionalView(source, R.id.llt_undo, null);
    target.Undo = finder.castView(view, R.id.llt_undo, "field 'Undo'");
    view = finder.findOptionalView(source, R.id.btn_undo, null);
    target.undo_button = finder.castView(view, R.id.btn_undo, "field 'undo_button'");
    view = finder.findOptionalView(source, R.id.cdv_notes_main, null);
    target.main = finder.castView(view, R.id.cdv_notes_main, "field 'main'");
    // Unlike the twelve lookups above, this one has no fallback. A layout without rclv_notes_list
    // makes bind throw, which matches noteslist being the only field in MyViewHolder without
    // @Nullable.
    view = finder.findRequiredView(source, R.id.rclv_notes_list, "field 'noteslist'");
    target.noteslist = finder.castView(view, R.id.rclv_notes_list, "field 'noteslist'");
  }

  /**
   * Drops every view reference, so the target no longer holds the card's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tittle = null;
    target.Aoutomainonote = null;
    target.body = null;
    target.Aoutobody = null;
    target.timestamp = null;
    target.index = null;
    target.image = null;
    target.indicate = null;
    target.Main = null;
    target.Undo = null;
    target.undo_button = null;
    target.main = null;
    target.noteslist = null;
  }
}
