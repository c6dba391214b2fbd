/*
 * Shows preset colors as image tiles, and swaps a tile's background to the white rounded drawable
 * when its item is selected.
 */
package com.elrivia.yajiangzhineng.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.bean.PresetColorSelectBean;

import java.util.List;

public class PresetColorSelectAdapter extends BaseQuickAdapter<PresetColorSelectBean, BaseViewHolder> {


    public  PresetColorSelectAdapter(List<PresetColorSelectBean> list){
        super(R.layout.item_presetcolorselect,list);
    }
    @Override
    protected void convert(BaseViewHolder helper, PresetColorSelectBean item) {
        // getColor() is passed to setImageResource, so it must hold a drawable resource id, not a
        // color value.
        helper.setImageResource(R.id.Color_iv,item.getColor());
        if(item.isSelect()){
            helper.setBackgroundResource(R.id.background_rl,R.drawable.rec_round_whitebg);
        }else {
            helper.setBackgroundResource(R.id.background_rl,R.drawable.rec_round_hei);
        }
    }
}
