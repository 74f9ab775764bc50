/*
 * Applies a track choice from a player menu to the track selector, stores the chosen label in the
 * activity's settings and rebuilds that submenu. Id 0 handles subtitles: label Off disables type 3
 * tracks, any other label enables them, and type 3 overrides are cleared. Id 1 handles quality by
 * adding an override that pins the option's track index within its track group.
 */
package app.player.actions;

import trackselection.SelectionParams;
import trackselection.SelectionParamsBuilder;
import trackselection.StreamTrackSelector;

import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import androidx.media3.common.TrackSelectionOverride;

import com.welderix.live.app.player.settings.MenuOption;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.QualityOption;

import com.google.common.collect.ImmutableList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor picks the id by argument order. (StreamTrackSelector, MenuOption, ...) sets 0 for subtitles, and
 * (QualityOption, StreamTrackSelector, ...) sets 1 for quality.
 */
public final class TrackSelectAction implements Function0<Object> {
    public final int actionId;
    public final StreamTrackSelector trackSelector;
    /**
     * Holds a MenuOption for id 0 and a QualityOption for id 1; the matching constructor keeps the
     * cast in invoke valid.
     */
    public final Object option;
    public final ClearKeyPlayerActivity activity;
    public final LinearLayout layout;

    public TrackSelectAction(StreamTrackSelector trackSelector, MenuOption option, ClearKeyPlayerActivity activity, LinearLayout layout) {
        this.actionId = 0;
        this.trackSelector = trackSelector;
        this.option = option;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LinearLayout linearLayout = this.layout;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        StreamTrackSelector trackSelector = this.trackSelector;
        Object obj = this.option;
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                SelectionParamsBuilder selectionParamsBuilder = trackSelector.newParamsBuilder();
                String str = ((MenuOption) obj).label;
                // The label is compared exactly: Off gives true, any other label, Auto included,
                // gives false.
                selectionParamsBuilder.setTrackTypeDisabled(3, Intrinsics.areEqual(str, "Off"));
                selectionParamsBuilder.clearOverridesOfType(3);
                trackSelector.setParams(new SelectionParams(selectionParamsBuilder));
                PlayerSettings playerSettings = clearKeyPlayerActivity.menuOptions;
                playerSettings.getClass();
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                // The setting is written only after the selector params are set.
                playerSettings.subtitles = str;
                clearKeyPlayerActivity.populateSubtitleMenu(linearLayout, false);
                return unit;
            default:
                WeakReference weakReference2 = ClearKeyPlayerActivity.activityRef;
                QualityOption qualityOption = (QualityOption) obj;
                // The override names one track of the option's group; e.g. a trackIndex of 2
                // builds a list holding just index 2.
                TrackSelectionOverride trackOverride = new TrackSelectionOverride(qualityOption.trackGroup, ImmutableList.of(qualityOption.trackIndex));
                SelectionParamsBuilder selectionParamsBuilder2 = trackSelector.newParamsBuilder();
                // Unlike the Auto reset in SettingsOptionAction, no overrides are cleared first;
                // the new one is added to the current ones.
                selectionParamsBuilder2.addOverride(trackOverride);
                trackSelector.setParams(new SelectionParams(selectionParamsBuilder2));
                PlayerSettings playerSettings2 = clearKeyPlayerActivity.menuOptions;
                playerSettings2.getClass();
                String str2 = qualityOption.label;
                Intrinsics.checkNotNullParameter(str2, "<set-?>");
                playerSettings2.selectedQuality = str2;
                clearKeyPlayerActivity.populateQualityMenu(linearLayout, false);
                return unit;
        }
    }

    /**
     * This argument order, option first, sets id 1 for quality.
     */
    public TrackSelectAction(QualityOption option, StreamTrackSelector trackSelector, ClearKeyPlayerActivity activity, LinearLayout layout) {
        this.actionId = 1;
        this.option = option;
        this.trackSelector = trackSelector;
        this.activity = activity;
        this.layout = layout;
    }
}
