package com.welderix.live.app.player.settings;

public final class SpeedParser {
    /**
     * Reads a speed label such as "1.5x" back as 1.5. A label it cannot read gives null.
     */
    public static Float parse(String label) {
        if (label == null || !label.endsWith("x")) {
            return null;
        }
        try {
            return Float.parseFloat(label.substring(0, label.length() - 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
