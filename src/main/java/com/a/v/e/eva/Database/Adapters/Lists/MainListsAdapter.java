/*
 * Shows each main list as an animated card with its name, description, date, item count, price
 * total and a done marker, backed by the caller's list of MainListArrayModel. Clicks and long
 * clicks go to listeners the host registers with the two setters. Each bind queries CrudeList for
 * the list's totals and checkable items and also writes totals into the static ListsActivity.Total
 * and Tota_checked, so those hold the values of the row bound last. refresh, remove and add change
 * datalist and send the matching RecyclerView notification.
 */
package com.a.v.e.eva.Database.Adapters.Lists;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.ListsActivity;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeList;
import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Database.Models.Lists.ShoppingListArrayModel;
import com.a.v.e.eva.Features.AutoResizeTextView;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.SamanthaColors;
import com.a.v.e.eva.Features.TimeFormatter;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainListsAdapter extends RecyclerView.Adapter<MainListsAdapter.ViewHolder> {
    public static int cellWidth = 0, cellHeight = 0;
    Context context;
    public ArrayList<ShoppingListArrayModel> check_listitems;
    Matcher mach = new Matcher();
    NumberFormat numberFormatter;
    /**
     * Shared with the caller and with MainListTouchHelper, which reads rows from it; it is changed
     * in place, never replaced.
     */
    public final List<MainListArrayModel> datalist;

    /**
     * Position of the previously bound row, starting at 0, which sets the direction of the entry
     * animation.
     */
    private int lastPosition;

    public MainListsAdapter(Context context, List<MainListArrayModel> dataList) {
        this.context = context;
        this.datalist = dataList;

    }

    private ListClickListener jlistClickListener;

    private ListLongClickListener jlistLongClickListener;

    public interface ListClickListener {
        void onListClick(int position, MainListArrayModel arrayModel);
    }

    public interface ListLongClickListener {
        boolean onListLongClick(int position, MainListArrayModel arrayModel);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    @Override
    public MainListsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.main_list_card, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(final MainListsAdapter.ViewHolder holder, int Position) {
        final MainListArrayModel arrayModel = datalist.get(Position);
        // indexOf runs at click time, so the listener gets the model's current index after rows
        // were added or removed. A listener must be registered before the first click, because the
        // getter's result is called directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListsClickListener()
                        .onListClick(datalist.indexOf(arrayModel), arrayModel);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return getLongListClickListener()
                        .onListLongClick(datalist.indexOf(arrayModel), arrayModel);
            }
        });
        // A position above the previous one uses up_from_bottom, otherwise down_from_top: after
        // row 3, row 4 slides up and row 2 slides down. Row 0 on the first bind uses down_from_top
        // because lastPosition starts at 0.
        Animation animation = AnimationUtils.loadAnimation(context,
                (Position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = Position;


        assert holder.Done != null;
        holder.Done.setVisibility(View.GONE);

        assert holder.indicate != null;
        holder.indicate.setBackgroundColor(new SamanthaColors(context).colorScheme());


        assert holder.List_type != null;
        holder.List_type.setText(mach.isTextsEmpty(arrayModel.List_description) ? arrayModel.List_type : arrayModel.List_description);
        String fixString = "";
        // Only on API levels HONEYCOMB_MR1 through ICE_CREAM_SANDWICH_MR1 is a full-width space
        // (U+3000) added after the description shown in the auto-resizing view. On other versions
        // fixString stays empty and the text is unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            fixString = "\u3000";
        }
        holder.Aouto.setText(mach.isTextsEmpty(fixString + arrayModel.List_description) ? arrayModel.List_type : arrayModel.List_description + fixString);

        assert holder.List_description != null;
        holder.List_description.setText(mach.isTextsEmpty(arrayModel.List_description) ? "None" : arrayModel.List_description);

        assert holder.TimeStamp != null;
        holder.TimeStamp.setText(new TimeFormatter().getDateMonthYear(arrayModel.Time_stamp));


        ListsActivity.Total = new CrudeList(context).getTotalOfAllPrices(arrayModel.U_list_id);
        ListsActivity.Tota_checked = new CrudeList(context).AllChecked(arrayModel.U_list_id);

        if (!TextUtils.isEmpty(String.valueOf(ListsActivity.Total))) {
            assert holder.Done != null;
            // Done stays hidden unless getTotalOfAllPrices and AllChecked return equal values for
            // this list id; for example, both returning 120 shows it.
            holder.Done.setVisibility(new CrudeList(context).getTotalOfAllPrices(arrayModel.U_list_id) == new CrudeList(context).AllChecked(arrayModel.U_list_id) ? View.VISIBLE : View.GONE);

        }


        try {
            // The item count is the size of the checkable-item list for this list id.
            check_listitems = new CrudeList(context).GET_ALL_CHECKABLE_ITEMS(arrayModel.U_list_id);
            assert holder.Listitems != null;
            holder.Listitems.setText(String.valueOf(check_listitems.size()));
            ListsActivity.Total = new CrudeList(context).getTotalOfAllPrices(arrayModel.U_list_id);

            assert holder.TotalAmmount != null;
            // The total is formatted with the device locale's grouping and then prefixed by the
            // stored currency and a space, so under an English (US) locale a total of 1234 shows
            // as the currency followed by " 1,234".
            numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
            holder.TotalAmmount.setText(new SamanthaPrefs(context).GetCurrency() + " " + numberFormatter.format(ListsActivity.Total));

        } catch (Exception e) {
        }
    }

    /**
     * Replaces the contents in place with GET_ALL_MAIN_LISTS and redraws every row;
     * MainListTouchHelper calls this after each dialog outcome.
     */
    public void refresh() {
        datalist.clear();
        datalist.addAll(new CrudeMainLists(context).GET_ALL_MAIN_LISTS());
        notifyDataSetChanged();
    }

    /**
     * Removes by index and animates just that row; position must lie in 0..size-1.
     */
    public void remove(int position) {
        datalist.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inserts a model built from "add" at the index and notifies only that insertion, so later
     * rows shift down by one.
     */
    public void add(int position) {
        datalist.add(position, new MainListArrayModel("add"));
        notifyItemInserted(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.indicate)
        FrameLayout indicate;
        @Nullable
        @Bind(R.id.txv_list_name)
        TextView List_type;
        @Nullable
        @Bind(R.id.txv_aouto_list_name)
        AutoResizeTextView Aouto;
        @Nullable
        @Bind(R.id.txv_list_description)
        TextView List_description;
        @Nullable
        @Bind(R.id.txv_timestamp)
        TextView TimeStamp;
        @Nullable
        @Bind(R.id.txv_list_items)
        TextView Listitems;
        @Nullable
        @Bind(R.id.llt_done)
        LinearLayout Done;
        @Nullable
        @Bind(R.id.txv_total_amount)
        TextView TotalAmmount;


        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    private ListClickListener getListsClickListener() {
        return jlistClickListener;
    }

    private ListLongClickListener getLongListClickListener() {
        return jlistLongClickListener;
    }

    public void setOnListClickListener(ListClickListener listClickListener) {
        this.jlistClickListener = listClickListener;
    }

    public void setOnLongListClickListener(ListLongClickListener listLongClickListener) {
        this.jlistLongClickListener = listLongClickListener;
    }
}
