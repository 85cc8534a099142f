/*
 * RecyclerView adapter listing stored secrets as cards from a SecretArrayModel list shared with
 * the caller. Each bind animates the card by scroll direction, shows the type, account name and
 * formatted date, and picks an icon from the secret type. The card's edit button opens a bottom
 * sheet with three actions. Each action asks for the stored user password through CustomDialog,
 * records the secret id in SamanthaPrefs, and records the chosen action in the static
 * CustomDialog.SECRETID. refreshsecrets reloads the whole list from CrudeSecrets.
 */
package com.a.v.e.eva.Database.Adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.Models.SecretArrayModel;
import com.a.v.e.eva.Features.CustomDialog;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.TimeFormatter;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.RoundImage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SecretAdapter extends RecyclerView.Adapter<SecretAdapter.ViewHolder> {
    Context context;
    public int width = 50;
    public int hight = 50;
    /**
     * The caller's list, held by reference, so refreshsecrets changes it in place.
     */
    public List<SecretArrayModel> datalist;
    /**
     * One Matcher reused for every type comparison in onBindViewHolder.
     */
    Matcher match = new Matcher();
    private int lastPosition;
    OnClickListener onClickListener;
    public ArrayList<SecretArrayModel> array_models;
    private MenuInflater layoutInflater;

    public SecretAdapter(Context context, List<SecretArrayModel> dataList) {
        this.context = context;
        datalist = dataList;
    }

    public SecretAdapter.OnClickListener getOnClickListener() {
        return onClickListener;

    }

    public void setOnClickListener(SecretAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Empties the shared list, refills it with every secret from CrudeSecrets, then signals a
     * single full data change.
     */
    public void refreshsecrets() {
        datalist.clear();
        datalist.addAll(new CrudeSecrets(context).GET_ALL_SECRETS());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.secrets_display_card, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Indexes datalist by the holder's layout position rather than the position argument.
        final int Position = holder.getLayoutPosition();
        final SecretArrayModel arrayModel = datalist.get(Position);

        // Rows bound above the last one slide up from the bottom and the others drop from the top;
        // lastPosition then tracks this row.
        Animation animation = AnimationUtils.loadAnimation(context,
                (Position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = Position;

        //ANIMATION ENDS HERE

        holder.CircleImageView.setImageResource(R.drawable.material_nght);
        holder.Secretype.setText(arrayModel.Secret_type);
        holder.Accountname.setText(arrayModel.Account_name);
        // The stored Timestamp is converted for display by TimeFormatter.getDateMonthYear.
        holder.Timestamp.setText(new TimeFormatter().getDateMonthYear(arrayModel.Timestamp));

        // The first type name matched by Matcher.isTextEquals picks the icon; six type names have
        // their own drawable.
        if (match.isTextEquals(arrayModel.Secret_type, "Email"))
            holder.CircleImageView.setImageResource(R.drawable.ic_secret_emaill);
        else if (match.isTextEquals(arrayModel.Secret_type, "Debit Card"))
            holder.CircleImageView.setImageResource(R.drawable.ic_secret_debid);
        else if (match.isTextEquals(arrayModel.Secret_type, "Cpanel"))
            holder.CircleImageView.setImageResource(R.drawable.ic_secret_cpanel);
        else if (match.isTextEquals(arrayModel.Secret_type, "Other"))
            holder.CircleImageView.setImageResource(R.drawable.ic_secret_other);
        else if (match.isTextEquals(arrayModel.Secret_type, "Bank Accounts"))
            holder.CircleImageView.setImageResource(R.drawable.ic_secret_bank);
        else if (match.isTextEquals(arrayModel.Secret_type, "Social Media"))
            holder.CircleImageView.setImageResource(R.drawable.ic_secret_socialmedia);


        // A new listener is set on each bind so it captures this row's arrayModel, and each tap
        // builds and shows a fresh bottom sheet.
        holder.Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
                // Inflating with a null parent drops the root's layout params.
                View sheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.secret_bottom_sheet, null);
                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();

                // The three rows of the sheet. Each one starts password verification, stores the
                // secret id and an action code, then closes the sheet.
                LinearLayout viewer = sheetView.findViewById(R.id.llt_view_sec);
                LinearLayout editor = sheetView.findViewById(R.id.llt_edt_sec);
                LinearLayout Delete = sheetView.findViewById(R.id.llt_dele_sec);

                viewer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other two actions, this one opens the verification dialog
                        // before storing the secret id; it leaves action code 1.
                        new CustomDialog(context).verifyUser(new SamanthaPrefs(context).GetUserPass(),
                                "Confirm Password to continue", "Cancel", "Verify");
                        new SamanthaPrefs(context).SetSecretId(arrayModel.Secret_u_id);
                        CustomDialog.SECRETID = 1;
                        mBottomSheetDialog.dismiss();
                    }
                });

                editor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the id first, then verifies, and leaves action code 2.
                        new SamanthaPrefs(context).SetSecretId(arrayModel.Secret_u_id);
                        new CustomDialog(context).verifyUser(new SamanthaPrefs(context).GetUserPass(),
                                "Confirm Password to continue", "Cancel", "Verify");
                        CustomDialog.SECRETID = 2;
                        mBottomSheetDialog.dismiss();
                    }
                });

                Delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the edit action, with action code 3.
                        new SamanthaPrefs(context).SetSecretId(arrayModel.Secret_u_id);
                        new CustomDialog(context).verifyUser(new SamanthaPrefs(context).GetUserPass(),
                                "Confirm Password to continue", "Cancel", "Verify");
                        CustomDialog.SECRETID = 3;
                        mBottomSheetDialog.dismiss();
                    }
                });

            }
        });


    }

    public interface OnClickListener {
        void onClick(SecretArrayModel arrayModel);
    }

    /**
     * Every field is optional and stays null when the card layout lacks its id. The holder
     * attaches no listeners itself, since Edit gets one in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.img_secret_img)
        RoundedImageView CircleImageView;
        @Nullable
        @Bind(R.id.txv_secret_type)
        TextView Secretype;
        @Nullable
        @Bind(R.id.txv_Account_name)
        TextView Accountname;
        @Nullable
        @Bind(R.id.edt_timestamp)
        TextView Timestamp;
        @Nullable
        @Bind(R.id.btn_edit)
        Button Edit;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }
}
