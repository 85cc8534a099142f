/*
 * Lists the stored secrets in a vertical list, with a floating button that opens the create-secret
 * dialog and a layout shown when there are none. Secrets are read once in onCreate into
 * array_models, which is handed to the adapter. The adapter is kept in a static field, and an
 * observer reruns the empty-state check each time the adapter reports a full data change.
 */
package com.a.v.e.eva.Activities;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.a.v.e.eva.Database.Adapters.SecretAdapter;
import com.a.v.e.eva.Database.CRUDE.CrudeSecrets;
import com.a.v.e.eva.Database.Models.SecretArrayModel;
import com.a.v.e.eva.Features.Features;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.SecretDialog;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;

public class SecretsActivity extends AppCompatActivity {

    Matcher mach = new Matcher();
    LinearLayout Reveal_Lout;
    /**
     * Static, so the adapter can be reached through the class without an instance of this
     * activity.
     */
    public static SecretAdapter secretAdapter;
    SecretDialog secretdialog;

    public ArrayList<SecretArrayModel> array_models;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrets);


        Toolbar toolbar = findViewById(R.id.toolbar);
        Reveal_Lout = findViewById(R.id.llt_no_secrets);

        setSupportActionBar(toolbar);

        String Tittle = "My Secrets";
        // Shown as "MY SECRETS" because the title is uppercased.
        getSupportActionBar().setTitle(Tittle.toUpperCase());

        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hardware_keyboard_arrow_left, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        RecyclerView secretrecycler = findViewById(R.id.secret_recycler);

        secretdialog = new SecretDialog(SecretsActivity.this);

        CrudeSecrets secrets = new CrudeSecrets(SecretsActivity.this);
        array_models = secrets.GET_ALL_SECRETS();

        secretAdapter = new SecretAdapter(SecretsActivity.this, array_models);

        FloatingActionButton fab = findViewById(R.id.secret_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                secretdialog.MainDialog();

            }
        });

        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        secretrecycler.setHasFixedSize(true);
        secretrecycler.setLayoutManager(new LinearLayoutManager(SecretsActivity.this));
        secretrecycler.setAdapter(secretAdapter);


        // The first-secret prompt on the button shows while the secrets flag in preferences is
        // false.
        if (!new SamanthaPrefs(this).Getfragsecrets()) {
            new Features(SecretsActivity.this).Target_prompt(fab, "Create your first secret", "Tap the + to start creating your first secret", 3);
        }

        // Runs the empty-state check again after every refresh of the list.
        secretAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                No_Secrets();
            }
        });
        // The observer only fires on later onChanged calls, so the empty-state check also runs
        // once now for the initial data.
        No_Secrets();

    }


    /**
     * Shows the empty layout when array_models has no items and hides it otherwise. A null list
     * throws inside the try; the exception is ignored and visibility stays unchanged.
     */
    public void No_Secrets() {

        try {
            if (array_models.size() == 0) {
                Reveal_Lout.setVisibility(View.VISIBLE);

            } else {

                Reveal_Lout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }


    }


}
