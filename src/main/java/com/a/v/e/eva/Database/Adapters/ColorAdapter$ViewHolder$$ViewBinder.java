/*
 * Copies the swatch image button and the tick button of a color row into a ColorAdapter.ViewHolder
 * by id, and clears both references on unbind. Each lookup is optional, so a layout lacking either
 * id leaves that field null instead of failing.
 */
package com.a.v.e.eva.Database.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class ColorAdapter$ViewHolder$$ViewBinder<T extends ColorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.cli_color, null);
    target.Image_color = finder.castView(view, R.id.cli_color, "field 'Image_color'");
    view = finder.findOptionalView(source, R.id.btn_color, null);
    target.button_tick = finder.castView(view, R.id.btn_color, "field 'button_tick'");
  }

  @Override public void unbind(T target) {
    target.Image_color = null;
    target.button_tick = null;
  }
}
