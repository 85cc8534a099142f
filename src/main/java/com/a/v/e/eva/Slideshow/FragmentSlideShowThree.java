/*
 * Supplies one slideshow page as a fragment whose view is only its inflated layout, with no state
 * of its own.
 */
package com.a.v.e.eva.Slideshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.v.e.eva.R;

/**
 * The fourth slideshow page: secrets.
 */
public class FragmentSlideShowThree extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment manager, so it is not added to the
        // container twice.
        return inflater.inflate(R.layout.fragment_slide_show_three, container, false);
    }
}
