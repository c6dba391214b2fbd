/*
 * A persisted color setting made of a nullable Long key and eight text fields: a link id, a
 * tuned-light value and six color channel values. ColorDataInfoDao stores and reads these fields
 * through the getters, setters and the all-argument constructor. Each field maps to one column of
 * COLOR_DATA_INFO.
 */
package com.evtevia.pda.greendao.entity;

public class ColorDataInfo {

    /**
     * A null ID marks a row not yet inserted: the DAO's hasKey tests for null, and after an insert
     * updateKeyAfterInsert fills in the row id.
     */
    public Long ID;
    public String ColorDataid;
    /**
     * Channel values are kept as text, so nothing checks that they are numeric or in any range. A
     * null field is stored as SQL NULL.
     */
    public String tunedLight;      //色温
    public String red;             //红
    public String green;           //绿
    public String blue;            //蓝
    public String amber;           //琥珀
    public String grassGreen;      //草绿
    public String cyan;            //青色

    /**
     * The parameter order matches columns 0 to 8, which readEntity relies on when it builds an
     * entity from a cursor.
     */
    public ColorDataInfo(Long ID, String colorDataid, String tunedLight, String red, String green, String blue, String amber, String grassGreen, String cyan) {
        this.ID = ID;
        ColorDataid = colorDataid;
        this.tunedLight = tunedLight;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.amber = amber;
        this.grassGreen = grassGreen;
        this.cyan = cyan;
    }
    /**
     * Leaves every field null. The DAO's in-place readEntity uses this form and then fills each
     * field through its setter.
     */
    public ColorDataInfo() {
    }
    public Long getID() {
        return this.ID;
    }
    public void setID(Long ID) {
        this.ID = ID;
    }
    public String getColorDataid() {
        return this.ColorDataid;
    }
    public void setColorDataid(String ColorDataid) {
        this.ColorDataid = ColorDataid;
    }
    public String getTunedLight() {
        return this.tunedLight;
    }
    public void setTunedLight(String tunedLight) {
        this.tunedLight = tunedLight;
    }
    public String getRed() {
        return this.red;
    }
    public void setRed(String red) {
        this.red = red;
    }
    public String getGreen() {
        return this.green;
    }
    public void setGreen(String green) {
        this.green = green;
    }
    public String getBlue() {
        return this.blue;
    }
    public void setBlue(String blue) {
        this.blue = blue;
    }
    public String getAmber() {
        return this.amber;
    }
    public void setAmber(String amber) {
        this.amber = amber;
    }
    public String getGrassGreen() {
        return this.grassGreen;
    }
    public void setGrassGreen(String grassGreen) {
        this.grassGreen = grassGreen;
    }
    public String getCyan() {
        return this.cyan;
    }
    public void setCyan(String cyan) {
        this.cyan = cyan;
    }
}
