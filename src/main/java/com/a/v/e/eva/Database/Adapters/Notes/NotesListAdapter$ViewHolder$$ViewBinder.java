/*
 * Binds the note-list row's views into a NotesListAdapter.ViewHolder by resource id, and clears
 * those references again on unbind.
 */
package com.a.v.e.eva.Database.Adapters.Notes;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public
class NotesListAdapter$ViewHolder$$ViewBinder<T extends NotesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.minus, null);
        target.minus = finder.castView(view, R.id.minus, "field 'minus'");
        view = finder.findOptionalView(source, R.id.plus, null);
        target.plus = finder.castView(view, R.id.plus, "field 'plus'");
        view = finder.findOptionalView(source, R.id.step, null);
        target.step = finder.castView(view, R.id.step, "field 'step'");
        view = finder.findOptionalView(source, R.id.ll_edit, null);
        target.layout_additem = finder.castView(view, R.id.ll_edit, "field 'layout_additem'");
        view = finder.findOptionalView(source, R.id.checklist_Checkbox, null);
        target.checkBox = finder.castView(view, R.id.checklist_Checkbox, "field 'checkBox'");
        view = finder.findOptionalView(source, R.id.frl_idicatoe, null);
        target.Indicator = finder.castView(view, R.id.frl_idicatoe, "field 'Indicator'");
        view = finder.findOptionalView(source, R.id.txv_checked, null);
        target.Checked_status = finder.castView(view, R.id.txv_checked, "field 'Checked_status'");
        view = finder.findOptionalView(source, R.id.main_layout, null);
        target.Main = finder.castView(view, R.id.main_layout, "field 'Main'");
    }

    /**
     * Sets every bound field back to null so the holder no longer keeps the row's views.
     */
    @Override public void unbind(T target) {
        target.minus = null;
        target.plus = null;
        target.step = null;
        target.layout_additem = null;
        target.checkBox = null;
        target.Indicator = null;
        target.Checked_status = null;
        target.Main = null;
    }
}
