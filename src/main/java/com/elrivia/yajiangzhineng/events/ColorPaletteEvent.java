package com.elrivia.yajiangzhineng.events;

/**
 * Sticky event with the colour palette page's recording state text (recording / complete / off).
 */
public class ColorPaletteEvent {

    private final String colorPalette;

    public ColorPaletteEvent(String colorPalette) {
        this.colorPalette = colorPalette;
    }

    public String getColorPalette() {
        return colorPalette;
    }
}
