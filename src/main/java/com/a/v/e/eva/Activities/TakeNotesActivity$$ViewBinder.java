/*
 * Fills the eight view fields of a TakeNotesActivity from its layout and clears them again. bind
 * looks each id up through the ButterKnife finder, which reports the quoted field name if a
 * required view is absent, and casts the view to the field's declared type. unbind sets the same
 * eight fields back to null, so the fields are usable only between the two calls.
 */
package com.a.v.e.eva.Activities;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class TakeNotesActivity$$ViewBinder<T extends com.a.v.e.eva.Activities.TakeNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds the view by id and then casts it with the same id and text, so a
    // new binding must keep the id, the text and the assigned field matching.
    view = finder.findRequiredView(source, R.id.edt_notes_tittle, "field 'Tittle'");
    target.Tittle = finder.castView(view, R.id.edt_notes_tittle, "field 'Tittle'");
    view = finder.findRequiredView(source, R.id.edt_notes_body, "field 'Body'");
    target.Body = finder.castView(view, R.id.edt_notes_body, "field 'Body'");
    // Background is bound to the layout's root id, the view whose colour the activity changes.
    view = finder.findRequiredView(source, R.id.activity_take_notes, "field 'Background'");
    target.Background = finder.castView(view, R.id.activity_take_notes, "field 'Background'");
    view = finder.findRequiredView(source, R.id.llt_item_add, "field 'additem'");
    target.additem = finder.castView(view, R.id.llt_item_add, "field 'additem'");
    view = finder.findRequiredView(source, R.id.edt_listitem, "field 'additemedt'");
    target.additemedt = finder.castView(view, R.id.edt_listitem, "field 'additemedt'");
    view = finder.findRequiredView(source, R.id.choose_color_item, "field 'fab_buttom_color'");
    target.fab_buttom_color = finder.castView(view, R.id.choose_color_item, "field 'fab_buttom_color'");
    view = finder.findRequiredView(source, R.id.add_checkbox_item, "field 'fab_buttom_checkbox'");
    target.fab_buttom_checkbox = finder.castView(view, R.id.add_checkbox_item, "field 'fab_buttom_checkbox'");
    view = finder.findRequiredView(source, R.id.menu, "field 'MAin_fab'");
    target.MAin_fab = finder.castView(view, R.id.menu, "field 'MAin_fab'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.Tittle = null;
    target.Body = null;
    target.Background = null;
    target.additem = null;
    target.additemedt = null;
    target.fab_buttom_color = null;
    target.fab_buttom_checkbox = null;
    target.MAin_fab = null;
  }
}
