package com.valravel.soft.gridviewpager;

/**
 * One grid slot: a title (name), a user-given description and an icon value. Plain fields, since
 * lists of models are stored as JSON.
 */
public class Model<ResType> {
    private String name;
    private String description;
    private ResType icon;

    public Model(String name, String description, ResType icon) {
        this.name = name;
        this.description = description;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ResType getIcon() {
        return icon;
    }

    public void setIcon(ResType icon) {
        this.icon = icon;
    }
}
