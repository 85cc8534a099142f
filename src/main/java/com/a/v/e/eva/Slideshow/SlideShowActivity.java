/*
 * Hosts a four-page intro pager with four indicator images and one button. As pages scroll, the
 * listener repaints the indicators so only the current page's image is blue, and it rebinds the
 * button. On pages 0 to 2 the button reads Next and advances one page. On the last page it reads
 * Finish, which closes the activity, stores the slideshow flag in SamanthaPrefs and opens
 * MainActivity. onTouch returns false, so the pager still handles swipes itself.
 */
package com.a.v.e.eva.Slideshow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Preferences.SamanthaPrefs;
import com.a.v.e.eva.R;

public class SlideShowActivity extends AppCompatActivity implements View.OnTouchListener{

    public ImageView frame_zero;
    public ImageView frame_one;
    public ImageView frame_two;
    public ImageView frame_three;
    int page_Number;
    public Button Skip;

    private SlideShowPagerAdapter slideShowPagerAdapter;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);
        mPager = findViewById(R.id.container);

        frame_zero = findViewById(R.id.frame_slide_zero);
        frame_one = findViewById(R.id.frame_slide_one);
        frame_two = findViewById(R.id.frame_slide_two);
        frame_three = findViewById(R.id.frame_slide_three);
        // The button is reused on every page; only its text and click listener are swapped in the
        // scroll callback below.
        Skip=findViewById(R.id.btn_slide_skip);

        // The adapter supplies the four slide fragments through this activity's support fragment
        // manager.
        slideShowPagerAdapter = new SlideShowPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(slideShowPagerAdapter);
        mPager.setCurrentItem(0, true);
        mPager.setOnTouchListener(this);
        // A limit of 4 per side covers all three other pages, so no slide fragment is torn down
        // and rebuilt while swiping.
        mPager.setOffscreenPageLimit(4);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                switch (position) {
                    case 0:
                        frame_zero.setImageResource(R.drawable.ic_color_blue);
                        frame_one.setImageResource(R.drawable.ic_color_gray);
                        frame_two.setImageResource(R.drawable.ic_color_gray);
                        frame_three.setImageResource(R.drawable.ic_color_gray);
                        // Each callback creates a fresh listener that replaces the previous one.
                        // The button therefore always acts on the page reported by the latest
                        // scroll event.
                        Skip.setText("Next");
                        Skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPager.setCurrentItem(1,true);
                            }
                        });
                        break;

                    case 1:
                        frame_zero.setImageResource(R.drawable.ic_color_gray);
                        frame_one.setImageResource(R.drawable.ic_color_blue);
                        frame_two.setImageResource(R.drawable.ic_color_gray);
                        frame_three.setImageResource(R.drawable.ic_color_gray);
                        Skip.setText("Next");
                        Skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPager.setCurrentItem(2,true);
                            }
                        });
                        break;

                    case 2:
                        frame_zero.setImageResource(R.drawable.ic_color_gray);
                        frame_one.setImageResource(R.drawable.ic_color_gray);
                        frame_two.setImageResource(R.drawable.ic_color_blue);
                        frame_three.setImageResource(R.drawable.ic_color_gray);
                        Skip.setText("Next");
                        Skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPager.setCurrentItem(3,true);
                            }
                        });
                        break;

                    case 3:
                        frame_zero.setImageResource(R.drawable.ic_color_gray);
                        frame_one.setImageResource(R.drawable.ic_color_gray);
                        frame_two.setImageResource(R.drawable.ic_color_gray);
                        frame_three.setImageResource(R.drawable.ic_color_blue);
                        // Index 3 is the last of the adapter's four pages, so only here does the
                        // button leave the slideshow.
                        Skip.setText("Finish");
                        Skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // finish() only schedules the activity to close, so the next two
                                // statements still run. The flag is saved before MainActivity
                                // starts.
                                finish();
                                new SamanthaPrefs(SlideShowActivity.this).SetSlideshow(true);
                                startActivity(new Intent(SlideShowActivity.this, MainActivity.class));
                            }
                        });
                        break;
                }
            }

            // All indicator and button updates happen in onPageScrolled, so this callback and the
            // next are left empty.
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
