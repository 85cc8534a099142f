/*
 * Shows reminders as animated cards in a RecyclerView and turns the card buttons into edits and
 * deactivations. onCreateViewHolder inflates the card layout, the ViewHolder binds its views and
 * wires Edit and Done, and onBindViewHolder fills those views from datalist at the holder's layout
 * position. datalist is shared by the bind code, the holders' click listeners and
 * ReminderTouchHelper, and refresh reloads it from FragmentReminders.Groupedlist. Only the
 * two-argument constructor sets context and datalist, which every other method reads.
 */
package com.a.v.e.eva.Database.Adapters.Reminder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Reminder.ReminderDialog;

import java.util.ArrayList;
import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {

    public int width = 50;
    public int hight = 50;
    public ArrayList<ReminderArraymodel> array_models;
    public Matcher mach = new Matcher();
    public List<ReminderArraymodel> datalist;
    Context context;
    /**
     * Layout position of the last bound row, starting at 0, compared on the next bind to choose
     * the slide direction.
     */
    private int lastPosition;
    private MenuInflater layoutInflater;

    public ReminderAdapter(){ }

    public ReminderAdapter(Context context, List<ReminderArraymodel> dataList){
        this.context = context;
        this.datalist = dataList;
    }

    @Override
    public ReminderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       // attachToRoot is false because the RecyclerView attaches the row itself; passing the
       // parent still lets the card's root layout params apply.
       View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.reminder_display_card, viewGroup, false);
        return new ViewHolder(v);

    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a running slide-in when the row leaves the screen, so a recycled view does not
        // carry a half-finished animation to its next position.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // The layout position, not the i argument, drives both the animation choice and the
        // datalist lookup below.
        int Position = holder.getLayoutPosition();
        // Binding row 5 after row 4 gives 5 > 4, so up_from_bottom; binding row 3 after row 4, or
        // row 4 again, gives down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context,
                (Position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = Position;

         ReminderArraymodel arrayModel = datalist.get(Position);

        // The same isTextsEmpty test drives both lines with opposite results, so exactly one of
        // the status layout and the main card is visible.
        holder.indicator.setVisibility(mach.isTextsEmpty(arrayModel.re_status) ? View.GONE : View.VISIBLE);
        holder.main.setVisibility(mach.isTextsEmpty(arrayModel.re_status) ? View.VISIBLE : View.GONE);


        // The "" + concatenation always hands setText a String, so a numeric day is shown as text
        // and never taken as a resource id.
        holder.Timecount.setText("" + arrayModel.day);
        holder.Tittle.setText(arrayModel.tittle);
        // The date reads as day - month - years with spaced dashes, and the time as hours :
        // minutes : ampm, with ampm in the third slot.
        holder.Date.setText(""+arrayModel.day+" - "+arrayModel.month+" - "+arrayModel.years);
        holder.Time.setText(""+arrayModel.hours+" : "+arrayModel.minutes+" : "+arrayModel.ampm);
        // The active row shows only when active equals "active" by isTextEquals; any other value,
        // such as the "inactive" written by Done, hides it.
        holder.active.setVisibility(!mach.isTextEquals(arrayModel.active, "active") ? View.GONE : View.VISIBLE);
        holder.Idicator_text.setText(arrayModel.re_status);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Clears and refills the very list passed to the constructor, so its holder sees the change
     * and ReminderTouchHelper, reaching it through datalist, reads the reloaded rows. The notify
     * after clearing and again after refilling makes the RecyclerView rebind every row.
     */
    public void refresh() {
        datalist.clear();
        notifyDataSetChanged();
        datalist.addAll(FragmentReminders.Groupedlist(context));
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so the click listeners can reach the adapter's datalist, context and
     * refresh.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable @Bind(R.id.cdv_main_reminder) CardView main;         // main cardview, shown when there is no status
        @Nullable @Bind(R.id.txv_reminder_indicator) TextView Idicator_text;  // status text of the reminder
        @Nullable @Bind(R.id.reminder_status) RelativeLayout indicator;       // status layout, shown when there is a status
        @Nullable @Bind(R.id.txv_sec_hr) TextView SecHr;
        @Nullable @Bind(R.id.txv_time_count) TextView Timecount;      // the day of the reminder
        @Nullable @Bind(R.id.txv_secret_type) TextView Tittle;        // the tittle of the reminder - what to remember
        @Nullable @Bind(R.id.txv_set_time) TextView Time;             // -- the time of the alarm set
        @Nullable @Bind(R.id.txv_date) TextView Date;                 //-- the date on the alarm applied
        @Nullable @Bind(R.id.llt_active) LinearLayout active;         // shown only while the reminder is active
        @Nullable @Bind(R.id.btn_done) Button Done;                   //reminder will be inactive
        @Nullable @Bind(R.id.btn_edit) Button Edit;                   //opens the edit dialog for the reminder



        public ViewHolder(View itemView) {
            super(itemView);

            // Must run before the listeners below, since Edit and Done stay null until the binder
            // fills them.
            ButterKnife.bind(this, itemView);

            Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a listener set once in the
                    // constructor follows the holder as it is recycled to other rows.
                    int Position = getLayoutPosition();
                    ReminderArraymodel arrayModel = datalist.get(Position);

                    // Unlike the displayed text, the date passed to the dialog uses unspaced
                    // dashes and the time leaves out ampm.
                    String date = arrayModel.day + "-" + arrayModel.month + "-" + arrayModel.years;
                    String time = arrayModel.hours + ":" + arrayModel.minutes;

                        new ReminderDialog(context).Edit_Dialog(date, time, arrayModel.tittle, arrayModel.u_id);
                }
            });

            Done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int Position = getLayoutPosition();
                    ReminderArraymodel arrayModel = datalist.get(Position);
                    // Marks the reminder inactive by u_id; refresh then reloads the list so this
                    // card's active row hides.
                    new CrudeReminder(context).UPDATE_REMINDER(arrayModel.u_id,"inactive");
                    Snackbar.make(itemView,"Reminder deactivated",Snackbar.LENGTH_LONG).show();
                    refresh();
                }
            });
        }
    }

}
