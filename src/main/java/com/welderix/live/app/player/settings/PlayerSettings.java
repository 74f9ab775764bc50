/*
 * Holds the current label of each settings submenu and turns those labels into rows.
 * getSettingItems gives one title/value pair per submenu, and each option getter marks the label
 * that matches the stored choice.
 */
package com.welderix.live.app.player.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The current choice of each settings submenu, as labels. Subtitles start "Off" because onCreate
 * disables the text track.
 */
public final class PlayerSettings {
    /**
     * SpeedParser reads these labels back as floats, for example "1.25x" as 1.25.
     */
    public static final String[] SPEEDS = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "2x"};
    public String selectedQuality = "Auto";
    public String playbackSpeed = "1x";
    public String subtitles = "Off";
    public String screenFit = "Auto";

    public final List<SettingItem> getSettingItems() {
        return Arrays.asList(new SettingItem("Video Quality", selectedQuality), new SettingItem("Playback Speed", playbackSpeed), new SettingItem("Subtitles", subtitles), new SettingItem("Screen Fit", screenFit));
    }

    public final List<MenuOption> getResizeOptions() {
        return options(screenFit, "Auto", "Fill", "Crop");
    }

    public final ArrayList<MenuOption> getPlaybackSpeedOptions() {
        return options(playbackSpeed, SPEEDS);
    }

    public final List<MenuOption> getSubtitleOptions() {
        return options(subtitles, "Off", "On");
    }

    /**
     * An option is marked selected by exact, case-sensitive equality with current. If current
     * matches no label, nothing is selected; a label listed twice would mark both copies.
     */
    private static ArrayList<MenuOption> options(String current, String... labels) {
        ArrayList<MenuOption> list = new ArrayList<>();
        for (String label : labels) {
            list.add(new MenuOption(label, label.equals(current)));
        }
        return list;
    }
}
