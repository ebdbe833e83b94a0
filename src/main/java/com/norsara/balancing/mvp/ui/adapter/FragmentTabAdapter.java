/*
 * Feeds a ViewPager one page per fragment in the list, with optional tab titles from a separate
 * list. Both lists are kept by reference, and the setters replace them. Page count follows the
 * fragment list only.
 */
package com.norsara.balancing.mvp.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    private List<Fragment> fragments;

    /**
     * The constructor leaves titles unset, so setTitles must be called before the pager asks for
     * page titles.
     */
    private List<String> titles;

    public List<Fragment> getFragments() {
        return fragments;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list is allowed. With 3 fragments and 2 titles,
        // page 2 gets "".
        if (position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }
}
