// Stand-in for the media library's player settings: whether loads follow HTTP redirects.
package player;

import android.content.Context;

public final class HttpConfig {
    public boolean allowRedirects;

    public HttpConfig(Context context) {
    }
}
