// Stand-in for the media library's DRM session manager set-up: the scheme and an in-memory licence, whose key
// ids it reads (ClearKey JSON: {"keys":[{"kty":"oct","kid":base64url,"k":base64url}]}).
package drm;

import android.util.Base64;

import keydata.ByteData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import upstream.RetryPolicy;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class DrmConfig {
    public final UUID scheme;
    public final ByteData licence;
    public final Map<String, String> keyRequestParameters;
    public final int[] clearTrackTypes;
    public final boolean multiSession;
    public final RetryPolicy retryPolicy;

    public DrmConfig(UUID scheme, ByteData licence, Map<String, String> keyRequestParameters, int[] clearTrackTypes, boolean multiSession, RetryPolicy retryPolicy) {
        this.scheme = scheme;
        this.licence = licence;
        this.keyRequestParameters = keyRequestParameters;
        this.clearTrackTypes = clearTrackTypes;
        this.multiSession = multiSession;
        this.retryPolicy = retryPolicy;
    }

    /** The licence's key ids as 32 lower-case hex digits. */
    public Set<String> keyIds() throws JSONException {
        JSONArray keys = new JSONObject(new String(licence.data, StandardCharsets.UTF_8)).getJSONArray("keys");
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < keys.length(); i++) {
            StringBuilder hex = new StringBuilder();
            for (byte b : Base64.decode(keys.getJSONObject(i).getString("kid"), Base64.URL_SAFE)) {
                hex.append(String.format("%02x", b));
            }
            ids.add(hex.toString());
        }
        return ids;
    }
}
