package com.a.v.e.eva.Activities;

import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.v.e.eva.R;

public class AboutActivity extends AppCompatActivity {
    /**
     * Time Stamp
     */
    Calendar cal;
    public static int Admin_request_count_about = 0;
    private int years;
    TextView appname,appversion,admintext;
    ImageView pedlogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // java.util.Calendar uses the default time zone, so near New Year the year shown follows
        // the device's local date.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        years = calendar.get(java.util.Calendar.YEAR);
        appname = findViewById(R.id.txt_about_app_v);
        appversion = findViewById(R.id.txt_about_copyright);
        admintext = findViewById(R.id.txv_adminname);
        pedlogo = findViewById(R.id.img_ped);

        appname.setText("Samantha v3.0.3");
        // For a current time in 2024 this reads "© 2024 Samantha, All Rights Reserved".
        appversion.setText("\u00a9 "+years+" Samantha, All Rights Reserved");
    }
}
