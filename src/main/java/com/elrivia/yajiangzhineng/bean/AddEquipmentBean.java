package com.elrivia.yajiangzhineng.bean;

/**
 * One lamp found on the network: its name, dotted IPv4 address and whether it is selected as a
 * target. Stored as Gson JSON lists in the app preferences.
 */
public class AddEquipmentBean {

    private boolean selected;
    private String name;
    private String ip;

    public AddEquipmentBean(boolean selected, String name, String ip) {
        this.selected = selected;
        this.name = name;
        this.ip = ip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }
}
