/*
 * Shows the user's secrets in a vertical list, with an empty-state layout when there are none and
 * a FAB that opens SecretDialog's main dialog. onCreateView binds views through ButterKnife,
 * starts a secrets download, loads the local list and hands it to SecretAdapter. onResume rechecks
 * the empty state and refreshes the adapter. The adapter is static, so the most recent view's
 * adapter replaces any earlier one.
 */
package com.a.v.e.eva.Fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Database.Adapters.SecretAdapter;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.Models.SecretArrayModel;
import com.a.v.e.eva.Features.SecretDialog;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.SynsSecrets;

import java.util.ArrayList;

public class FragmentSecrets extends Fragment {
    public static SecretAdapter secretAdapter;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and must be bound before the
     * RecyclerView and FAB setup that follows it.
     */
    @Bind(R.id.rcv_secrets_list)
    RecyclerView secretrecycler;
    @Bind(R.id.fab_secret_fragment)
    FloatingActionButton fab;

    ArrayList<SecretArrayModel> array_models;

    SecretDialog secretdialog;

    private SamanthaPrefs appPrefs;

    public LinearLayout no_secret;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.secret_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);
        appPrefs = new SamanthaPrefs(getContext());

        //DOWNLOAD Secret
        new SynsSecrets(getContext()).download_secrets();

        secretdialog = new SecretDialog(getContext());

        no_secret = rootView.findViewById(R.id.llt_no_secret);

        // Loaded once; No_Secrets, including the call from onResume, checks only this list.
        array_models = new CrudeSecrets(getContext()).GET_ALL_SECRETS();

        secretAdapter = new SecretAdapter(getContext(), array_models);

        secretrecycler.setHasFixedSize(true);
        secretrecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        secretrecycler.setAdapter(secretAdapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secretdialog.MainDialog();

            }
        });
        secretAdapter.refreshsecrets();
        No_Secrets();

        return rootView;
    }

    /**
     * Shows the no-secret layout for an empty list and hides it otherwise; any exception is caught
     * and the visibility stays as it was.
     */
    public void No_Secrets() {
        try {
            if (array_models.size() == 0) {
                no_secret.setVisibility(View.VISIBLE);
            } else {
                no_secret.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        // The empty state is checked before refreshing, so it reflects the list as it stood before
        // this refresh.
        No_Secrets();
        secretAdapter.refreshsecrets();
        super.onResume();
    }

}
