/*
 * Opens a full-screen ViewPager over app.cachedItems, the list that the launching grid filled, and
 * jumps to the page given by the "position" extra. When the intent has no such extra, it starts at
 * page 0.
 */
package com.daldario.monsterjurassiceffect.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.gallery.FullscreenPagerAdapter;

import com.daldario.monsterjurassiceffect.DaldarioApplication;
import com.daldario.monsterjurassiceffect.R;

/**
 * Pages through the wallpapers that the tapped grid put into app.cachedItems, starting at the
 * tapped one.
 */
public class FullsceenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        DaldarioApplication app = (DaldarioApplication) getApplication();
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FullscreenPagerAdapter(this, app.cachedItems));
        // This is called after setAdapter, so the pages exist when the position is chosen.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
