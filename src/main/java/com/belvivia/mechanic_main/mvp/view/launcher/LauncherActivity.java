/*
 * Shows a four-page swipeable guide whose last page holds an entry image that opens the login
 * container. onCreate binds the pager and indicator row, then setupGuide inflates the pages by
 * looked-up layout name, adds one dot per page and keeps the lit dot in step with the selected
 * page through a page-change listener. Tapping the entry image passes any "DetailData" bundle from
 * the launching intent on to the login screen and finishes this activity.
 */
package com.belvivia.mechanic_main.mvp.view.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.launcher.adapter.GuidePagerAdapter;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class LauncherActivity extends Activity {
    private ViewPager viewPager;
    private List<View> guideViews;
    private LinearLayout indicatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        indicatorLayout = (LinearLayout) findViewById(R.id.in_ll);
        // The list must exist before setupGuide runs, because setupGuide fills it and hands this
        // same list to the adapter.
        guideViews = new ArrayList<>();
        setupGuide();
    }

    private void setupGuide() {
        guideViews.clear();
        // Pages are found by name at run time, so level 3 resolves the layout "we_indicator3";
        // getIdentifier returns 0 when no layout has that name.
        for (int level = 1; level <= 4; level++) {
            int we_indicatorId = this.getResources().getIdentifier("we_indicator" + level, "layout", this.getPackageName());
            guideViews.add(LayoutInflater.from(this).inflate(we_indicatorId, null));
        }
        // Only the last page, index size - 1 (here 3), carries the entry image.
        ImageView iv_into = (ImageView) guideViews.get(guideViews.size() - 1).findViewById(R.id.iv_into);
        iv_into.setOnClickListener(v -> onIntoClick(v));


        viewPager.setAdapter(new GuidePagerAdapter(guideViews));
        // One dot is added per page, so dot i stands for page i.
        for (int i = 0; i < guideViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.x3_gray_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first dot gets 40 pixels on both sides and every later dot only on its right, so
            // four dots have an even 40-pixel gap before, between and after them; the values are
            // raw pixels, not dp.
            if (i == 0) {
                params.setMargins(40, 0, 40, 0);
            } else {
                params.setMargins(0, 0, 40, 0);
            }
            indicatorLayout.addView(imageView, params);
        }
        ((ImageView) indicatorLayout.getChildAt(0)).setImageResource(R.drawable.x3_light_dot);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is repainted, which leaves exactly the dot at the selected position
                // lit.
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.x3_light_dot);
                    } else {
                        ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.x3_gray_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void onIntoClick(View v) {
        Intent intent = new Intent(this, X3LoginContainerActivity.class);
        // The bundle is forwarded only when the launching intent carries one.
        if (getIntent().getBundleExtra("DetailData") != null) {
            intent.putExtra("DetailData",getIntent().getBundleExtra("DetailData"));
        }
        this.startActivity(intent);
        // Finishing removes the guide from the back stack, so pressing back on the login screen
        // does not return here.
        this.finish();
    }


}
