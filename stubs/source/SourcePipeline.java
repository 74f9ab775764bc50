// Stand-in for the media library's media source factory: loads an item through its data source, reads the
// manifest, and lets protected content through only when the DRM step's licence holds its key ids.
package source;

import androidx.media3.common.MediaItem;

import constants.Schemes;

import datasource.HeaderStore;

import drm.DrmConfig;

import extract.Dispatcher;

import androidx.media3.common.PlaybackException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads an item's bytes through the data source and parses them with the dispatcher, wrapping
 * either failure in a PlaybackException; for protected content, the last added step with a
 * non-null DRM config must use the ClearKey scheme and license every key id of the manifest.
 */
public final class SourcePipeline {
    public final HeaderStore dataSource;
    public final Dispatcher dispatcher;
    public final List<ConfigStep> steps = new ArrayList<>();

    public SourcePipeline(HeaderStore dataSource, Dispatcher dispatcher) {
        this.dataSource = dataSource;
        this.dispatcher = dispatcher;
    }

    public void addStep(ConfigStep step) {
        steps.add(step);
    }

    /** Blocking; call off the main thread. */
    public Dispatcher.Manifest load(MediaItem item, boolean followRedirects) throws PlaybackException {
        byte[] data;
        try {
            data = dataSource.read(item.uri, followRedirects);
        } catch (IOException | RuntimeException e) {
            throw new PlaybackException("Source error: could not load " + item.uri + ": " + e, e);
        }
        Dispatcher.Manifest manifest;
        try {
            manifest = dispatcher.parse(data);
        } catch (Exception e) {
            throw new PlaybackException("Malformed DASH manifest " + item.uri + ": " + e.getMessage(), e);
        }
        if (manifest.protectedContent) {
            checkLicence(manifest.keyIds);
        }
        return manifest;
    }

    private void checkLicence(Set<String> keyIds) throws PlaybackException {
        DrmConfig drm = null;
        for (ConfigStep step : steps) {
            drm = step.config != null ? step.config : drm;
        }
        if (drm == null) {
            throw new PlaybackException("DRM error: the content is protected and no licence is set", null);
        }
        if (!Schemes.clearKeyUuid.equals(drm.scheme)) {
            throw new PlaybackException("DRM error: unsupported scheme " + drm.scheme, null);
        }
        Set<String> licensed;
        try {
            licensed = drm.keyIds();
        } catch (Exception e) {
            throw new PlaybackException("DRM error: malformed ClearKey licence: " + e.getMessage(), e);
        }
        for (String kid : keyIds) {
            if (!licensed.contains(kid)) {
                throw new PlaybackException("DRM error: the licence has no key for KID " + kid, null);
            }
        }
    }
}
