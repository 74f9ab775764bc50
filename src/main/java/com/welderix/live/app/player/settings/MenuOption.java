package com.welderix.live.app.player.settings;

/**
 * One row of a settings submenu: its label and whether it is the current choice.
 */
public final class MenuOption {
    public final String label;
    public final boolean selected;

    public MenuOption(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
