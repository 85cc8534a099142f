/*
 * Copies the module label, the count label and the icon of a home card into a
 * HomeAdapter.ViewHolder by id, and nulls all three on unbind. The two labels are optional and may
 * stay null. The icon lookup is required and fails when the layout lacks img_home_icon.
 */
package com.a.v.e.eva.Database.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.txv_home_module, null);
    target.Modulename = finder.castView(view, R.id.txv_home_module, "field 'Modulename'");
    view = finder.findOptionalView(source, R.id.txv_mome_no, null);
    target.HomeNo = finder.castView(view, R.id.txv_mome_no, "field 'HomeNo'");
    view = finder.findRequiredView(source, R.id.img_home_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.img_home_icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.Modulename = null;
    target.HomeNo = null;
    target.icon = null;
  }
}
