/*
 * Shows every record returned by CrudeDeleted.GET_ALL in a vertical RecyclerView through
 * TestAdapter, and lets the floating button insert a new record for the current user into the same
 * store. The list is read once in onCreate, so records inserted afterwards are not added to
 * array_models and are not shown by this adapter.
 */
package com.a.v.e.eva.Tests;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.v.e.eva.Database.CRUDE.CrudeDeleted;
import com.a.v.e.eva.Database.Models.DeletedArraymodel;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;

import java.util.ArrayList;

public class TestActivity extends AppCompatActivity {

    private ArrayList<DeletedArraymodel> array_models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        RecyclerView test_list = findViewById(R.id.testing_recycler);

        FloatingActionButton fab = findViewById(R.id.fab_main);

        // Snapshot taken once; the adapter receives this same list object.
        array_models = new CrudeDeleted(this).GET_ALL();

        test_list.setHasFixedSize(true);
        test_list.setLayoutManager(new LinearLayoutManager(this));
        test_list.setAdapter(new TestAdapter(this, array_models));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DeletedArraymodel delete = new DeletedArraymodel();
                delete.user_id = new SamanthaPrefs(TestActivity.this).GetUserId();
                delete.module_name = "lists";
                // Two separate nanoTime calls, so item_id and unique_id are generated
                // independently and can differ.
                delete.item_id = String.valueOf(System.nanoTime());
                delete.unique_id=String.valueOf(System.nanoTime());

                new CrudeDeleted(TestActivity.this).INSERT(delete);



            }
        });

    }
}
