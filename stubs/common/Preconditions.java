// Stand-in for Play services' Preconditions: argument and thread checks.
package common;

import android.os.Looper;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
    }

    public static <T> T requireNonNull(String message, T value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
