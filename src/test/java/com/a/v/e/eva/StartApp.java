/*
 * Boots the app without any assertion. StubServer is started and MainActivity is built; if
 * MainActivity started another activity, the most recent one is built from its intent in its
 * place. Only one such hop is followed. The name of the activity now in front is printed with its
 * title, taken from the action bar when there is one.
 */
package com.a.v.e.eva;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.a.v.e.eva.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app: the server stand-in, then MainActivity, and prints the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent last = shadowOf(front).getNextStartedActivity(); // the most recent one
        if (last != null) {
            // The class is loaded by name from the intent, so whichever activity was started can
            // be built, not just a fixed set.
            front = Robolectric.buildActivity(Class.forName(last.getComponent().getClassName())
                    .asSubclass(Activity.class), last).setup().get();
        }
        ActionBar bar = ((AppCompatActivity) front).getSupportActionBar();
        System.out.println("In front: " + front.getClass().getSimpleName()
                + ", title: " + (bar != null ? bar.getTitle() : front.getTitle()));
    }
}
