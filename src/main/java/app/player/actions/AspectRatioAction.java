package app.player.actions;

import android.widget.LinearLayout;

import androidx.media3.ui.AspectRatioFrameLayout;

import B1.D_2;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import i4.i_2;

import java.lang.ref.WeakReference;

import q0.G_2;

import settings.MenuOption;
import settings.PlayerSettings;
import settings.SpeedParser;

import u4.a_2;

import v4.h_2;

import x0.B_2;

/**
 * The constructor picks the id by argument order. (activity, option, layout) sets 1 for speed, and
 * (option, activity, layout) sets 0 for screen fit.
 */
public final class AspectRatioAction implements a_2 {
    public final int actionId;
    public final ClearKeyPlayerActivity activity;
    public final MenuOption option;
    public final LinearLayout layout;

    public AspectRatioAction(ClearKeyPlayerActivity activity, MenuOption option, LinearLayout layout) {
        this.actionId = 1;
        this.activity = activity;
        this.option = option;
        this.layout = layout;
    }

    @Override
    public final Object b() {
        i_2 unit = i_2.a;
        LinearLayout linearLayout = this.layout;
        MenuOption menuOption = this.option;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                String str = menuOption.label;
                // Labels are matched exactly. Anything other than Crop or Fill falls back to Auto
                // with mode 0.
                if (h_2.a(str, "Crop")) {
                    clearKeyPlayerActivity.playerSettings.screenFit = "Crop";
                    // 4, 3 and 0 are the values of AspectRatioFrameLayout's zoom, fill and fit
                    // modes. resizeMode and the view always get the same number.
                    clearKeyPlayerActivity.resizeMode = 4;
                    D_2 playerView = clearKeyPlayerActivity.playerView;
                    if (playerView != null) {
                        AspectRatioFrameLayout aspectRatioFrameLayout = playerView.n;
                        aspectRatioFrameLayout.getClass();
                        // A layout is requested only when the value changes, so picking the
                        // current option does not relayout.
                        if (aspectRatioFrameLayout.o != 4) {
                            aspectRatioFrameLayout.o = 4;
                            aspectRatioFrameLayout.requestLayout();
                        }
                    }
                } else if (h_2.a(str, "Fill")) {
                    clearKeyPlayerActivity.playerSettings.screenFit = "Fill";
                    clearKeyPlayerActivity.resizeMode = 3;
                    D_2 playerView2 = clearKeyPlayerActivity.playerView;
                    if (playerView2 != null) {
                        AspectRatioFrameLayout aspectRatioFrameLayout2 = playerView2.n;
                        aspectRatioFrameLayout2.getClass();
                        if (aspectRatioFrameLayout2.o != 3) {
                            aspectRatioFrameLayout2.o = 3;
                            aspectRatioFrameLayout2.requestLayout();
                        }
                    }
                } else {
                    clearKeyPlayerActivity.playerSettings.screenFit = "Auto";
                    clearKeyPlayerActivity.resizeMode = 0;
                    D_2 playerView3 = clearKeyPlayerActivity.playerView;
                    if (playerView3 != null) {
                        AspectRatioFrameLayout aspectRatioFrameLayout3 = playerView3.n;
                        aspectRatioFrameLayout3.getClass();
                        if (aspectRatioFrameLayout3.o != 0) {
                            aspectRatioFrameLayout3.o = 0;
                            aspectRatioFrameLayout3.requestLayout();
                        }
                    }
                }
                clearKeyPlayerActivity.showScreenFitMenu(linearLayout, false);
                return unit;
            default:
                B_2 player = clearKeyPlayerActivity.player;
                String str2 = menuOption.label;
                if (player != null) {
                    Float speed = SpeedParser.parse(str2);
                    // An unparsable label returns early, and both the saved speed and the menu
                    // stay unchanged.
                    if (speed == null) {
                        return unit;
                    }
                    float fFloatValue = speed;
                    player.b0();
                    // Keep the current pitch, change only the speed
                    G_2 playbackParams = player.q0_3.o;
                    player.T(new G_2(fFloatValue, playbackParams.b));
                }
                // With no player, the label is saved without parsing, so any label can be stored.
                PlayerSettings playerSettings = clearKeyPlayerActivity.playerSettings;
                playerSettings.getClass();
                h_2.e("<set-?>", str2);
                playerSettings.speed = str2;
                clearKeyPlayerActivity.showSpeedMenu(linearLayout, false);
                return unit;
        }
    }

    public AspectRatioAction(MenuOption option, ClearKeyPlayerActivity activity, LinearLayout layout) {
        this.actionId = 0;
        this.option = option;
        this.activity = activity;
        this.layout = layout;
    }
}
