/*
 * Handles two settings-menu callbacks, chosen by constructor. The constructor taking (SettingItem,
 * activity) sets code 0, which opens the submenu named by the item's title with its current stored
 * value. The one taking (activity, QualityOption) sets code 1, which applies a chosen quality.
 * Applying stores the label, replaces all overrides of track type 2 with one pinning the option's
 * track group and index, and redraws the quality menu; case 9 of PlayerClickAction undoes this by
 * clearing those overrides.
 */
package app.player.actions;

import trackselection.SelectionParams;
import trackselection.SelectionParamsBuilder;
import trackselection.StreamTrackSelector;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;
import com.google.common.collect.ImmutableList;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.QualityOption;
import com.welderix.live.app.player.settings.SettingItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.TrackSelectionOverride;

public final class TrackSelectAction2 implements Function0<Object> {

    /**
     * A SettingItem for code 0 or a QualityOption for code 1; invoke casts by code, so each
     * constructor's pairing must stay in step.
     */
    public final Object item;

    public final int action;

    public final ClearKeyTvPlayerActivity activity;

    public TrackSelectAction2(ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, QualityOption qualityOption) {
        this.action = 1;
        this.activity = clearKeyTvPlayerActivity;
        this.item = qualityOption;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int selectedAction = this.action;
        Object obj = this.item;
        ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = this.activity;
        switch (selectedAction) {
            case 0:
                int stability0 = ClearKeyTvPlayerActivity.STABILITY;
                // A title matching none of the four labels opens nothing, and a null title makes
                // the string switch throw NullPointerException; submenus open with true.
                switch (((SettingItem) obj).title) {
                    case "Playback Speed":
                        clearKeyTvPlayerActivity.showSpeedMenu(clearKeyTvPlayerActivity.playerSettings.playbackSpeed, true);
                        break;
                    case "Screen Fit":
                        clearKeyTvPlayerActivity.showScreenFitMenu(clearKeyTvPlayerActivity.playerSettings.screenFit, true);
                        break;
                    case "Subtitles":
                        clearKeyTvPlayerActivity.showSubtitleMenu(clearKeyTvPlayerActivity.playerSettings.subtitles, true);
                        break;
                    case "Video Quality":
                        clearKeyTvPlayerActivity.showQualityMenu(clearKeyTvPlayerActivity.playerSettings.selectedQuality, true);
                        break;
                }
                break;
            default:
                QualityOption qualityOption = (QualityOption) obj;
                PlayerSettings playerSettings = clearKeyTvPlayerActivity.playerSettings;
                playerSettings.getClass();
                String label = qualityOption.label;
                // A null label throws here before the setting or selector changes.
                Intrinsics.checkNotNullParameter(label, "<set-?>");
                playerSettings.selectedQuality = label;
                StreamTrackSelector trackSelector = clearKeyTvPlayerActivity.trackSelector;
                // With no selector, the label is still stored and the menu redrawn, but no track
                // changes.
                if (trackSelector != null) {
                    SelectionParamsBuilder buildUponParameters = trackSelector.newParamsBuilder();
                    // Clearing first leaves a single override for this type, so a new quality
                    // replaces the previous pick instead of stacking.
                    buildUponParameters.clearOverridesOfType(2);
                    // Pins exactly one track index within the option's group.
                    buildUponParameters.addOverride(new TrackSelectionOverride(qualityOption.trackGroup, ImmutableList.of(qualityOption.trackIndex)));
                    trackSelector.setParams(new SelectionParams(buildUponParameters));
                }
                clearKeyTvPlayerActivity.showQualityMenu(label, false);
                break;
        }
        return unit;
    }

    public TrackSelectAction2(SettingItem settingItem, ClearKeyTvPlayerActivity clearKeyTvPlayerActivity) {
        this.action = 0;
        this.item = settingItem;
        this.activity = clearKeyTvPlayerActivity;
    }
}
