/*
 * Shows a list of files, one name per row, and adds or removes rows by changing the held list and
 * then notifying the RecyclerView.
 */
package com.elrivia.yajiangzhineng.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.bean.FileBean;

import java.util.List;

public class ListFileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The same list that was passed to the base adapter, so changes made here are what the rows
     * show.
     */
    private List<FileBean> data;
    private OnItemClickLitener mOnItemClickLitener;

    public ListFileAdapter(Context context, List<FileBean> data) {
        super(R.layout.item_file, data);
        this.mContext =context;
        this.data = data;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FileBean item) {
        helper.setText(R.id.tv_file,item.getFileName());
    }


    @Override
    protected boolean setOnItemLongClick(View view, int i) {
        return super.setOnItemLongClick(view, i);
    }

    /**
     * The position must be between 0 and the list size, or add throws.
     */
    public void addItem(int position, FileBean data) {
        this.data.add(position,data);
        notifyItemInserted(position);

    }

    public void addItem(FileBean data) {
        this.data.add(data);
        notifyDataSetChanged();

    }

    public void addAll(List<FileBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their positions update.
        notifyItemRangeChanged(position,getItemCount());

    }
    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        return data!=null&&data.size()>0?data.size():0;
    }
    public interface OnItemClickLitener {
        void onItemClick(boolean isChecked,List<String> items,FileBean item);
    }
}
