package com.elrivia.yajiangzhineng.bean;

/**
 * Plain holder of seven channel levels, filled field by field with no range checks.
 */
public class ColorData {

    /**
     * tunedLight : 0
     * red : 0
     * green : 0
     * blue : 0
     * amber : 0
     * grassGreen : 0
     * cyan : 0
     */

    public int tunedLight;
    public int red;
    public int green;
    public int blue;
    public int amber;
    public int grassGreen;
    public int cyan;
}
