/*
 * Runs the app's main screen: a navigation drawer, a three-page tab pager for lists, notes and
 * reminders, and a toolbar whose title and tab icons follow the pager. onCreate first upgrades the
 * database and runs the login, splash and slideshow gates, each of which may start another
 * activity and finish this one, then wires the views and starts the alarm, time and sync helpers.
 * Page scrolling and resuming both re-read the database to toggle empty-state views held as static
 * fields of the fragments, and the static frtype picks which fragment is refreshed on resume. The
 * stored user id and admin flag decide which menu and drawer items show.
 */
package com.a.v.e.eva.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a.v.e.eva.Database.CRUDE.Lists.CrudeMainLists;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Db.DbHelper;
import com.a.v.e.eva.Database.Db.dbUpgrades;
import com.a.v.e.eva.Database.Models.Lists.MainListArrayModel;
import com.a.v.e.eva.Database.Models.Notes.Notes_Array_model;
import com.a.v.e.eva.Features.CustomDialog;
import com.a.v.e.eva.Features.Features;
import com.a.v.e.eva.Features.Matcher;
import com.a.v.e.eva.Features.TimeWatcher;
import com.a.v.e.eva.Fragments.FragmentHome;
import com.a.v.e.eva.Fragments.FragmentLists;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Registration.LoginActivity;
import com.a.v.e.eva.Reminder.AlarmBackground.BootService;
import com.a.v.e.eva.Slideshow.SlideShowActivity;
import com.a.v.e.eva.Synsing.Admin.SynsUsers;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.a.v.e.eva.Viewpager.FragmentHomeAdapter;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener, View.OnTouchListener {


    SamanthaPrefs appPrefs;
    Features featured;
    Matcher match;
    /**
     * Static, so it is reachable through the class; onPageScrolled retitles it for each page.
     */
    public static Toolbar toolbar;


    NavigationView navigationView;

    ImageView pager_list, pager_notes, pager_reminder;
    Button show;

    public ArrayList<Notes_Array_model> notes_array_models;


    private PagerSlidingTabStrip nTabStrip;
    PagerAdapter mAdapter;
    private ViewPager mPager;

    private FragmentHomeAdapter mHomePagerAdapter;
    FloatingActionButton mainfab, mainfabtwo;

    ImageView Largeimage;


    public TextView UserName, Time;
    public ImageView NavImage;
    public TextToSpeech textToSpeech;

    /**
     * Read in onPostResume: 2 refreshes notes, 3 refreshes lists and then falls into the reminders
     * refresh, 5 refreshes reminders only, and any other value refreshes nothing.
     */
    public static int frtype = 0;

    CustomDialog customdialog;

    FragmentTransaction transaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        match = new Matcher();
        appPrefs = new SamanthaPrefs(this);

        // Runs before the gates and views below read any data.
        new dbUpgrades(this).Upgrade();
        featured = new Features(this);


        // Gate order matters: a logged-in user has the slideshow flag set here, so
        // ACTIVATE_SLIDESHOW then does nothing. finish() does not end onCreate, so the setup below
        // still runs even when a gate has started another activity.
        isuserloggedin();
        ACTIVATE_SPALSH();
        ACTIVATE_SLIDESHOW();

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Samantha");

        setSupportActionBar(toolbar);

        customdialog = new CustomDialog(this);

        Activate_Viewpager();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        pager_list = findViewById(R.id.imgv_lists);
        pager_notes = findViewById(R.id.imgv_notes);
        pager_reminder = findViewById(R.id.imgv_reminder);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // This local shadows the field but finds the same view, so the listener is simply set
        // again.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        // FragmentHome fills the R.id.output container on every creation, with no check of
        // savedInstanceState.
        transaction.replace(R.id.output, new FragmentHome());

        transaction.commit();


        View headerLayout = navigationView.getHeaderView(0);//0 indicates the position of the hearder in drawer menu

        UserName = headerLayout.findViewById(R.id.txv_user_name_placeholder);
        Time = headerLayout.findViewById(R.id.time);

        NavImage = headerLayout.findViewById(R.id.nav_header_image);

        Largeimage = headerLayout.findViewById(R.id.larg_image);


        // Must come after the header views are found, because Check_Admin sets NavImage and edits
        // the drawer menu.
        Check_Admin();


        new TimeWatcher(MainActivity.this).Determine_synce();
        new TimeWatcher(MainActivity.this).wach_time(MainActivity.this);

        //display settings after user is logged in
        if (new Matcher().isTextEquals(appPrefs.GetUserId(), "1") || appPrefs.getadminpower()) {
            UserName.setText("Admin: Alex Morgan ");
        } else {
            UserName.setText(appPrefs.GetUsername());
        }

        Time.setText(featured.getTimeDate());


        // onCreate already runs on the UI thread, so runOnUiThread runs this at once;
        // change_background supplies a drawable resource id that is decoded into the header's
        // large image.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        new TimeWatcher().change_background());
                Largeimage.setImageBitmap(icon);

            }
        });


        NavImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        // The repeating alarm is scheduled here and again on every onPostResume.
        new BootService().startRepeatingAlarm(MainActivity.this);

        new Features(this).check_bluetooth();

    }


    /**
     * Sets up the tab strip and pager; the strip is given this activity as its page-change
     * listener, so onPageScrolled arrives through the strip.
     */
    private void Activate_Viewpager() {

        nTabStrip = findViewById(R.id.home_tabs);
        mPager = findViewById(R.id.home_view_Pager);

        nTabStrip.setDividerColor(Color.TRANSPARENT);
        nTabStrip.setIndicatorColor(Color.WHITE);
        // Indicator height is in pixels, here 5.
        nTabStrip.setIndicatorHeight(5);
        nTabStrip.setUnderlineColor(Color.TRANSPARENT);
        nTabStrip.setShouldExpand(true);
        nTabStrip.setOnPageChangeListener(MainActivity.this);
        mHomePagerAdapter = new FragmentHomeAdapter(getSupportFragmentManager());
        mPager.setAdapter(mHomePagerAdapter);
        // Item 1 is the notes page, so the screen opens on Notes.
        mPager.setCurrentItem(1, true);
        mPager.setOnTouchListener(MainActivity.this);

        // With three pages a limit of 3 keeps every page alive, so the static fragment views used
        // in onPageScrolled stay attached.
        mPager.setOffscreenPageLimit(3);

        nTabStrip.setViewPager(mPager);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        switch (position) {

            case 0:

                // The first-list prompt shows while the lists flag in preferences is false.
                if (!appPrefs.Getfraglist()) {
                    new Features(MainActivity.this).Target_prompt(mainfab, "Create your first List", "Tap the + to start creating your first list item", 0);
                }

                toolbar.setTitle("Lists");

                pager_list.setAlpha(0.9f);
                pager_notes.setAlpha(0.5f);
                pager_reminder.setAlpha(0.5f);

                // Any exception is swallowed, for example when FragmentLists.main_list is still
                // null because that fragment has no view yet; visibility then stays as it was.
                try {


                    ArrayList<MainListArrayModel> array_models;

                    CrudeMainLists crudeMainLists = new CrudeMainLists(MainActivity.this);
                    array_models = crudeMainLists.GET_ALL_MAIN_LISTS();

                    if (array_models.size() == 0) {

                        //no lists
                        FragmentLists.main_list.setVisibility(View.VISIBLE);
                        // With no lists left, the stored currency is cleared too.
                        appPrefs.SetCurrency("");

                    } else {

                        FragmentLists.main_list.setVisibility(View.GONE);

                    }

                } catch (Exception e) {


                }


                break;

            case 1:

                //notes

                if (!appPrefs.Getfragnotes()) {
                    //start prompt showcase
                    new Features(MainActivity.this).Target_prompt(mainfabtwo, "Create your first Note", "Tap the + to start creating your first Note", 1);
                }

                pager_list.setAlpha(0.5f);
                pager_notes.setAlpha(0.9f);
                pager_reminder.setAlpha(0.5f);

                toolbar.setTitle("Notes");

                try {
                    //handle null pointer exceptions

                    CrudeNotes crudeNotes = new CrudeNotes(MainActivity.this);
                    ArrayList<Notes_Array_model> array_models = crudeNotes.GET_ALL_NOTES();


                    if (array_models.size() == 0) {

                        //no notes
                        FragmentNotes.no_note.setVisibility(View.VISIBLE);

                    } else {


                        FragmentNotes.no_note.setVisibility(View.GONE);

                    }

                } catch (Exception e) {


                }


                break;

            case 2:
                //reminders
                if (!appPrefs.Getfragreminder()) {

                    //start prompt showcase
                    new Features(MainActivity.this).Target_prompt(mainfabtwo, "Create your first Reminder", "Tap the + to start creating your first Reminder", 2);

                }

                pager_list.setAlpha(0.5f);
                pager_notes.setAlpha(0.5f);
                pager_reminder.setAlpha(0.9f);
                // Unlike lists and notes, the reminders page runs no database query or empty-state
                // check.
                toolbar.setTitle("Reminders");


                break;

        }

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onPause() {

        // textToSpeech is only shut down when it exists, because this class never creates it.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }


        String messaage = new Features(MainActivity.this).Message();
        if (!new Matcher().isTextsEmpty(messaage)) {

        }


        super.onPause();
    }

    /**
     * The visibility block reads the admin flag before the user-id check below sets it. For user
     * id 1 with the flag still false, this call only stores the flag; the admin image, drawer
     * items and user download appear on the next creation.
     */
    private void Check_Admin() {

        if (appPrefs.getadminpower()) {
            NavImage.setImageResource(R.drawable.samantha_admin);

            Menu nav_Menu = navigationView.getMenu();
            nav_Menu.findItem(R.id.nav_admin).setVisible(true);
            nav_Menu.findItem(R.id.nav_users).setVisible(true);

            SynsUsers synsUsers = new SynsUsers(this);
            synsUsers.download_users();
        }

        try {
            // parseInt throws on an empty or non-numeric id; the exception is ignored and the flag
            // stays unchanged.
            if (new Matcher().isIntEquals(Integer.parseInt(appPrefs.GetUserId()), 1)) {
                appPrefs.setadminpower(true);
            }
        } catch (Exception e) {

        }


    }


    /**
     * The splash flag toggles: when set it is cleared and this activity stays; when clear,
     * SplashActivity starts and this activity finishes.
     */
    public void ACTIVATE_SPALSH() {

        if (appPrefs.GetSpalsh()) {
            appPrefs.SetSplash(false);

        } else {
            startActivity(new Intent(MainActivity.this, SplashActivity.class));
            finish();
        }
    }

    /**
     * If a logged-out user's slideshow flag is false, both LoginActivity and SlideShowActivity are
     * started in this onCreate.
     */
    public void ACTIVATE_SLIDESHOW() {
        if (!appPrefs.GetSlideshow()) {
            startActivity(new Intent(MainActivity.this, SlideShowActivity.class));
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a closed drawer lets the activity handle it.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // check if logged in user is == 1 then enables the admin option

        if (new Matcher().isTextEquals(appPrefs.GetUserId(), "1") || appPrefs.getadminpower()) {
            // action_test is visible only under the same admin test used in onCreate.
            MenuItem item = menu.findItem(R.id.action_test);
            item.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_test:
                item.setVisible(true);
                // action_test uploads deleted records through SynsDelets; the method still returns
                // the superclass result.
                new SynsDelets(this).upload_deleted();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        if (new Matcher().isTextEquals(appPrefs.GetUserId(), "1") || appPrefs.getadminpower()) {

            if (item.getItemId() == R.id.nav_admin) {

                item.setVisible(true);

            }
            if (item.getItemId() == R.id.nav_users) {

                item.setVisible(true);

            }
        }


        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {

            case R.id.nav_admin:
                // The Admin item opens a confirmation dialog through CustomDialog rather than
                // dropping rights here.
                customdialog.MainDialog(0, 0, "Admin", "Drop admin rights and restart the app?", "", "", "Cancel", "Ok", 2);
                break;
            case R.id.nav_users:
                startActivity(new Intent(MainActivity.this, UsersActivity.class));

                break;

            case R.id.nav_secrets:

                startActivity(new Intent(MainActivity.this, SecretsActivity.class));

                break;
            case R.id.nav_report:

                new CustomDialog(MainActivity.this).Report_dialog();

                break;

            case R.id.nav_about:

                startActivity(new Intent(MainActivity.this, AboutActivity.class));

                break;
            case R.id.nav_share:

                // Share sends plain text with the app name as subject, through a chooser so the
                // user picks the target app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = getString(R.string.app_name) + ":Your everyday pocket assistant for keeping your notes,Shopping lists,ideas and more \n.\n https://play.google.com/store/apps/details?id=com.a.v.e.eva";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Samantha with friends"));
                break;

            case R.id.nav_exit:

                // Exit does not log out at once; logout() asks for confirmation first.
                logout();
                break;

        }

        // The drawer is closed after every item, including those that start another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onPostResume() {

        new BootService().startRepeatingAlarm(MainActivity.this);

        switch (frtype) {

            case 2:

                // Catches the case where a fragment's static adapter or empty-state view is still
                // null; the rest of that branch is then skipped.
                try {

                    FragmentNotes.notesadapter.refreshNotes();


                    CrudeNotes crudeNotes = new CrudeNotes(MainActivity.this);
                    ArrayList<Notes_Array_model> array_models = crudeNotes.GET_ALL_NOTES();

                    if (array_models.size() == 0) {

                        //no notes
                        FragmentNotes.no_note.setVisibility(View.VISIBLE);

                    } else {

                        FragmentNotes.no_note.setVisibility(View.GONE);

                    }

                } catch (Exception e) {


                }


                break;


            case 3:

                try {
                    // The lists adapter is refreshed before the empty-state check, which reads the
                    // lists again from the database.
                    FragmentLists.mainListsAdapter.refresh();

                    ArrayList<MainListArrayModel> array_models;

                    CrudeMainLists crudeMainLists = new CrudeMainLists(MainActivity.this);
                    array_models = crudeMainLists.GET_ALL_MAIN_LISTS();

                    if (array_models.size() == 0) {

                        //no lists

                        FragmentLists.main_list.setVisibility(View.VISIBLE);
                        appPrefs.SetCurrency("");

                    } else {

                        FragmentLists.main_list.setVisibility(View.GONE);

                    }

                } catch (Exception e) {


                }

                // falls through to also refresh the reminders

            case 5:


                try {
                    // Reached for frtype 3 through the fall-through and for 5 directly; a null
                    // adapter is caught and ignored.
                    FragmentReminders.reminderAdapter.refresh();

                } catch (Exception e) {

                }


                break;
        }


        super.onPostResume();
    }

    /**
     * A logged-out user goes to LoginActivity and this activity finishes; a logged-in user has the
     * slideshow marked as seen.
     */
    public void isuserloggedin() {

        if (!appPrefs.getuserLogedin()) {

            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        } else //user is logged in so dont show slideshow
        {
            appPrefs.SetSlideshow(true);
        }

    }

    /**
     * Clears data only if the user confirms. Ok clears all preferences and the user's database
     * data, then finishes this activity, the whole task affinity on API 16 and up, and also
     * removes the task on API 21 and up.
     */
    private void logout() {

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

        alert.setTitle("LOGOUT");
        alert.setMessage("Are you sure u want to Logout");
        alert.setCancelable(true);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                appPrefs.clearallprefs();

                new DbHelper(MainActivity.this).clearUserdata();

                //finish this activity
                MainActivity.this.finish();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    finishAffinity();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAndRemoveTask();


            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {

                // Cancel only closes the dialog; preferences and data stay.
                dialog.cancel();
            }
        });
        alert.show();


    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
