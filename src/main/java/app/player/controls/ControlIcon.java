package app.player.controls;

/**
 * The player's control buttons: the drawable each one shows (the pinned id from
 * res/values/public.xml) and its tooltip.
 */
public enum ControlIcon {
    BACK(2131230976, "Back"),
    LOCK(2131230977, "Lock controls"),
    RELOAD(2131230978, "Reload"),
    QUALITY(2131230979, "Settings"),
    REWIND_10(2131230980, "Rewind 10 seconds"),
    PAUSE(2131230985, "Play/Pause"),
    FORWARD_10(2131230981, "Forward 10 seconds"),
    VOLUME_UP(2131230994, "Mute"),
    PICTURE_IN_PICTURE(2131230982, "Picture-in-picture"),
    ROTATE(2131230983, "Rotate"),
    FAST_REWIND(2131230984, "Rewind"),
    FAST_FORWARD(2131230986, "Fast forward");

    public final int iconRes;
    public final String description;

    ControlIcon(int iconRes, String description) {
        this.iconRes = iconRes;
        this.description = description;
    }
}
