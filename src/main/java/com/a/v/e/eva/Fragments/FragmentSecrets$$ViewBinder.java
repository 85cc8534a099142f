/*
 * Binds FragmentSecrets' views. bind looks up the required FAB and secrets RecyclerView by id in
 * the source and casts them into fab and secretrecycler, and unbind sets both fields back to null.
 */
package com.a.v.e.eva.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class FragmentSecrets$$ViewBinder<T extends FragmentSecrets> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab_secret_fragment, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab_secret_fragment, "field 'fab'");
    view = finder.findRequiredView(source, R.id.rcv_secrets_list, "field 'secretrecycler'");
    target.secretrecycler = finder.castView(view, R.id.rcv_secrets_list, "field 'secretrecycler'");
  }

  @Override public void unbind(T target) {
    target.fab = null;
    target.secretrecycler = null;
  }
}
