/*
 * Holds one mutable String value, which the constructor sets first and the setter can later
 * replace.
 */
package com.elrivia.yajiangzhineng.events;

public class ColorreturnEvent {
    String Colorreturn;

    public ColorreturnEvent(String colorreturn) {
        Colorreturn = colorreturn;
    }

    public String getColorreturn() {
        return Colorreturn;
    }

    public void setColorreturn(String colorreturn) {
        Colorreturn = colorreturn;
    }
}
