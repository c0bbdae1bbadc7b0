/*
 * Builds a tabbed wallpaper pager with five category pages whose tab titles are the folder names
 * under the category assets directory, the same folders Frame and Puzzle draw images from.
 * onCreateView lists those folders, pairs each CategoryBlurFragment with one name in
 * WallPagerAdapter's parallel lists, installs the adapter and then hooks the tab strip to the
 * pager, which asks the adapter for page count, titles and fragments.
 */
package com.daldario.monsterjurassiceffect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragments.CategoryBlurFragment0;
import app.fragments.CategoryBlurFragment1;
import app.fragments.CategoryBlurFragment2;
import app.fragments.CategoryBlurFragment3;
import app.fragments.CategoryBlurFragment4;

import com.daldario.monsterjurassiceffect.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Wall extends Fragment {

    public ViewPager pager;
    public SmartTabLayout tabLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_walls, viewGroup, false);
        pager = inflate.findViewById(R.id.view_pager);
        tabLayout = inflate.findViewById(R.id.tablayout);
        try {
            // Only folder names are taken here; list[0] to list[4] are read below, so there must
            // be at least five category folders or an ArrayIndexOutOfBoundsException escapes the
            // IOException catch.
            String[] list = getContext().getAssets().list("category");
            WallPagerAdapter wallpaperPagerAdapter = new WallPagerAdapter(getChildFragmentManager());
            // Pages are added in a fixed order, fragment and title together, so position n pairs
            // CategoryBlurFragmentn with list[n]; each fragment gets a fresh empty Bundle as its
            // arguments.
            Bundle bundle0 = new Bundle();
            Fragment categoryBlurFragment0 = new CategoryBlurFragment0();
            categoryBlurFragment0.setArguments(bundle0);
            wallpaperPagerAdapter.fragments.add(categoryBlurFragment0);
            wallpaperPagerAdapter.titles.add(list[0]);


            Bundle bundle1 = new Bundle();
        Fragment categoryBlurFragment1 = new CategoryBlurFragment1();
            categoryBlurFragment1.setArguments(bundle1);
            wallpaperPagerAdapter.fragments.add(categoryBlurFragment1);
            wallpaperPagerAdapter.titles.add(list[1]);


            Bundle bundle2 = new Bundle();
        Fragment categoryBlurFragment2 = new CategoryBlurFragment2();
            categoryBlurFragment2.setArguments(bundle2);
            wallpaperPagerAdapter.fragments.add(categoryBlurFragment2);
            wallpaperPagerAdapter.titles.add(list[2]);


            Bundle bundle3 = new Bundle();
        Fragment categoryBlurFragment3 = new CategoryBlurFragment3();
            categoryBlurFragment3.setArguments(bundle3);
            wallpaperPagerAdapter.fragments.add(categoryBlurFragment3);
            wallpaperPagerAdapter.titles.add(list[3]);

            Bundle bundle4 = new Bundle();
            Fragment categoryBlurFragment4 = new CategoryBlurFragment4();
            categoryBlurFragment4.setArguments(bundle4);
            wallpaperPagerAdapter.fragments.add(categoryBlurFragment4);
            wallpaperPagerAdapter.titles.add(list[4]);

            pager.setAdapter(wallpaperPagerAdapter);
            pager.setPageMargin(40);
            pager.setPageMarginDrawable(R.color.colorPrimaryLight);
            // With an offscreen limit of 2 the pager keeps the current page plus two on each side,
            // so from page 2 all five pages stay alive, while from page 0 only pages 0 to 2 do.
            pager.setOffscreenPageLimit(2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the tab strip gets the pager whether or not the adapter was
        // installed.
        tabLayout.setViewPager(pager);
        return inflate;
    }

    /**
     * getCount follows fragments alone, so titles must stay at least as long; getPageTitle and
     * getItem index both lists with the same position, e.g. position 3 gives list[3] and
     * CategoryBlurFragment3.
     */
    public static class WallPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public WallPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }
}
