/*
 * Shows users as RecyclerView cards, each either a letter header or a user row with an avatar
 * initial, name, email and registration date. Rows come from the list given to the constructor,
 * which refresh() empties and refills from CrudeUsers. onCreateViewHolder inflates
 * users_display_card, the ViewHolder binds its views and adds a click toast, and onBindViewHolder
 * chooses which part of the card shows and fills it. Only the two-argument constructor sets
 * context and datalist.
 */
package com.a.v.e.eva.Database.Adapters.Admin;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.SamanthaColors;
import com.a.v.e.eva.Features.TimeFormatter;
import com.a.v.e.eva.R;
import com.a.v.e.eva.RoundImage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.ViewHolder> {
    public ArrayList<UsersArraymodel> array_models;
    /**
     * Side length in pixels of the square avatar background bitmap created on each bind.
     */
    public int width = 50, hight = 50;
    public Matcher mach = new Matcher();
    public List<UsersArraymodel> datalist;
    Context context;
    private MenuInflater layoutInflater;
    private int lastPosition;
    private String Returnde;

    public UsersAdapter() {
    }

    public UsersAdapter(Context context, List<UsersArraymodel> dataList) {
        this.context = context;
        // The list is kept by reference, so refresh() clears and refills the caller's own list
        // object.
        this.datalist = dataList;
    }


    @Override
    public UsersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.users_display_card, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running when the row leaves the window, so a recycled view
        // does not carry it into its next bind.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(final UsersAdapter.ViewHolder holder, final int position) {
        final int Position = holder.getLayoutPosition();
        final UsersArraymodel arrayModel = datalist.get(Position);
        // card_char and main never show together: a Letter such as "A" shows the letter card with
        // "A" and hides main, while an empty Letter hides the card and shows the user details.
        holder.card_char.setVisibility(mach.isTextsEmpty(arrayModel.Letter) ? View.GONE : View.VISIBLE);
        holder.Char.setText(arrayModel.Letter);
        holder.main.setVisibility(mach.isTextsEmpty(arrayModel.Letter) ? View.VISIBLE : View.GONE);
        // The initial is the first character upper-cased, so "bob" gives "B"; an empty name gives
        // "#".
        if (mach.isTextsNotEmpty(arrayModel.user_name)) {
            holder.Fist_letter.setText(String.valueOf(arrayModel.user_name.charAt(0)).toUpperCase());
        } else {
            holder.Fist_letter.setText("#");
        }
        try {
            // Each bind makes a new 50x50 ARGB bitmap filled with the current SamanthaColors
            // scheme colour and uses it as the round avatar background.
            Bitmap bitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(new SamanthaColors(context).colorScheme());
            holder.roundedImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
        }

        holder.USer_name.setText(arrayModel.user_name);
        holder.Email.setText(arrayModel.email);
        holder.Time.setText(new TimeFormatter().getDateMonthYear(arrayModel.registerd_time));


    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * The first notifyDataSetChanged shows the emptied list; the second shows the rows GET_ALL
     * returned.
     */
    public void refresh() {
        datalist.clear();
        notifyDataSetChanged();
        datalist.addAll(new CrudeUsers(context).GET_ALL());
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.txv_first_letter)
        TextView Fist_letter;
        @Nullable
        @Bind(R.id.txv_username)
        TextView USer_name;
        @Nullable
        @Bind(R.id.txv_email)
        TextView Email;
        @Nullable
        @Bind(R.id.txv_registerd_time)
        TextView Time;
        @Nullable
        @Bind(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @Nullable
        @Bind(R.id.txv_user_char)
        TextView Char;

        @Nullable
        @Bind(R.id.cv_card_letter)
        CardView card_char;

        @Nullable
        @Bind(R.id.cdv_main)
        RelativeLayout main;
        CardView lastcard;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user is looked up at click time by adapter position, and the name is
                    // shown in a short toast.
                    UsersArraymodel arrayModel = datalist.get(getAdapterPosition());
                    Toast.makeText(context, arrayModel.user_name, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


}
