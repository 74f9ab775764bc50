package app.player.actions;

import M0.s_2;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;
import com.welderix.live.app.player.controls.ControlFactory;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.QualityOption;
import com.welderix.live.app.player.settings.SettingItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import q0.T_2;

/**
 * The mode is fixed by which constructor is used. A SettingItem gives 0, which opens a submenu; a
 * QualityOption gives 1, which applies that quality.
 */
public final class TrackSelectAction2 implements Function0<Object> {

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
                // Titles are matched exactly; any other title does nothing. Each submenu opens on
                // the currently stored value.
                switch (((SettingItem) obj).title) {
                    case "Playback Speed":
                        clearKeyTvPlayerActivity.showPlaybackSpeedMenu(clearKeyTvPlayerActivity.trackOptions.playbackSpeed, true);
                        break;
                    case "Screen Fit":
                        clearKeyTvPlayerActivity.showScreenFitMenu(clearKeyTvPlayerActivity.trackOptions.screenFit, true);
                        break;
                    case "Subtitles":
                        clearKeyTvPlayerActivity.showSubtitlesMenu(clearKeyTvPlayerActivity.trackOptions.subtitles, true);
                        break;
                    case "Video Quality":
                        clearKeyTvPlayerActivity.showQualityMenu(clearKeyTvPlayerActivity.trackOptions.quality, true);
                        break;
                }
                break;
            default:
                QualityOption qualityOption = (QualityOption) obj;
                PlayerSettings playerSettings = clearKeyTvPlayerActivity.trackOptions;
                playerSettings.getClass();
                String label = qualityOption.label;
                // A null label throws here, before any setting or track changes.
                Intrinsics.checkNotNullParameter(label, "<set-?>");
                // The label is stored before the selector is touched, so the redrawn menu reflects
                // the choice even without a selector.
                playerSettings.quality = label;
                s_2 trackSelector = clearKeyTvPlayerActivity.trackSelector;
                if (trackSelector != null) {
                    M0.j buildUponParameters = trackSelector.e();
                    buildUponParameters.j(2);
                    // The override comes from the option's track type and tracks, layered on the
                    // selector's current parameters.
                    buildUponParameters.l(new T_2(qualityOption.trackType, ControlFactory.buildTrackList(qualityOption.tracks)));
                    trackSelector.b(new M0.k(buildUponParameters));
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
