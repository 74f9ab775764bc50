/*
 * Builds the settings-menu views shared by both player screens: text labels, the LIVE badge, thin
 * dividers, focusable rows and the round back button. Option rows and setting rows share
 * createRow. createRow lays out a stretching label and a detail text at the end, then wires a
 * FocusStateListener and an ActionClickListener that runs the given Function0. Backgrounds come
 * from createFocusDrawable, which uses a stroked shape when focused. checkState throws
 * IllegalStateException when its condition is false.
 */
package drawables;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.controls.ActionClickListener;
import app.player.controls.ControlIcon;
import app.player.controls.FocusBackgroundListener;
import app.player.controls.FocusStateListener;
import app.ui.theme.ViewUtils;

import kotlin.jvm.functions.Function0;

/**
 * Labels, badges and the focusable rows of the settings menus, shared by both screens.
 */
public final class FocusDrawables {
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /**
     * Unlike ButtonDrawables.createButtonDrawable, the arguments come in the order focused, then
     * primary, and corners are 12 dp. Focus again wins over primary, and an unfocused row that is
     * not primary gets a transparent ColorDrawable.
     */
    public static Drawable createFocusDrawable(Activity activity, boolean focused, boolean primary) {
        if (!focused) {
            return primary ? ViewUtils.createSolidRoundedDrawable(436207615, ViewUtils.dpToPx(activity, 12)) : new ColorDrawable(0);
        }
        return ViewUtils.createStrokedDrawable(-1256443576, -429604865, ViewUtils.dpToPx(activity, 12), ViewUtils.dpToPx(activity, 2));
    }

    public static TextView createLabel(Activity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(-1);
        textView.setTextSize(14.0f);
        // Horizontal padding only, 4 dp on each side; createLiveBadge replaces it after this
        // returns.
        textView.setPadding(ViewUtils.dpToPx(activity, 4), 0, ViewUtils.dpToPx(activity, 4), 0);
        return textView;
    }

    public static TextView createLiveBadge(Activity activity) {
        TextView textView = createLabel(activity, "LIVE");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Replaces the label's 4 dp padding with a 10 by 3 dp inset around the bold text.
        textView.setPadding(ViewUtils.dpToPx(activity, 10), ViewUtils.dpToPx(activity, 3), ViewUtils.dpToPx(activity, 10), ViewUtils.dpToPx(activity, 3));
        textView.setBackground(ViewUtils.createSolidRoundedDrawable(-1762269, ViewUtils.dpToPx(activity, 6)));
        return textView;
    }

    public static View createDivider(Activity activity) {
        View view = new View(activity);
        view.setBackgroundColor(587202559);
        // Full width (-1, MATCH_PARENT) and exactly 1 dp tall.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(activity, 1)));
        return view;
    }

    /**
     * A menu choice; the current one carries a check mark beside its label.
     */
    public static LinearLayout createOptionRow(Activity activity, String label, boolean selected, Function0<?> onSelect) {
        // An unselected row passes an empty detail rather than none, so every row keeps the same
        // two-child layout.
        return createRow(activity, label, selected ? "\u2713" : "", onSelect);
    }

    public static LinearLayout createSettingRow(Activity activity, String title, String value, Function0<?> onSelect) {
        return createRow(activity, title, value, onSelect);
    }

    private static LinearLayout createRow(Activity activity, String text, String detail, Function0<?> onSelect) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(0);
        row.setGravity(16);
        // The 44 dp minimum keeps a row with one short line at the same height as taller rows.
        row.setMinimumHeight(ViewUtils.dpToPx(activity, 44));
        row.setPadding(ViewUtils.dpToPx(activity, 12), 0, ViewUtils.dpToPx(activity, 12), 0);
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Focusable lets focus move onto the row; clickable lets the click listener set below
        // fire.
        row.setFocusable(true);
        row.setClickable(true);
        // Every row starts with the transparent unfocused background.
        row.setBackground(createFocusDrawable(activity, false, false));
        row.setOnFocusChangeListener(new FocusStateListener(0, activity));
        row.setOnClickListener(new ActionClickListener(onSelect, 0));
        TextView textView = createLabel(activity, text);
        textView.setTextSize(15.0f);
        // Width 0 with weight 1 lets the label take all the space the detail leaves, which pushes
        // the detail to the row's end.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        row.addView(textView);
        TextView detailView = createLabel(activity, detail);
        detailView.setTextColor(-5592406);
        row.addView(detailView);
        return row;
    }

    /**
     * The round back button at the start of a menu header.
     */
    public static ImageButton createIconButton(Activity activity, int size, Function0<?> onClick) {
        ImageButton imageButton = new ImageButton(activity);
        // This button always shows the BACK icon and description; only its size varies.
        imageButton.setImageResource(ControlIcon.BACK.iconRes);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = ViewUtils.dpToPx(activity, 8);
        imageButton.setPadding(padding, padding, padding, padding);
        imageButton.setBackground(new ColorDrawable(0));
        imageButton.setContentDescription(ControlIcon.BACK.description);
        imageButton.setFocusable(true);
        imageButton.setOnFocusChangeListener(new FocusBackgroundListener(activity, size));
        imageButton.setOnClickListener(new ActionClickListener(onClick, 0));
        // Unlike ControlFactory, size here is in dp and is converted, so size 40 gives a 40 dp
        // square. The same raw value also goes to FocusBackgroundListener.
        imageButton.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(activity, size), ViewUtils.dpToPx(activity, size)));
        return imageButton;
    }
}
