/*
 * Builds the home screen: a list of home items, a header image chosen by the hour, and an
 * empty-state panel shown when the list has no items. Users with admin power, or whose stored user
 * id is "1", also start a user download each time the view is created. The adapter is given the
 * grouped field, which Groupedlist returns as it is.
 */
package com.a.v.e.eva.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.v.e.eva.Database.Adapters.HomeAdapter;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;
import com.a.v.e.eva.Database.Models.Home_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.TimeWatcher;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.Admin.SynsUsers;

import java.util.ArrayList;

public class FragmentHome extends Fragment {


    RecyclerView home_recyclerview;
    LinearLayout no_nothing;
    Button ancher;
    Matcher mach = new Matcher();

    public ArrayList<Notes_Array_model> notes_array_model;
    public ArrayList<Home_Array_model> home_array_list;
    ArrayList<UsersArraymodel> usersArraymodels;
    ArrayList<Home_Array_model> grouped = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.home_fragment_layout, container, false);

        home_recyclerview = rootView.findViewById(R.id.home_recyclerview);
        no_nothing = rootView.findViewById(R.id.llt_no_nothing);

        final ImageView homeimage = rootView.findViewById(R.id.img_home_image);

        if (new SamanthaPrefs(getContext()).getadminpower() == true || new Matcher().isTextEquals(new SamanthaPrefs(getContext()).GetUserId(), "1")) {
            new SynsUsers(getContext()).download_users();
        }


        home_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        home_recyclerview.setHasFixedSize(true);

        final HomeAdapter adapter = new HomeAdapter(getActivity(), Groupedlist());
        home_recyclerview.setAdapter(adapter);

        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onCreateView runs on the UI thread, so runOnUiThread runs this block at once,
                // before the view is returned. Any exception here is swallowed and leaves the
                // image and the panel unchanged.
                try {

                    // The no-argument TimeWatcher is enough here because change_background reads
                    // only the clock, not a context.
                    homeimage.setImageResource(new TimeWatcher().change_background());
                    // The empty check reads the adapter's own datalist: a size of 0 shows the
                    // panel, and a size of 3 hides it.
                    if (mach.isIntEquals(adapter.datalist.size(), 0)) {
                        no_nothing.setVisibility(View.VISIBLE);
                    } else {
                        no_nothing.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                }
            }
        });

        return rootView;
    }


    public ArrayList<Home_Array_model> Groupedlist() {
        return grouped;
    }
}
