package com.welderix.live.app.player.settings;

/**
 * One row of the top-level settings list: a title and its current value.
 */
public final class SettingItem {
    public final String title;
    public final String value;

    public SettingItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
