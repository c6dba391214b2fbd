/*
 * Plain holder pairing an integer id with a package-private list of ColorDataInfo rows.
 */
package com.evtevia.pda.greendao.entity;

import java.util.List;

public class ColorData {
    public int id;
    List<ColorDataInfo> colorDataInfoList;
}
