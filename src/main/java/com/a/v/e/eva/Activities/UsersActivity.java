/*
 * Shows the users returned by CrudeUsers in a RecyclerView with a fast-scroll bar, as one flat
 * list of header rows and user rows. onCreate loads every user once to put the count in the
 * toolbar title. It then asks getGroupedlist for the grouped list, which loads the users again and
 * builds a "New Users" section, then a "#" section, then one section per letter A to Z.
 * Get_first_letter supplies the upper-case key that places a user in a letter section. The
 * toolbar's back arrow finishes the activity.
 */
package com.a.v.e.eva.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.a.v.e.eva.Database.Adapters.Admin.UsersAdapter;
import com.a.v.e.eva.Database.CRUDE.Admin.CrudeUsers;
import com.a.v.e.eva.Database.Models.Admin.UsersArraymodel;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.R;

import java.util.ArrayList;
import java.util.Locale;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class UsersActivity extends AppCompatActivity {

    /**
     * Holds the adapter that ends up attached to the RecyclerView; onCreate assigns it twice and
     * keeps the one built from the grouped list.
     */
    public UsersAdapter usersAdapter ;
    /**
     * Ungrouped result of CrudeUsers.GET_ALL(), used in onCreate for the user count in the title;
     * getGroupedlist declares its own local list of the same name.
     */
    ArrayList<UsersArraymodel> array_models;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run before setContentView and findViewById, because the activity's
        // window is set up there.
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_users);


        array_models = new CrudeUsers(UsersActivity.this).GET_ALL();
        usersAdapter = new UsersAdapter(UsersActivity.this, array_models);


        // The toolbar has to be made the support action bar before getSupportActionBar() is called
        // below; otherwise the support action bar would not be this toolbar and the title would
        // not appear on it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Counts raw users only, not the header rows that getGroupedlist adds; with 5 users this
        // gives " 5  Users", shown as " 5  USERS" after the upper-casing below.
        String Tittle = " "+array_models.size()+"  Users";


        getSupportActionBar().setTitle(Tittle.toUpperCase());


        // Passing null as the theme loads the drawable without theme attributes applied.
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hardware_keyboard_arrow_left, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rclv_users);
        VerticalRecyclerViewFastScroller fastScroller = findViewById(R.id.fastscroll);




        // Replaces the adapter built from the raw list, so the RecyclerView shows the grouped list
        // with its header rows.
        usersAdapter = new UsersAdapter(UsersActivity.this, getGroupedlist(UsersActivity.this));
        // Tells the RecyclerView that adapter changes do not alter its own size; nothing in this
        // class changes the list after it is set.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(usersAdapter);

        // The fast scroller needs the RecyclerView to move it when the handle is dragged. The
        // RecyclerView's scroll listener below moves the handle when the list scrolls.
        fastScroller.setRecyclerView(recyclerView);
        // setOnScrollListener replaces any single listener already set, so the fast scroller's
        // listener must stay the only one set this way.
        recyclerView.setOnScrollListener(fastScroller.getOnScrollListener());



    }


    /**
     * Builds the grouped list by copying each user into buckets during one pass and then joining
     * the buckets. A bucket gets its header row, a UsersArraymodel made from just the label, only
     * when its first user arrives. Empty buckets therefore add nothing, not even a header. Within
     * a bucket, users keep the order that GET_ALL returns.
     */
    public ArrayList<UsersArraymodel> getGroupedlist(Context jContext) {

        // Loads the users afresh instead of reading the activity's field, so the result depends
        // only on what CrudeUsers returns at this call.
        ArrayList<UsersArraymodel> array_models = new CrudeUsers(UsersActivity.this).GET_ALL();

        // Final output; it is filled only after the loop, by joining the buckets in a fixed order.
        ArrayList<UsersArraymodel> grouped_contacts = new ArrayList<>();

        // Collects a "New Users" header followed by every user, so each user also appears a second
        // time in a letter or "#" section.
        ArrayList<UsersArraymodel> AddNew_users = new ArrayList<>();

        ArrayList<UsersArraymodel> AddLetterHash = new ArrayList<>();

        ArrayList<UsersArraymodel> AddLetterA = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterB = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterC = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterD = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterE = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterF = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterG = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterH = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterI = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterJ = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterK = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterL = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterM = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterN = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterO = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterP = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterQ = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterR = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterS = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterT = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterU = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterV = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterW = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterX = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterY = new ArrayList<>();
        ArrayList<UsersArraymodel> AddLetterZ = new ArrayList<>();


        // Each flag starts true and is set false once its bucket's header row is added, so every
        // header appears at most once.
        Boolean Add_new_users = true;

        Boolean Add_letterHash = true;

        Boolean Add_letterA = true;
        Boolean Add_letterB = true;
        Boolean Add_letterC = true;
        Boolean Add_letterD = true;
        Boolean Add_letterE = true;
        Boolean Add_letterF = true;
        Boolean Add_letterG = true;
        Boolean Add_letterH = true;
        Boolean Add_letterI = true;
        Boolean Add_letterJ = true;
        Boolean Add_letterK = true;
        Boolean Add_letterL = true;
        Boolean Add_letterM = true;
        Boolean Add_letterN = true;
        Boolean Add_letterO = true;
        Boolean Add_letterP = true;
        Boolean Add_letterQ = true;
        Boolean Add_letterR = true;
        Boolean Add_letterS = true;
        Boolean Add_letterT = true;
        Boolean Add_letterU = true;
        Boolean Add_letterV = true;
        Boolean Add_letterW = true;
        Boolean Add_letterX = true;
        Boolean Add_letterY = true;
        Boolean Add_letterZ = true;


        // Each user is tested against the letter keys, and its first-letter key decides which
        // letter bucket receives it.
        for (int v = 0; v < array_models.size(); v++) {




            // Runs on the first pass only, so the "New Users" header sits at the top of that
            // bucket. With no users the loop body never runs, and the method returns an empty list
            // with no headers.
            if (Add_new_users) {

                AddNew_users.add(new UsersArraymodel("New Users"));
                Add_new_users = false;

            }

            // Added for every user, whatever their first letter.
            AddNew_users.add(array_models.get(v));



            // Example: for users "bob", "Ann" in that order, "bob" gives key "B" and "Ann" gives
            // "A". The A bucket becomes header "A", Ann, and the B bucket becomes header "B", bob,
            // so after joining A comes before B even though bob was read first.
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "A")) {

                if (Add_letterA) {

                    AddLetterA.add(new UsersArraymodel("A"));
                    Add_letterA = false;

                }

                // Added after the header check, so the first user of the bucket follows its header
                // row directly.
                AddLetterA.add(array_models.get(v));

            }


            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "B")) {

                if (Add_letterB) {

                    AddLetterB.add(new UsersArraymodel("B"));
                    Add_letterB = false;

                }

                AddLetterB.add(array_models.get(v));

            }


            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "C")) {

                if (Add_letterC) {

                    AddLetterC.add(new UsersArraymodel("C"));
                    Add_letterC = false;

                }

                AddLetterC.add(array_models.get(v));

            }

            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "D")) {

                if (Add_letterD) {

                    AddLetterD.add(new UsersArraymodel("D"));
                    Add_letterD = false;

                }

                AddLetterD.add(array_models.get(v));

            }

            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "E")) {

                if (Add_letterE) {

                    AddLetterE.add(new UsersArraymodel("E"));
                    Add_letterE = false;

                }

                AddLetterE.add(array_models.get(v));

            }


            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "F")) {

                if (Add_letterF) {

                    AddLetterF.add(new UsersArraymodel("F"));
                    Add_letterF = false;

                }

                AddLetterF.add(array_models.get(v));

            } else
          if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "G")) {

                if (Add_letterG) {

                    AddLetterG.add(new UsersArraymodel("G"));
                    Add_letterG = false;

                }

                AddLetterG.add(array_models.get(v));

            }

            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "H")) {

                if (Add_letterH) {

                   AddLetterH.add(new UsersArraymodel("H"));
                    Add_letterH = false;

                }

                AddLetterH.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "I")) {

                if (Add_letterI) {

                    AddLetterI.add(new UsersArraymodel("I"));
                    Add_letterI = false;

                }

                AddLetterI.add(array_models.get(v));

            }

            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "J")) {

                if (Add_letterJ) {

                    AddLetterJ.add(new UsersArraymodel("J"));
                    Add_letterJ = false;

                }

                AddLetterJ.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "K")) {

                if (Add_letterK) {

                    AddLetterK.add(new UsersArraymodel("K"));
                    Add_letterK = false;

                }

                AddLetterK.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "L")) {

                if (Add_letterL) {

                    AddLetterL.add(new UsersArraymodel("L"));
                    Add_letterL = false;

                }

                AddLetterL.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "M")) {

                if (Add_letterM) {

                    AddLetterM.add(new UsersArraymodel("M"));
                    Add_letterM = false;

                }

                AddLetterM.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "N")) {

                if (Add_letterN) {

                    AddLetterN.add(new UsersArraymodel("N"));
                    Add_letterN = false;

                }

                AddLetterN.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "O")) {

                if (Add_letterO) {

                    AddLetterO.add(new UsersArraymodel("O"));
                    Add_letterO = false;

                }

                AddLetterO.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "P")) {

                if (Add_letterP) {

                    AddLetterP.add(new UsersArraymodel("P"));
                    Add_letterP = false;

                }

                AddLetterP.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "Q")) {

                if (Add_letterQ) {

                   AddLetterQ.add(new UsersArraymodel("Q"));
                    Add_letterQ = false;

                }

                AddLetterQ.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "R")) {

                if (Add_letterR) {

                    AddLetterR.add(new UsersArraymodel("R"));
                    Add_letterR = false;

                }

                AddLetterR.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "S")) {

                if (Add_letterS) {

                    AddLetterS.add(new UsersArraymodel("S"));
                    Add_letterS = false;

                }

                AddLetterS.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "T")) {

                if (Add_letterT) {

                    AddLetterT.add(new UsersArraymodel("T"));
                    Add_letterT = false;

                }

                AddLetterT.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "U")) {

                if (Add_letterU) {

                    AddLetterU.add(new UsersArraymodel("U"));
                    Add_letterU = false;

                }

                AddLetterU.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "V")) {

                if (Add_letterV) {

                    AddLetterV.add(new UsersArraymodel("V"));
                    Add_letterV = false;

                }

                AddLetterV.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "W")) {

                if (Add_letterW) {

                    AddLetterW.add(new UsersArraymodel("W"));
                    Add_letterW = false;

                }

                AddLetterW.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "X")) {

                if (Add_letterX) {

                    AddLetterX.add(new UsersArraymodel("X"));
                    Add_letterX = false;

                }

                AddLetterX.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "Y")) {

                if (Add_letterY) {

                    AddLetterY.add(new UsersArraymodel("Y"));
                    Add_letterY = false;

                }

                AddLetterY.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "Z")) {

                if (Add_letterZ) {

                    AddLetterZ.add(new UsersArraymodel("Z"));
                    Add_letterZ = false;

                }

                AddLetterZ.add(array_models.get(v));

            } else
            if (TextUtils.equals(Get_first_letter(array_models.get(v).user_name), "#")) {

                // Get_first_letter returns "#" when Matcher does not report the name as non-empty
                // text, so such users are collected here under a single "#" header.
                if (Add_letterHash) {

                    AddLetterHash.add(new UsersArraymodel("#"));
                    Add_letterHash = false;

                }

                AddLetterHash.add(array_models.get(v));

            }



        }


        // The joining order sets the screen order: the "New Users" section first, then "#", then A
        // to Z. Changing this sequence reorders the sections and leaves each section's contents
        // unchanged.
        grouped_contacts.addAll(AddNew_users);

        grouped_contacts.addAll(AddLetterHash);

        grouped_contacts.addAll(AddLetterA);
        grouped_contacts.addAll(AddLetterB);
        grouped_contacts.addAll(AddLetterC);
        grouped_contacts.addAll(AddLetterD);
        grouped_contacts.addAll(AddLetterE);
        grouped_contacts.addAll(AddLetterF);
        grouped_contacts.addAll(AddLetterG);
        grouped_contacts.addAll(AddLetterH);
        grouped_contacts.addAll(AddLetterI);
        grouped_contacts.addAll(AddLetterJ);
        grouped_contacts.addAll(AddLetterK);
        grouped_contacts.addAll(AddLetterL);
        grouped_contacts.addAll(AddLetterM);
        grouped_contacts.addAll(AddLetterN);
        grouped_contacts.addAll(AddLetterO);
        grouped_contacts.addAll(AddLetterP);
        grouped_contacts.addAll(AddLetterQ);
        grouped_contacts.addAll(AddLetterR);
        grouped_contacts.addAll(AddLetterS);
        grouped_contacts.addAll(AddLetterT);
        grouped_contacts.addAll(AddLetterU);
        grouped_contacts.addAll(AddLetterV);
        grouped_contacts.addAll(AddLetterW);
        grouped_contacts.addAll(AddLetterX);
        grouped_contacts.addAll(AddLetterY);
        grouped_contacts.addAll(AddLetterZ);


        // For "bob", "Ann" the result is New Users, bob, Ann, A, Ann, B, bob, which is eight rows,
        // all of which UsersAdapter must accept, headers included.
        return grouped_contacts;

    }




    /**
     * Returns the one-character key used for grouping. When Matcher reports the text as non-empty,
     * the key is its first character, upper-cased; otherwise the key is "#". Example: "zoe" gives
     * "Z". Only the first character counts, so "Émile" gives "É", which matches none of the A to Z
     * keys that getGroupedlist tests.
     */
    public String Get_first_letter(String letter) {


        String Letter ;

        if (new Matcher().isTextsNotEmpty(letter)) {
            // charAt(0) is reached only after the Matcher check, which guards the non-empty case.
            Letter = String.valueOf(letter.charAt(0));
        } else {
            Letter = "#";
        }

        // Locale.ROOT keeps the key the same on every device, so "i" keys to "I" in any locale.
        return Letter.toUpperCase(Locale.ROOT);


    }


}
