/*
 * Assigns and clears the eight view fields of MainListsAdapter.ViewHolder for a row, as the
 * ButterKnife.ViewBinder for that holder. bind finds each id in source and casts the result to the
 * field's declared type, so the layout must use compatible views, for example an
 * AutoResizeTextView under txv_aouto_list_name. unbind nulls the same fields.
 */
package com.a.v.e.eva.Database.Adapters.Lists;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class MainListsAdapter$ViewHolder$$ViewBinder<T extends MainListsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null for an id missing from the layout, and that null is stored,
    // which the adapter's @Nullable fields allow for.
    view = finder.findOptionalView(source, R.id.indicate, null);
    target.indicate = finder.castView(view, R.id.indicate, "field 'indicate'");
    view = finder.findOptionalView(source, R.id.txv_list_name, null);
    target.List_type = finder.castView(view, R.id.txv_list_name, "field 'List_type'");
    view = finder.findOptionalView(source, R.id.txv_aouto_list_name, null);
    target.Aouto = finder.castView(view, R.id.txv_aouto_list_name, "field 'Aouto'");
    view = finder.findOptionalView(source, R.id.txv_list_description, null);
    target.List_description = finder.castView(view, R.id.txv_list_description, "field 'List_description'");
    view = finder.findOptionalView(source, R.id.txv_timestamp, null);
    target.TimeStamp = finder.castView(view, R.id.txv_timestamp, "field 'TimeStamp'");
    view = finder.findOptionalView(source, R.id.txv_list_items, null);
    target.Listitems = finder.castView(view, R.id.txv_list_items, "field 'Listitems'");
    view = finder.findOptionalView(source, R.id.llt_done, null);
    target.Done = finder.castView(view, R.id.llt_done, "field 'Done'");
    view = finder.findOptionalView(source, R.id.txv_total_amount, null);
    target.TotalAmmount = finder.castView(view, R.id.txv_total_amount, "field 'TotalAmmount'");
  }

  @Override public void unbind(T target) {
    target.indicate = null;
    target.List_type = null;
    target.Aouto = null;
    target.List_description = null;
    target.TimeStamp = null;
    target.Listitems = null;
    target.Done = null;
    target.TotalAmmount = null;
  }
}
