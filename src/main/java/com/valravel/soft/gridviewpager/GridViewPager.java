package com.valravel.soft.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a grid: a ViewPager whose pages are GridViews of pageSize items each. Every callback gets
 * the item's absolute index in the data list (page * pageSize + position in page). A tap calls
 * setName in edit mode and click otherwise; the delete badge (edit mode only) calls onItemDelete.
 */
public class GridViewPager<ResType> extends FrameLayout {
    private static final int COLUMNS = 4;

    private final ViewPager mViewPager;
    private int pageSize = 20;
    private ImageLoader<ResType> mImageLoader;
    private GridItemClickListener mGridItemClickListener;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setImageLoader(ImageLoader<ResType> imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setGridItemClickListener(GridItemClickListener listener) {
        mGridItemClickListener = listener;
    }

    /** 当前页 */
    public int getCurIndex() {
        return mViewPager.getCurrentItem();
    }

    public void setCurIndex(int curIndex) {
        mViewPager.setCurrentItem(curIndex, false);
    }

    /**
     * Rebuilds all pages from data (the pager goes back to the first page); editMode shows the
     * delete badges and turns taps into rename requests.
     */
    public void init(List<Model<ResType>> data, boolean editMode) {
        int spacing = (int) (8 * getResources().getDisplayMetrics().density);
        int pageCount = (data.size() + pageSize - 1) / pageSize;
        List<GridView> pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            final int page = i;
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setVerticalSpacing(spacing);
            gridView.setHorizontalSpacing(spacing);
            GridViewAdapter<ResType> adapter = new GridViewAdapter<>(editMode, getContext(), data, page, pageSize);
            adapter.setImageLoader(mImageLoader);
            adapter.setOnItemDeleteLitener((view, pos) -> {
                if (mGridItemClickListener != null) {
                    int index = page * pageSize + pos;
                    mGridItemClickListener.onItemDelete(index, data.get(index));
                }
            });
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener((parent, view, pos, id) -> {
                if (mGridItemClickListener != null) {
                    int index = page * pageSize + pos;
                    if (editMode) {
                        mGridItemClickListener.setName(index, data.get(index));
                    } else {
                        mGridItemClickListener.click(index, data.get(index));
                    }
                }
            });
            pages.add(gridView);
        }
        mViewPager.setAdapter(new ViewPagerAdapter<>(pages));
    }
}
