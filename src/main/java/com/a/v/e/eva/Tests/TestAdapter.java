/*
 * Binds a list of DeletedArraymodel records to RecyclerView rows. Each row inflates test_layot,
 * and its holder keeps three TextViews that onBindViewHolder fills with the module_name, item_id
 * and user_id of the record at that position. The row count is the list size, so the list must not
 * be null.
 */
package com.a.v.e.eva.Tests;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.R;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {

    private final Context context;
    public List<DeletedArraymodel> datalist;


    public TestAdapter(Context context, List<DeletedArraymodel> dataList) {
        this.context = context;

        // Stores the caller's list itself, not a copy, so later changes to that list change what
        // getItemCount and onBindViewHolder see.
        this.datalist = dataList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_layot, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DeletedArraymodel deletedArraymodel = datalist.get(position);

        holder.name.setText(deletedArraymodel.module_name);
        holder.item_id.setText(deletedArraymodel.item_id);
        holder.user.setText(deletedArraymodel.user_id);

    }

    @Override
    public int getItemCount() {
        return datalist.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
         TextView name;
        @Nullable
         TextView item_id;
        @Nullable
         TextView user;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // These lookups assign the fields; an id absent from the layout leaves its field null.
            name = view.findViewById(R.id.name);
            item_id = view.findViewById(R.id.item_id);
            user = view.findViewById(R.id.user);
        }


    }
}
