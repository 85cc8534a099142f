/*
 * Copies the five views of a secret card into a SecretAdapter.ViewHolder by id: the round type
 * icon, the type label, the account label, the timestamp label and the edit button. Every lookup
 * is optional, so a missing id leaves its field null instead of failing. unbind sets all five
 * fields back to null, so the holder keeps no references to those views afterwards.
 */
package com.a.v.e.eva.Database.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class SecretAdapter$ViewHolder$$ViewBinder<T extends SecretAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.img_secret_img, null);
    target.CircleImageView = finder.castView(view, R.id.img_secret_img, "field 'CircleImageView'");
    view = finder.findOptionalView(source, R.id.txv_secret_type, null);
    target.Secretype = finder.castView(view, R.id.txv_secret_type, "field 'Secretype'");
    view = finder.findOptionalView(source, R.id.txv_Account_name, null);
    target.Accountname = finder.castView(view, R.id.txv_Account_name, "field 'Accountname'");
    view = finder.findOptionalView(source, R.id.edt_timestamp, null);
    target.Timestamp = finder.castView(view, R.id.edt_timestamp, "field 'Timestamp'");
    view = finder.findOptionalView(source, R.id.btn_edit, null);
    target.Edit = finder.castView(view, R.id.btn_edit, "field 'Edit'");
  }

  @Override public void unbind(T target) {
    target.CircleImageView = null;
    target.Secretype = null;
    target.Accountname = null;
    target.Timestamp = null;
    target.Edit = null;
  }
}
