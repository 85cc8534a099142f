/*
 * RecyclerView adapter showing color swatches, each bound from a Color_Array_model in a list
 * shared with the caller. Every bind plays a bounce animation, marks the swatch matching
 * TakeNotesActivity.Notecolor with a tick, and paints the swatch from the model's drawable. A tap
 * on a swatch looks up its model by adapter position and passes it to the listener given to
 * setOnClickListener, which has to be set before the first tap.
 */
package com.a.v.e.eva.Database.Adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Activities.TakeNotesActivity;
import com.a.v.e.eva.Database.Models.Color_Array_model;
import com.a.v.e.eva.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    Context context;
    public int width = 50;
    public int hight = 50;
    public List<Color_Array_model> datalist = new ArrayList<>();
    /**
     * Layout position of the most recently bound row, compared against in onBindViewHolder.
     */
    private int lastPosition;
    OnClickListener onClickListener;

    /**
     * The caller's list is kept by reference, so refreshColors and clicks change and read that same
     * list.
     */
    public ColorAdapter(Context context, List<Color_Array_model> dataList) {
        this.context = context;
        datalist = dataList;
    }

    public ColorAdapter.OnClickListener getOnClickListener() {
        return onClickListener;

    }

    public void setOnClickListener(ColorAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.color_layout, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the bounce started at bind time once the row leaves the window, so a recycled view
        // does not carry it over.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the holder's layout position instead of the position argument to index datalist.
        final int Position = holder.getLayoutPosition();
        Color_Array_model arrayModel = datalist.get(Position);


        Animation animation = AnimationUtils.loadAnimation(context,
                (Position > lastPosition) ? R.anim.bounce_interpolator
                        : R.anim.bounce_interpolator);
        holder.itemView.startAnimation(animation);
        lastPosition = Position;

        //ANIMATION ENDS HERE

        holder.button_tick.setVisibility(TextUtils.equals(TakeNotesActivity.Notecolor, arrayModel.Color_Code) ? View.VISIBLE : View.GONE);
        // Together with the visibility line above, only the swatch whose Color_Code equals the
        // current note color shows a tick. The tick uses the check icon when that swatch's
        // Note_color is exactly "#FFFFFF" and ic_done otherwise.
        holder.button_tick.setBackgroundResource(TextUtils.equals(arrayModel.Note_color, "#FFFFFF") ? R.drawable.ic_action_navigation_check :
                R.drawable.ic_done);

        holder.Image_color.setTag(true); //setting a default tag
        holder.Image_color.setBackgroundResource(arrayModel.Drawable);

    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the caller's list
     * changes too. Passing the adapter's own list leaves it empty, because it is cleared before
     * the copy.
     */
    public void refreshColors(ArrayList DataList) {
        datalist.clear();
        notifyDataSetChanged();
        datalist.addAll(DataList);
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(Color_Array_model arrayModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.btn_color)
        Button button_tick;
        @Nullable
        @Bind(R.id.cli_color)
        ImageButton Image_color;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Image_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is fetched at tap time, so one set after the holders exist
                    // still receives the tap.
                    int position = getAdapterPosition();
                    Color_Array_model arrayModel = datalist.get(position);
                    getOnClickListener().onClick(arrayModel);
                }
            });
        }
    }
}
