/*
 * Builds a tabbed pager of five quote pages, titled by the entries of the quotes asset folder.
 * onCreateView reads the folder listing, fills QuotePagerAdapter's two parallel lists with one
 * fragment and one title per page, sets the adapter on the pager and then binds the tab strip to
 * the pager. The adapter answers the pager's count, title and item requests straight from those
 * lists.
 */
package com.daldario.monsterjurassiceffect.fragment;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragments.QuoteFragment;
import app.fragments.QuoteFragment0;
import app.fragments.QuoteFragment1;
import app.fragments.QuoteFragment2;
import app.fragments.QuoteFragment3;

import com.daldario.monsterjurassiceffect.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Quote extends Fragment {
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
        View inflate = layoutInflater.inflate(R.layout.fragment_quote, viewGroup, false);
        pager = inflate.findViewById(R.id.view_pager);
        tabLayout = inflate.findViewById(R.id.tablayout);
        try {
            AssetManager assets = getContext().getAssets();
            // Only the names are used, as tab titles; quotes[0] to quotes[4] are read below, so
            // the folder needs at least five entries or an ArrayIndexOutOfBoundsException escapes
            // the IOException catch.
            String[] quotes = assets.list("quotes");
            QuotePagerAdapter quotePagerAdapter = new QuotePagerAdapter(getChildFragmentManager());
            // Each page gets its own empty argument Bundle, and fragments and titles are added in
            // step so page n shows its fragment under quotes[n], e.g. QuoteFragment under
            // quotes[4].
            Bundle bundle0 = new Bundle();
            Fragment quoteFragment0 = new QuoteFragment0();
            quoteFragment0.setArguments(bundle0);
            quotePagerAdapter.fragments.add(quoteFragment0);
            quotePagerAdapter.titles.add(quotes[0]);

            Bundle bundle1 = new Bundle();
            Fragment quoteFragment1 = new QuoteFragment1();
            quoteFragment1.setArguments(bundle1);
            quotePagerAdapter.fragments.add(quoteFragment1);
            quotePagerAdapter.titles.add(quotes[1]);

            Bundle bundle2 = new Bundle();
            Fragment quoteFragment2 = new QuoteFragment2();
            quoteFragment2.setArguments(bundle2);
            quotePagerAdapter.fragments.add(quoteFragment2);
            quotePagerAdapter.titles.add(quotes[2]);

            Bundle bundle3 = new Bundle();
            Fragment quoteFragment3 = new QuoteFragment3();
            quoteFragment3.setArguments(bundle3);
            quotePagerAdapter.fragments.add(quoteFragment3);
            quotePagerAdapter.titles.add(quotes[3]);

            Bundle bundle4 = new Bundle();
            Fragment quoteFragment4 = new QuoteFragment();
            quoteFragment4.setArguments(bundle4);
            quotePagerAdapter.fragments.add(quoteFragment4);
            quotePagerAdapter.titles.add(quotes[4]);


            pager.setAdapter(quotePagerAdapter);
            pager.setPageMargin(40);
            // The 40-pixel gap between pages is filled with the colorPrimaryLight resource.
            pager.setPageMarginDrawable(R.color.colorPrimaryLight);
            // Keeps two pages on each side of the current one alive, so with five pages and the
            // middle page showing, all five are retained.
            pager.setOffscreenPageLimit(2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the tab strip is bound to the pager even when listing the folder
        // failed and no adapter was set.
        tabLayout.setViewPager(pager);
        return inflate;
    }

    /**
     * Serves pages from two parallel lists filled by the caller; getCount follows fragments, so
     * titles must be at least as long for getPageTitle to work. FragmentPagerAdapter calls getItem
     * only for a position it has no fragment for yet.
     */
    public static class QuotePagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public QuotePagerAdapter(FragmentManager fragmentManager) {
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
