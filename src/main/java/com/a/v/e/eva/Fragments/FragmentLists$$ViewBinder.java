/*
 * Binds the fab_shopping_list view into FragmentLists.Shoping_fap, looked up as optional so a
 * missing view yields null, and nulls the field again on unbind.
 */
package com.a.v.e.eva.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class FragmentLists$$ViewBinder<T extends FragmentLists> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.fab_shopping_list, null);
    target.Shoping_fap = finder.castView(view, R.id.fab_shopping_list, "field 'Shoping_fap'");
  }

  @Override public void unbind(T target) {
    target.Shoping_fap = null;
  }
}
