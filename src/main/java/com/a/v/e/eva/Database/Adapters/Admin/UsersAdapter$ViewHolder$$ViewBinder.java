/*
 * Assigns the row views of a UsersAdapter.ViewHolder and later clears them, as the
 * ButterKnife.ViewBinder for that holder. bind looks up each resource id in source and casts the
 * match to the field's declared type. unbind sets the same eight fields back to null so the holder
 * stops referencing the row's views.
 */
package com.a.v.e.eva.Database.Adapters.Admin;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class UsersAdapter$ViewHolder$$ViewBinder<T extends UsersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView with a null description returns null when this layout lacks the id instead
    // of failing, which matches the @Nullable fields. castView then stores that null or the cast
    // view, and uses the field label in any cast error.
    view = finder.findOptionalView(source, R.id.txv_first_letter, null);
    target.Fist_letter = finder.castView(view, R.id.txv_first_letter, "field 'Fist_letter'");
    view = finder.findOptionalView(source, R.id.txv_username, null);
    target.USer_name = finder.castView(view, R.id.txv_username, "field 'USer_name'");
    view = finder.findOptionalView(source, R.id.txv_email, null);
    target.Email = finder.castView(view, R.id.txv_email, "field 'Email'");
    view = finder.findOptionalView(source, R.id.txv_registerd_time, null);
    target.Time = finder.castView(view, R.id.txv_registerd_time, "field 'Time'");
    view = finder.findOptionalView(source, R.id.roundedImageView, null);
    target.roundedImageView = finder.castView(view, R.id.roundedImageView, "field 'roundedImageView'");
    view = finder.findOptionalView(source, R.id.txv_user_char, null);
    target.Char = finder.castView(view, R.id.txv_user_char, "field 'Char'");
    view = finder.findOptionalView(source, R.id.cv_card_letter, null);
    target.card_char = finder.castView(view, R.id.cv_card_letter, "field 'card_char'");
    view = finder.findOptionalView(source, R.id.cdv_main, null);
    target.main = finder.castView(view, R.id.cdv_main, "field 'main'");
  }

  @Override public void unbind(T target) {
    target.Fist_letter = null;
    target.USer_name = null;
    target.Email = null;
    target.Time = null;
    target.roundedImageView = null;
    target.Char = null;
    target.card_char = null;
    target.main = null;
  }
}
