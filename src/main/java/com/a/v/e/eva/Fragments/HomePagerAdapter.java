/*
 * Supplies a ViewPager with three pages, home, notes and reminders, titled "Home", "Notes" and a
 * single space. getCount follows the length of the title array, and getItem builds a fresh
 * fragment for each requested position.
 */
package com.a.v.e.eva.Fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.a.v.e.eva.Activities.MainActivity;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private static Fragment fragment = null;
    private static String[] title = {"Home", "Notes", " "};

    public HomePagerAdapter(MainActivity mainActivity, FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 fall to default and return null.
        String pageTitle = null;

        switch (position) {
            case 0:
                pageTitle = title[0];
                break;
            case 1:
                pageTitle = title[1];
                break;
            case 2:
                pageTitle = title[2];
                break;
            default:
                break;
        }

        return pageTitle;
    }

    @Override
    public int getCount() {
        return title.length;
    }


    @Override
    public Fragment getItem(int position) {

        // Wraps the position into the page range; for example, 4 % 3 = 1 gives FragmentNotes.
        int pattern = position % title.length;

        switch (pattern) {
            case 0:
                fragment = new FragmentHome();
                break;
            case 1:
                fragment = new FragmentNotes();
                break;
            case 2:
                fragment = new FragmentReminders();
                break;

            default:
                break;
        }
        // Returns the newly built fragment, which is also kept in the static field shared by every
        // adapter instance.
        return fragment;
    }


}
