/*
 * Holds the splash layout on screen for a fixed delay, then records in SamanthaPrefs that the
 * splash has run and moves on to MainActivity.
 */
package com.a.v.e.eva.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;

/**
 * Shows the splash picture briefly, then marks the splash as shown and opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds, so two seconds.
     */
    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new SamanthaPrefs(SplashActivity.this).SetSplash(true);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish takes the splash off the back stack, so back from MainActivity does not
                // return to it.
                finish();
            }
        }, SPLASH_TIME);
    }
}
