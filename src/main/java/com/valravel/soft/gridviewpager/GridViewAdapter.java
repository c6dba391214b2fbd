/*
 * Shows one page of a shared list in a grid. Each adapter gets the whole list plus a page index
 * and page size, and offsets every in-page position by curIndex * pageSize. getView fills the
 * title, description and image (through the injected image loader), picks a background from the
 * description and icon, and shows the delete icon only in delete mode. A tap on the delete icon
 * goes to the delete listener with the in-page position. getView needs an image loader set first.
 */
package com.valravel.soft.gridviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GridViewAdapter<ResType> extends BaseAdapter {

    private OnItemDeleteLitener  mOnItemDeleteLitener;
    /**
     * 当前显示到哪一页
     */
    private int curIndex;

    private int pageSize;

    private LayoutInflater inflater;

    private Context mContext;

    private List<Model<ResType>> mData;

    private boolean isDelete;


    public GridViewAdapter(boolean isDelete,Context context, List<Model<ResType>> data, int curIndex, int pageSize) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mData = data;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.isDelete = isDelete;
    }

    /**
     * 设置回调接口
     */
    public void setOnItemDeleteLitener(OnItemDeleteLitener onItemDeleteLitener) {
        this.mOnItemDeleteLitener = onItemDeleteLitener;
    }

    /**
     * 重写该接口，并重新设置数据源大小，因为在不是满一页的时候，尤为重要！
     */
    @Override
    public int getCount() {
        // Equals the items left on the last page, otherwise a full page; e.g. 10 items with
        // pageSize 8 give 8 on page 0 and 10 - 8 = 2 on page 1.
        return mData.size() <= (curIndex + 1) * pageSize ? mData.size() - curIndex * pageSize : pageSize;
    }

    @Override
    public Model getItem(int position) {
        // Maps the in-page position to the list index; e.g. page 1, size 8, position 2 reads item
        // 10.
        return mData.get((position + curIndex * pageSize));
    }

    @Override
    public long getItemId(int position) {
        // Uses the list-wide index, so ids stay distinct across pages.
        return (position + curIndex * pageSize);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views carry their holder in the tag, so findViewById runs only once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvDescription = convertView.findViewById(R.id.tvDesc);
            holder.ivHead = convertView.findViewById(R.id.ivHead);
            holder.Delete_iv = convertView.findViewById(R.id.Delete_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 将当前页内的位置换算为数据源中的索引
        int index = curIndex * pageSize + position;
        holder.tvTitle.setText(mData.get(index).getName());
        holder.tvDescription.setText(mData.get(index).getDescription());
        ResType icon = mData.get(index).getIcon();
        mImageLoader.load(mContext,icon,holder.ivHead);

        if ("".equals(mData.get(index).getDescription())){
            holder.ivHead.setBackgroundResource(R.drawable.deng);
        }else{
            holder.ivHead.setBackgroundResource(R.drawable.ic_deng);
        }

        // Runs after the description check, so when it matches, its background replaces the one
        // set there.
        if (mData.get(index).getIcon()!=null&&"1".equals(mData.get(index).getIcon())){
            holder.ivHead.setBackgroundResource(R.drawable.ic_deng_dj);
        }
        if(isDelete) {
            holder.Delete_iv.setVisibility(View.VISIBLE);
        }else{
            holder.Delete_iv.setVisibility(View.GONE);
        }

        // Rebound on every call because a recycled view may belong to another position. The
        // position passed is within the page, so callers must add curIndex * pageSize to reach the
        // list item.
        holder.Delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteLitener.onItemDelete(v, position);
            }
        });
        return convertView;
    }

    private ImageLoader<ResType> mImageLoader;

    /**
     * Takes a raw ImageLoader and stores it in the typed field.
     */
    public void setImageLoader(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        ImageView ivHead;
        ImageView Delete_iv;
    }

    public interface OnItemDeleteLitener {
        void onItemDelete(View view, int pos);
    }

}
