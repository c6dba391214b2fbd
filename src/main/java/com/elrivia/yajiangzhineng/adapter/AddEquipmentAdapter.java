/*
 * Shows a list of devices, each row with a name, an IP, a checkbox and a settings button, and
 * reports taps to listeners set by the caller. convert binds each row: it syncs the checkbox from
 * the item's selected flag, opens AddSetActivity from the settings row, and tints the row from the
 * updateBeanList entry whose address matches the item's IP. addItem(bean) either renames an
 * existing device with the same IP or appends a new one, and in both cases saves the whole list as
 * JSON through Constant.setlampsLanterns.
 */
package com.elrivia.yajiangzhineng.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.bean.UpdateBean;
import com.elrivia.yajiangzhineng.busi.FramingBusi;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.ui.AddSetActivity;
import com.elrivia.yajiangzhineng.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists devices by name and IP. Selection is kept in each item and mirrored in checkedByPosition by layout
 * position, and the row background shows the matching updateBeanList entry.
 */
public class AddEquipmentAdapter extends BaseQuickAdapter<AddEquipmentBean, BaseViewHolder> {
        private FramingBusi framing;
    private Context mContext;
    private List<AddEquipmentBean> data;
    private OnItemClickLitener mOnItemClickLitener;
    private OnLongItemClickLitener mOnLongItemClickLitener;
    /**
     * Maps a layout position to its checked state. The constructor seeds it with false for every
     * starting index, and convert overwrites the entry for each row it binds.
     */
    private HashMap<Integer,Boolean> checkedByPosition = new HashMap<>();
        private List<UpdateBean> updateBeanList;

