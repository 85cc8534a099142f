/*
 * Binds the ViewHolder's list field to the txv_list view of a row on bind and clears it on unbind.
 * If the row has no such view, the field stays null and nothing fails.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.a.v.e.eva.R;

public class MainNotesListAdapter$ViewHolder$$ViewBinder<T extends MainNotesListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.txv_list, null);
    target.list = finder.castView(view, R.id.txv_list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
