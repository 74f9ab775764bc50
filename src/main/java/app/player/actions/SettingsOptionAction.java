package app.player.actions;

import M0.s_2;

import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import i4.i_2;

import java.lang.ref.WeakReference;

import settings.MenuOption;
import settings.PlayerSettings;
import settings.SettingItem;

import u4.a_2;

import v4.h_2;

/**
 * first, second and third change type with actionId. Case 0 takes SettingItem, activity,
 * LinearLayout. Case 1 takes s_2, activity, LinearLayout. The rest take the TV activity,
 * MenuOption, s_2. Any other order fails with ClassCastException.
 */
public final class SettingsOptionAction implements a_2 {
    public final int actionId;
    public final Object first;
    public final Object second;
    public final Object third;

    public SettingsOptionAction(Object first, Object second, Object third, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object b() {
        i_2 unit = i_2.a;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                String str = ((SettingItem) obj3).title;
                int hashCode = str.hashCode();
                ClearKeyPlayerActivity clearKeyPlayerActivity = (ClearKeyPlayerActivity) obj2;
                LinearLayout linearLayout = (LinearLayout) obj;
                // Each case value must equal the hashCode of the title it checks, and equals
                // guards against collisions. Renaming a title means changing both. Unknown titles
                // do nothing.
                switch (hashCode) {
                    case -1741924549:
                        if (str.equals("Subtitles")) {
                            clearKeyPlayerActivity.showSubtitleMenu(linearLayout, true);
                        }
                        break;
                    case -1576301030:
                        if (str.equals("Video Quality")) {
                            clearKeyPlayerActivity.showQualityMenu(linearLayout, true);
                        }
                        break;
                    case -1262909950:
                        if (str.equals("Playback Speed")) {
                            clearKeyPlayerActivity.showSpeedMenu(linearLayout, true);
                        }
                        break;
                    case 1574512221:
                        if (str.equals("Screen Fit")) {
                            clearKeyPlayerActivity.showScreenFitMenu(linearLayout, true);
                        }
                        break;
                    default:
                        break;
                }
                return unit;
            case 1:
                WeakReference weakReference2 = ClearKeyPlayerActivity.activityRef;
                s_2 trackSelector = (s_2) obj3;
                M0.j selectionParamsBuilder = trackSelector.e();
                selectionParamsBuilder.j(2);
                trackSelector.b(new M0.k(selectionParamsBuilder));
                ClearKeyPlayerActivity clearKeyPlayerActivity2 = (ClearKeyPlayerActivity) obj2;
                PlayerSettings playerSettings = clearKeyPlayerActivity2.playerSettings;
                playerSettings.getClass();
                // The label is stored only after the selector has the new parameters. The menu is
                // then redrawn with false, while the settings list opens it with true.
                playerSettings.quality = "Auto";
                clearKeyPlayerActivity2.showQualityMenu((LinearLayout) obj, false);
                return unit;
            default:
                ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = (ClearKeyTvPlayerActivity) obj3;
                PlayerSettings playerSettings2 = clearKeyTvPlayerActivity.trackOptions;
                MenuOption menuOption = (MenuOption) obj2;
                playerSettings2.getClass();
                String str2 = menuOption.label;
                h_2.e("<set-?>", str2);
                playerSettings2.subtitle = str2;
                s_2 trackSelector2 = (s_2) obj;
                M0.j selectionParamsBuilder2 = trackSelector2.e();
                // Only the exact label "Off" passes true here; any other label passes false.
                selectionParamsBuilder2.m(3, h_2.a(str2, "Off"));
                selectionParamsBuilder2.j(3);
                trackSelector2.b(new M0.k(selectionParamsBuilder2));
                clearKeyTvPlayerActivity.showSubtitlesMenu(str2, false);
                return unit;
        }
    }
}
