/*
 * Pages through a list of prebuilt views. A view is added to the container when its page is
 * created and removed when the page is destroyed. The view itself serves as the page key, and
 * isViewFromObject compares keys by identity.
 */
package com.norsara.balancing.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPageAdapter(List<View> views) {
        this.views = views;
    }


    /**
     * Returns null when no list has been set; otherwise the position must be in range.
     */
    public View getView(int position) {
        if (views == null) {
            return null;
        }
        return views.get(position);
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    //view 销毁的方法
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent, so removing it here lets the same view be added again
        // later.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is a fixed prefix followed by the index, so position 2 gives the prefix plus
        // "2".
        return "标题" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list yields no page object instead of indexing past its end.
        if (this.views.size() <= 0) {
            return null;
        }
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    //判断view是否相等
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
