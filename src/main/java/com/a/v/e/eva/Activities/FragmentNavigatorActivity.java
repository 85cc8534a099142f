/*
 * Hosts one fragment chosen by an integer intent extra, placing it into the R.id.output container
 * once during creation.
 */
package com.a.v.e.eva.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.a.v.e.eva.Fragments.FragmentLists;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Fragments.FragmentSecrets;
import com.a.v.e.eva.R;

public class FragmentNavigatorActivity extends AppCompatActivity {
    /**
     * Data From Intent
     */
    public Bundle bundle;
    int FRAG_IDS = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_navigator);
        bundle = getIntent().getExtras();
        // The "FRAG_IDS" extra picks which fragment fills R.id.output: 1 reminders (also when no
        // extra is given), 2 notes, 3 lists, 4 secrets; any other value leaves the container empty.
        if (bundle != null) FRAG_IDS = bundle.getInt("FRAG_IDS", FRAG_IDS);
        switch(FRAG_IDS){
            case 1:
                // replace removes whatever fragment is already in the container, so on recreation
                // after a configuration change onCreate runs again and swaps any restored fragment
                // for a fresh instance.
                getSupportFragmentManager().beginTransaction().replace(R.id.output,new FragmentReminders()).commit();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.output,new FragmentNotes()).commit();
                break;
            case 3:
                getSupportFragmentManager().beginTransaction().replace(R.id.output,new FragmentLists()).commit();
                break;
            case 4:
                getSupportFragmentManager().beginTransaction().replace(R.id.output,new FragmentSecrets()).commit();
                break;
        }
    }
}
