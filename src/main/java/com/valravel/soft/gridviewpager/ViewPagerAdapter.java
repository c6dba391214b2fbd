/*
 * Pages through a fixed list of prebuilt views. Each page's view is added to the container when
 * instantiated and removed when destroyed. The view itself is returned as the page key, so
 * isViewFromObject only needs an identity check.
 */
package com.valravel.soft.gridviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    /**
     * 界面列表
     */
    private List<T> mViewList;

    public ViewPagerAdapter(List<T> views) {
        mViewList = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(mViewList.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
