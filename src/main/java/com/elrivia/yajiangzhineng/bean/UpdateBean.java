package com.elrivia.yajiangzhineng.bean;

/**
 * Firmware-upgrade result of one device: its address and the outcome (1 = success, 2 = failed).
 */
public class UpdateBean {

    private String address;
    private int type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
