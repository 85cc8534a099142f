/*
 * RecyclerView adapter for the home screen cards, one per Home_Array_model in a list shared with
 * the caller. Binding slides each card in from the direction of scrolling and fills its icon,
 * module label and count line. It also paints a round indicator with the current color scheme.
 * Tapping a card reads its model by adapter position and opens UsersActivity for the User module,
 * and remove drops one entry from the shared list.
 */
package com.a.v.e.eva.Database.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.UsersActivity;
import com.a.v.e.eva.Database.Models.Home_Array_model;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.SamanthaColors;
import com.a.v.e.eva.R;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    public List<Home_Array_model> datalist = new ArrayList<>();
    public int width = 50;
    public int hight = 50;
    /**
     * Position of the previously bound card; onBindViewHolder compares against it to pick the
     * slide direction.
     */
    public int lastPosition;
    Context context;
    public OnClickListener onClickListener;

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public HomeAdapter(Context context, List<Home_Array_model> dataList) {
        this.context = context;
        datalist = dataList;
    }

    public HomeAdapter.OnClickListener getOnClickListener() {
        return onClickListener;

    }

    public void setOnClickListener(HomeAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Attaches the up_from_bottom animation to the holder's item view without starting it.
     */
    public void animater(HomeAdapter.ViewHolder vh) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
        vh.itemView.setAnimation(animation);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.home_card_view, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        animater(vh);
        return new ViewHolder(v);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int Position) {
        final Home_Array_model arrayModel = datalist.get(Position);

        // A position above the last bound one means the list is moving down, so the card rises
        // from the bottom. For example, binding 5 after 4 uses up_from_bottom, and binding 3 after
        // that uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context,
                (Position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = Position;

        holder.icon.setImageResource(arrayModel.icon);
        holder.Modulename.setText(arrayModel.module_type);
        // The count line joins _NO, "available" and the module name, and appends an s whenever
        // Matcher.isLessThan(_NO, 2) is false.
        holder.HomeNo.setText(new Matcher().isLessThan(arrayModel._NO, 2) ?
                arrayModel._NO + " available " + arrayModel.module :
                arrayModel._NO + " available " + arrayModel.module + "s");

        // Builds a width by hight ARGB bitmap (50 by 50 by default) filled with the scheme color
        // for the indicator. Any exception, including one from a missing indicator view, is
        // swallowed, and the indicator keeps its previous image.
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(new SamanthaColors(context).colorScheme());
            assert holder.round_indicator != null;
            holder.round_indicator.setImageBitmap(bitmap);
        } catch (Exception ignored) {

        }

    }

    /**
     * Removes the entry from the shared list and announces only that item, so the other cards
     * shift with the item animation instead of a full rebind.
     */
    public void remove(int position) {
        datalist.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnClickListener {
        void onClick(Home_Array_model arrayModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView round_indicator;
        @Bind(R.id.img_home_icon)
        ImageView icon;
        @Nullable
        @Bind(R.id.txv_home_module)
        TextView Modulename;
        @Nullable
        @Bind(R.id.txv_mome_no)
        TextView HomeNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The indicator has no binding annotation, so it is looked up directly and is null if
            // the layout lacks it.
            round_indicator = itemView.findViewById(R.id.img_home_indicate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A card tapped while it is being removed has no position any more.
                    if (position == RecyclerView.NO_POSITION) return;
                    Home_Array_model arrayModel = datalist.get(position);
                    // Only the User module starts an activity, using the adapter's context;
                    // Reminder and every other module leave the tap without effect.
                    if ((new Matcher().isTextEquals(arrayModel.module, "User")))
                    {
                        Intent i = new Intent(context, UsersActivity.class);
                        context.startActivity(i);
                    } else if ((new Matcher().isTextEquals(arrayModel.module, "Reminder")))
                    {
                    }
                }
            });
        }
    }
}
