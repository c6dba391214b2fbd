/*
 * Holds a list of ColorDataInfo records. The constructor and the setter store the given list
 * reference itself, so the caller and the holder share one list.
 */
package com.elrivia.yajiangzhineng.events;

import com.evtevia.pda.greendao.entity.ColorDataInfo;

import java.util.List;

public class FramingDataEvent {
    List<ColorDataInfo> framingData;

    public FramingDataEvent(List<ColorDataInfo> framingData) {
        this.framingData = framingData;
    }

    public List<ColorDataInfo> getFramingData() {
        return framingData;
    }

    public void setFramingData(List<ColorDataInfo> framingData) {
        this.framingData = framingData;
    }
}
