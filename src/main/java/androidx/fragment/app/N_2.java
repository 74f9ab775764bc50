package androidx.fragment.app;

import android.app.Activity;

/**
 * An activity whose reportFullyDrawn() ForwardingAction's last case calls.
 */
public class N_2 extends Activity {
}