    /**
     * The data list must be non-null, because the loop below calls size() on it. A null
     * updateBeanList is allowed, and every row then stays grey.
     */
    public AddEquipmentAdapter(Context context, List<AddEquipmentBean> data, List<UpdateBean> updateBeanList) {
        super(R.layout.item_add_equipment, data);
        if (framing==null)
            framing = new FramingBusi();
        this.mContext =context;
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            checkedByPosition.put(i,false);
        }
        this.updateBeanList = updateBeanList;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnLongItemClickLitener(OnLongItemClickLitener  mOnLongItemClickLitener) {
        this.mOnLongItemClickLitener = mOnLongItemClickLitener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddEquipmentBean item) {
        // The position is captured when the row is bound and is used later by the click listeners.
        // That is why the insert and remove helpers rebind the rows that follow, so the captured
        // positions shift with them.
        final int position = helper.getLayoutPosition();
        boolean selected= item.isSelected();
        Log.e("TAG",  "convert: >>>>>>>>>>>>>>>3333"+selected);

        checkedByPosition.put(position,selected);
        if (item.isSelected()){
            ((CheckBox)helper.getView(R.id.cbtn)).setChecked(true);
        }else {
            ((CheckBox)helper.getView(R.id.cbtn)).setChecked(false);
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getIp());
        // The settings row passes "ip", "name" and the bound "Position" in a Bundle to
        // AddSetActivity.
        helper.getView(R.id.ll_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ip",item.getIp());
                bundle.putString("name",item.getName());
                bundle.putInt("Position",position);
                IntentUtils.getInstence().intent(mContext,AddSetActivity.class,bundle);
            }
        });
        final CheckBox checkBox = helper.getView(R.id.cbtn);
        // The map entry was just written from item.isSelected(), so the checkbox ends up showing
        // the item's own flag.
        if (checkedByPosition.containsKey(position)) {
            checkBox.setChecked(checkedByPosition.get(position));
        } else {
            Log.e("TAG",  "convert: >>>>>>>>>>>>>>>2222"+checkedByPosition.get(position));

            checkBox.setChecked(false);
        }
        // A tap flips the checkbox and copies the new state into the item. The listener then gets
        // the new state, the adapter's whole data list and the item, so setOnItemClickLitener must
        // be called before any tap, as there is no null check.
        helper.getView(R.id.linear_checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 此处设置为反选
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()){
                    item.setSelected(true);
                }else {
                    item.setSelected(false);
                }
                Log.e("TAG",  "onClick: >>>>>>>>>>>>点击");

                item.setSelected(checkBox.isChecked());
                mOnItemClickLitener.onItemClick(checkBox.isChecked(),data,item);
            }
        });
        // Returning true consumes the long press so the click handler does not also fire.
        // setOnLongItemClickLitener must have been called first.
        helper.getView(R.id.linear_checkbox).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnLongItemClickLitener.onLongItemClick(v,position);
                return true;
            }
        });
        //判断是否控制灯
        String ip = item.getIp();
        // The background is reset to grey first because row views are recycled and could still
        // carry another device's color. Each updateBeanList entry whose address equals the IP then
        // sets green for type 1, red for type 2 and grey otherwise. Later matches overwrite
        // earlier ones, so entries (A, 1) then (A, 2) for IP A leave the row red.
        helper.itemView.setBackgroundResource(R.drawable.bg_grey);
        if (updateBeanList != null){
            for (int i = 0; i < updateBeanList.size(); i++) {
                int type = updateBeanList.get(i).getType();
                String address = updateBeanList.get(i).getAddress();
                // Items with a null IP never match and stay grey.
                if (ip!= null) {
                    if (ip.equals(address)){
                        if (type == 1){
                            helper.itemView.setBackgroundResource(R.drawable.bg_green);
                        }else if (type == 2){
                            helper.itemView.setBackgroundResource(R.drawable.bg_red);
                        }else {
                            helper.itemView.setBackgroundResource(R.drawable.bg_grey);
                        }
                    }
                }
            }
        }else {
            helper.itemView.setBackgroundResource(R.drawable.bg_grey);
        }

    }


    @Override
    protected boolean setOnItemLongClick(View view, int i) {
        return super.setOnItemLongClick(view, i);

    }

    public void addItem(int position, AddEquipmentBean data) {
        this.data.add(position,data);
        notifyItemInserted(position);
        // Rebinds the rows after the inserted one so their captured positions shift up.
        notifyItemRangeChanged(position,getItemCount());
    }

    public void addItem(AddEquipmentBean bean) {
        for (AddEquipmentBean addEquipmentBean : data) {
            if (addEquipmentBean.getIp().equals(bean.getIp())){
                addEquipmentBean.setName(bean.getName());
                notifyDataSetChanged();
                // The whole list is saved as a JSON array of AddEquipmentBean, so the saved copy
                // always matches what is shown.
                Constant.setlampsLanterns(new Gson().toJson(data,new TypeToken<List<AddEquipmentBean>>(){}.getType()));
                return;
            }
        }
        this.data.add(bean);
        notifyDataSetChanged();
        Constant.setlampsLanterns(new Gson().toJson(data,new TypeToken<List<AddEquipmentBean>>(){}.getType()));
    }

    /**
     * Unlike addItem(bean), this neither checks for duplicate IPs nor saves the list.
     */
    public void addAll(List<AddEquipmentBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only positions already bound have checkedByPosition entries to update.
     */
    public void notifyDataSetChangedAll(boolean selected) {
        for (AddEquipmentBean datum : data) {
            datum.setSelected(selected);
        }
        for (Map.Entry<Integer, Boolean> entry : checkedByPosition.entrySet()) {
            entry.setValue(selected);
        }
        // The full refresh makes convert rebind every visible row, and convert then writes the new
        // flag into checkedByPosition for those positions too.
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their captured positions move down by one.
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
    /**
     * Receives the checkbox state after the toggle, the adapter's full list and the toggled item.
     */
    public interface OnItemClickLitener {
        void onItemClick(boolean isChecked,List<AddEquipmentBean> items,AddEquipmentBean item);
    }
    /**
     * Receives the tapped view and the position captured when the row was bound.
     */
    public interface OnLongItemClickLitener{
         void onLongItemClick(View view, int pos);
     }
}
