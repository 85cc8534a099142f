/*
 * Copies the shopping-list row views from an inflated row into a ShoppingListAdapter.ViewHolder
 * and clears them again. bind looks up each of fourteen ids with findOptionalView, so an id
 * missing from the layout leaves its field null instead of failing, and castView stores the view
 * in the matching field. unbind nulls the same fourteen fields. The ViewHolder constructor calls
 * ButterKnife.bind(this, itemView), which reaches this binder, and its fields are @Nullable to
 * match the optional lookups.
 */
package com.a.v.e.eva.Database.Adapters.Lists;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class ShoppingListAdapter$ViewHolder$$ViewBinder<T extends ShoppingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view, and every id is searched inside it. The string given to
   * castView names the field in the error castView raises when a view's type does not match the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.edt_list_item_name, null);
    target.List_item_name = finder.castView(view, R.id.edt_list_item_name, "field 'List_item_name'");
    view = finder.findOptionalView(source, R.id.edt_list_quontity, null);
    target.List_quontity = finder.castView(view, R.id.edt_list_quontity, "field 'List_quontity'");
    view = finder.findOptionalView(source, R.id.edt_price, null);
    target.List_price = finder.castView(view, R.id.edt_price, "field 'List_price'");
    view = finder.findOptionalView(source, R.id.cbx_main_list, null);
    target.check = finder.castView(view, R.id.cbx_main_list, "field 'check'");
    view = finder.findOptionalView(source, R.id.frl_main_list_idicatoe, null);
    target.Indicator = finder.castView(view, R.id.frl_main_list_idicatoe, "field 'Indicator'");
    view = finder.findOptionalView(source, R.id.txv_currency, null);
    target.Currency = finder.castView(view, R.id.txv_currency, "field 'Currency'");
    view = finder.findOptionalView(source, R.id.llt_add_cart, null);
    target.AddToCart = finder.castView(view, R.id.llt_add_cart, "field 'AddToCart'");
    view = finder.findOptionalView(source, R.id.card, null);
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findOptionalView(source, R.id.txv_checked, null);
    target.status = finder.castView(view, R.id.txv_checked, "field 'status'");
    view = finder.findOptionalView(source, R.id.lnl_checked, null);
    target.LinearStatus = finder.castView(view, R.id.lnl_checked, "field 'LinearStatus'");
    view = finder.findOptionalView(source, R.id.Undo_card, null);
    target.Udo = finder.castView(view, R.id.Undo_card, "field 'Udo'");
    view = finder.findOptionalView(source, R.id.btn_undo, null);
    target.Click_undo = finder.castView(view, R.id.btn_undo, "field 'Click_undo'");
    view = finder.findOptionalView(source, R.id.line, null);
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findOptionalView(source, R.id.txv_final, null);
    target.Final = finder.castView(view, R.id.txv_final, "field 'Final'");
  }

  /**
   * After this the holder keeps no row views, and every bound field is null, as if each id had
   * been missing.
   */
  @Override public void unbind(T target) {
    target.List_item_name = null;
    target.List_quontity = null;
    target.List_price = null;
    target.check = null;
    target.Indicator = null;
    target.Currency = null;
    target.AddToCart = null;
    target.card = null;
    target.status = null;
    target.LinearStatus = null;
    target.Udo = null;
    target.Click_undo = null;
    target.line = null;
    target.Final = null;
  }
}
