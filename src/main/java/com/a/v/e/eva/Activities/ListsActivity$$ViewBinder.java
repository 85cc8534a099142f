/*
 * Connects ListsActivity's five @Bind fields to their views: bind looks up each id in the given
 * source and casts the view to the field's type, and unbind clears the same five fields.
 */
package com.a.v.e.eva.Activities;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class ListsActivity$$ViewBinder<T extends com.a.v.e.eva.Activities.ListsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes the bind fail, with the
   * quoted field description naming the missing field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_list_desc, "field 'Description'");
    target.Description = finder.castView(view, R.id.edt_list_desc, "field 'Description'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcv_main_checkable_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rcv_main_checkable_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'list_appbar'");
    target.list_appbar = finder.castView(view, R.id.app_bar, "field 'list_appbar'");
    view = finder.findRequiredView(source, R.id.img_listt, "field 'Image_lst'");
    target.Image_lst = finder.castView(view, R.id.img_listt, "field 'Image_lst'");
  }

  /**
   * Nulling the fields lets the target stop holding its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.Description = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.list_appbar = null;
    target.Image_lst = null;
  }
}
