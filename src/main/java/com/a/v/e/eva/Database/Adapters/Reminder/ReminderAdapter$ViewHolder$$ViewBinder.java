/*
 * Copies the views of one reminder card into the matching fields of a ReminderAdapter.ViewHolder,
 * and clears them again. bind looks up each of eleven ids under source through the finder and
 * casts the result to the field's declared type. The quoted field name goes into the cast's error
 * message. unbind sets those same eleven fields back to null. ButterKnife.bind(this, itemView) in
 * the ViewHolder constructor is what reaches this binder, so the holder's fields hold views only
 * after that call.
 */
package com.a.v.e.eva.Database.Adapters.Reminder;

import android.view.View;

import butterknife.ButterKnife;

import com.a.v.e.eva.R;

public class ReminderAdapter$ViewHolder$$ViewBinder<T extends ReminderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each pair of lines finds a view by id and then
        // casts it into its field.
        View view;

        // The optional lookup matches the @Nullable fields in ViewHolder, so an id absent from the
        // card layout leaves its field null instead of raising an error.
        view = finder.findOptionalView(source, R.id.cdv_main_reminder, null);
        target.main = finder.castView(view, R.id.cdv_main_reminder, "field 'main'");

        view = finder.findOptionalView(source, R.id.txv_reminder_indicator, null);
        target.Idicator_text = finder.castView(view, R.id.txv_reminder_indicator, "field 'Idicator_text'");

        view = finder.findOptionalView(source, R.id.reminder_status, null);
        target.indicator = finder.castView(view, R.id.reminder_status, "field 'indicator'");

        view = finder.findOptionalView(source, R.id.txv_sec_hr, null);
        target.SecHr = finder.castView(view, R.id.txv_sec_hr, "field 'SecHr'");

        view = finder.findOptionalView(source, R.id.txv_time_count, null);
        target.Timecount = finder.castView(view, R.id.txv_time_count, "field 'Timecount'");

        view = finder.findOptionalView(source, R.id.txv_secret_type, null);
        target.Tittle = finder.castView(view, R.id.txv_secret_type, "field 'Tittle'");

        view = finder.findOptionalView(source, R.id.txv_set_time, null);
        target.Time = finder.castView(view, R.id.txv_set_time, "field 'Time'");

        view = finder.findOptionalView(source, R.id.txv_date, null);
        target.Date = finder.castView(view, R.id.txv_date, "field 'Date'");

        view = finder.findOptionalView(source, R.id.llt_active, null);
        target.active = finder.castView(view, R.id.llt_active, "field 'active'");

        view = finder.findOptionalView(source, R.id.btn_done, null);
        target.Done = finder.castView(view, R.id.btn_done, "field 'Done'");

        view = finder.findOptionalView(source, R.id.btn_edit, null);
        target.Edit = finder.castView(view, R.id.btn_edit, "field 'Edit'");
    }

    /**
     * unbind must clear exactly the fields bind sets, so the holder drops its view references; a
     * field added to bind needs its own null here too.
     */
    @Override
    public void unbind(T target) {
        target.main = null;
        target.Idicator_text = null;
        target.indicator = null;
        target.SecHr = null;
        target.Timecount = null;
        target.Tittle = null;
        target.Time = null;
        target.Date = null;
        target.active = null;
        target.Done = null;
        target.Edit = null;
    }
}
