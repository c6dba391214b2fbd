/*
 * Groups an id with a list of seven-channel color values, using its own nested ColorData rather
 * than the top-level bean.ColorData. Inside this file the nested type shadows the same-package
 * class of the same name, so the list field and its accessors take the nested type. Code elsewhere
 * must name the nested type to build a matching list. The seven channel fields match the seven
 * level arguments of Framing.framingData05.
 */
package com.elrivia.yajiangzhineng.bean;

import java.util.List;

public class framingData05Bean {

    public int id;
    /**
     * The constructor and setter keep the caller's list by reference without copying it, so later
     * changes to that list show up here.
     */
    public List<ColorData> framingdatas;

    public framingData05Bean(int id, List<ColorData> framingdatas) {
        this.id = id;
        this.framingdatas = framingdatas;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ColorData> getFramingdatas() {
        return framingdatas;
    }

    public void setFramingdatas(List<ColorData> framingdatas) {
        this.framingdatas = framingdatas;
    }

    public static class ColorData {

        public int tunedLight;
        public int red;
        public int green;
        public int blue;
        public int amber;
        public int grassGreen;
        public int cyan;

        /**
         * Takes all seven channels in the same order as the fields; because all are int, swapping
         * two arguments still compiles.
         */
        public ColorData(int tunedLight, int red, int green, int blue, int amber, int grassGreen, int cyan) {
            this.tunedLight = tunedLight;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.amber = amber;
            this.grassGreen = grassGreen;
            this.cyan = cyan;
        }

        public int getTunedLight() {
            return tunedLight;
        }

        public void setTunedLight(int tunedLight) {
            this.tunedLight = tunedLight;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public int getGreen() {
            return green;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public int getBlue() {
            return blue;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public int getAmber() {
            return amber;
        }

        public void setAmber(int amber) {
            this.amber = amber;
        }

        public int getGrassGreen() {
            return grassGreen;
        }

        public void setGrassGreen(int grassGreen) {
            this.grassGreen = grassGreen;
        }

        public int getCyan() {
            return cyan;
        }

        public void setCyan(int cyan) {
            this.cyan = cyan;
        }
    }
}
