/*
 * Holds one color value with its own selected flag. Both can be changed after construction, so
 * each entry in a list can carry its own selection state.
 */
package com.elrivia.yajiangzhineng.bean;

public class PresetColorSelectBean {
    private int Color;
    private boolean isSelect;

    public PresetColorSelectBean(int color, boolean isSelect) {
        Color = color;
        this.isSelect = isSelect;
    }

    public int getColor() {
        return Color;
    }

    public void setColor(int color) {
        Color = color;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
