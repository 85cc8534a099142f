/*
 * Supplies the four slide fragments to the pager. The page count and titles come from the
 * four-entry title array, each entry a single space, and getItem builds a new fragment for each
 * requested position. The adapter also keeps its own list of registered DataSetObservers.
 * notifyDataSetChanged calls onChanged and then onInvalidated on each observer directly, without
 * calling the base class version.
 */
package com.a.v.e.eva.Slideshow;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SlideShowPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<DataSetObserver> observers = new ArrayList<>();
    private static String[] title = {" ", " ", " ", " "};
    /**
     * Static, so it is shared by every adapter instance; it holds whichever fragment getItem
     * created last.
     */
    private static Fragment fragment = null;

    public SlideShowPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0..3 match no case and return null.
        CharSequence pageTitle = null;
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

            case 3:
                pageTitle = title[3];
                break;
        }
        return pageTitle;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Fragment getItem(final int position) {
        // position % 4 folds any index into 0..3. Since getCount is 4, pages already fall in range
        // and pattern equals position.
        final int pattern = position % title.length;
        switch (pattern) {
            case 0:
                fragment = new FragmentSlideShowZero();
                break;

            case 1:
                fragment = new FragmentSlideShowOne();
                break;

            case 2:
                fragment = new FragmentSlideShowTwo();
                break;

            case 3:
                fragment = new FragmentSlideShowThree();
                break;
        }
        return fragment;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // The local list mirrors the base class's registrations so notifyDataSetChanged can reach
        // every observer itself.
        observers.add(observer);
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        observers.remove(observer);
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        // Calls both onChanged and onInvalidated on every tracked observer in turn, instead of
        // delegating to the base class.
        for (DataSetObserver observer : observers) {
            observer.onChanged();
            observer.onInvalidated();
        }
    }
}
