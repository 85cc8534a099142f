/*
 * Supplies three home pages to a ViewPager: lists, notes and reminders fragments, each created
 * with its entry from title. It also relays data-change notices to the observers it has seen
 * registered. registerDataSetObserver and unregisterDataSetObserver keep a local list in step with
 * the superclass, and notifyDataSetChanged walks that local list instead of calling the
 * superclass. Because getItem calls notifyDataSetChanged, each getItem call sends onChanged and
 * onInvalidated to every tracked observer.
 */
package com.a.v.e.eva.Viewpager;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.a.v.e.eva.Fragments.FragmentLists;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.Fragments.FragmentReminders;

import java.util.ArrayList;

public class FragmentHomeAdapter extends FragmentPagerAdapter {
    private static  String[] title={"Lists","Notes","Reminders"};

    private ArrayList<DataSetObserver> observers = new ArrayList<>();

    public FragmentHomeAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 return an empty title; any other position returns null.
        String pageTitle = null;
        switch (position) {
            case 0:
                pageTitle ="";
                break;
            case 1:
                pageTitle ="";
                break;
            case 2:
                pageTitle ="";
                break;

        }
        return pageTitle;
    }



    @Override
    public Fragment getItem(int position)
    {

        // Stays null for a position outside 0 to 2.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = FragmentLists.newLists(title[0]);
                break;
            case 1:
                 fragment = FragmentNotes.newNotes(title[1]);
                break;
            case 2:
                 fragment = FragmentReminders.newReminder(title[2]);
                break;
        }
        notifyDataSetChanged();

         return fragment;
    }



    @Override
    public int getCount() {
        // Always 3, matching the cases handled in getItem.
        return title.length;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
        super.unregisterDataSetObserver(observer);
    }

    // Notifies the locally tracked observers directly instead of calling super
    @Override
    public void notifyDataSetChanged() {
        for(DataSetObserver observer : observers) {
            observer.onChanged();
            // Each observer gets both callbacks, change first, then invalidation.
            observer.onInvalidated();
        }
    }
}
