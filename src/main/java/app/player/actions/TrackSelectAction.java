package app.player.actions;

import M0.s_2;

import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import i4.i_2;

import java.lang.ref.WeakReference;

import q0.T_2;

import settings.MenuOption;
import settings.PlayerSettings;
import settings.QualityOption;

import u3.F_2;

import u4.a_2;

import v4.h_2;

/**
 * The constructor picks the id by argument order. (s_2, MenuOption, ...) sets 0 for subtitles, and
 * (QualityOption, s_2, ...) sets 1 for quality.
 */
public final class TrackSelectAction implements a_2 {
    public final int actionId;
    public final s_2 trackSelector;
    public final Object option;
    public final ClearKeyPlayerActivity activity;
    public final LinearLayout layout;

    public TrackSelectAction(s_2 trackSelector, MenuOption option, ClearKeyPlayerActivity activity, LinearLayout layout) {
        this.actionId = 0;
        this.trackSelector = trackSelector;
        this.option = option;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final Object b() {
        i_2 unit = i_2.a;
        LinearLayout linearLayout = this.layout;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        s_2 trackSelector = this.trackSelector;
        Object obj = this.option;
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                M0.j selectionParamsBuilder = trackSelector.e();
                String str = ((MenuOption) obj).label;
                // Only the exact label "Off" passes true; any other label passes false.
                selectionParamsBuilder.m(3, h_2.a(str, "Off"));
                selectionParamsBuilder.j(3);
                trackSelector.b(new M0.k(selectionParamsBuilder));
                PlayerSettings playerSettings = clearKeyPlayerActivity.playerSettings;
                playerSettings.getClass();
                h_2.e("<set-?>", str);
                playerSettings.subtitle = str;
                clearKeyPlayerActivity.showSubtitleMenu(linearLayout, false);
                return unit;
            default:
                WeakReference weakReference2 = ClearKeyPlayerActivity.activityRef;
                QualityOption qualityOption = (QualityOption) obj;
                // The override holds the option's single track index within its track group.
                T_2 trackOverride = new T_2(qualityOption.trackGroup, F_2.p(qualityOption.trackIndex));
                M0.j selectionParamsBuilder2 = trackSelector.e();
                selectionParamsBuilder2.l(trackOverride);
                trackSelector.b(new M0.k(selectionParamsBuilder2));
                PlayerSettings playerSettings2 = clearKeyPlayerActivity.playerSettings;
                playerSettings2.getClass();
                String str2 = qualityOption.label;
                h_2.e("<set-?>", str2);
                // The label is saved only after the selector has the new parameters, and then the
                // menu is redrawn.
                playerSettings2.quality = str2;
                clearKeyPlayerActivity.showQualityMenu(linearLayout, false);
                return unit;
        }
    }

    public TrackSelectAction(QualityOption option, s_2 trackSelector, ClearKeyPlayerActivity activity, LinearLayout layout) {
        this.actionId = 1;
        this.option = option;
        this.trackSelector = trackSelector;
        this.activity = activity;
        this.layout = layout;
    }
}
