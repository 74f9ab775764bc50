/*
 * Three menu callbacks that share one class and the Function0 interface, each reading its three
 * untyped fields in its own way. Id 0 opens the submenu whose title matches the chosen setting. Id
 * 1 resets video quality to Auto by clearing track overrides of type 2, stores Auto and rebuilds
 * the quality menu. Other ids apply a subtitle choice on the TV activity, disabling type 3 tracks
 * for Off and enabling them otherwise, then redraw its subtitle menu.
 */
package app.player.actions;

import trackselection.SelectionParams;
import trackselection.SelectionParamsBuilder;
import trackselection.StreamTrackSelector;

import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import com.welderix.live.app.player.settings.MenuOption;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.SettingItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * first, second and third change type with actionId. Case 0 takes SettingItem, activity,
 * LinearLayout. Case 1 takes StreamTrackSelector, activity, LinearLayout. The rest take the TV activity,
 * MenuOption, StreamTrackSelector. Any other order fails with ClassCastException.
 */
public final class SettingsOptionAction implements Function0<Object> {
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
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                String str = ((SettingItem) obj3).title;
                // A switch on the title's hash, with equals confirming the match since different
                // strings can share a hash; a title that matches none of the four does nothing.
                int hashCode = str.hashCode();
                ClearKeyPlayerActivity clearKeyPlayerActivity = (ClearKeyPlayerActivity) obj2;
                LinearLayout linearLayout = (LinearLayout) obj;
                switch (hashCode) {
                    case -1741924549:
                        if (str.equals("Subtitles")) {
                            // Opening from the settings list passes true, while the option
                            // callbacks pass false when they rebuild after a choice.
                            clearKeyPlayerActivity.populateSubtitleMenu(linearLayout, true);
                        }
                        break;
                    case -1576301030:
                        if (str.equals("Video Quality")) {
                            clearKeyPlayerActivity.populateQualityMenu(linearLayout, true);
                        }
                        break;
                    case -1262909950:
                        if (str.equals("Playback Speed")) {
                            clearKeyPlayerActivity.populatePlaybackSpeedMenu(linearLayout, true);
                        }
                        break;
                    case 1574512221:
                        if (str.equals("Screen Fit")) {
                            clearKeyPlayerActivity.populateResizeMenu(linearLayout, true);
                        }
                        break;
                    default:
                        break;
                }
                return unit;
            case 1:
                WeakReference weakReference2 = ClearKeyPlayerActivity.activityRef;
                StreamTrackSelector trackSelector = (StreamTrackSelector) obj3;
                SelectionParamsBuilder selectionParamsBuilder = trackSelector.newParamsBuilder();
                // Clearing the type 2 overrides leaves the quality choice to the selector, which
                // is what the stored Auto label records.
                selectionParamsBuilder.clearOverridesOfType(2);
                trackSelector.setParams(new SelectionParams(selectionParamsBuilder));
                ClearKeyPlayerActivity clearKeyPlayerActivity2 = (ClearKeyPlayerActivity) obj2;
                PlayerSettings playerSettings = clearKeyPlayerActivity2.menuOptions;
                playerSettings.getClass();
                playerSettings.selectedQuality = "Auto";
                clearKeyPlayerActivity2.populateQualityMenu((LinearLayout) obj, false);
                return unit;
            default:
                ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = (ClearKeyTvPlayerActivity) obj3;
                PlayerSettings playerSettings2 = clearKeyTvPlayerActivity.playerSettings;
                MenuOption menuOption = (MenuOption) obj2;
                playerSettings2.getClass();
                String str2 = menuOption.label;
                // The label is null-checked before it is stored on the TV settings.
                Intrinsics.checkNotNullParameter(str2, "<set-?>");
                playerSettings2.subtitles = str2;
                StreamTrackSelector trackSelector2 = (StreamTrackSelector) obj;
                SelectionParamsBuilder selectionParamsBuilder2 = trackSelector2.newParamsBuilder();
                // Only the exact label Off disables type 3 tracks; any other label enables them,
                // and the type 3 overrides are then cleared.
                selectionParamsBuilder2.setTrackTypeDisabled(3, Intrinsics.areEqual(str2, "Off"));
                selectionParamsBuilder2.clearOverridesOfType(3);
                trackSelector2.setParams(new SelectionParams(selectionParamsBuilder2));
                // The TV activity redraws its subtitle menu with the new label, passing false.
                clearKeyTvPlayerActivity.showSubtitleMenu(str2, false);
                return unit;
        }
    }
}
