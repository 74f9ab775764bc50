// Stand-in for the media library's DRM session step of a media source: the DRM configuration to apply.
package source;

import drm.DrmConfig;

public final class ConfigStep {
    public final int kind;
    public final DrmConfig config;

    public ConfigStep(int kind, DrmConfig config) {
        this.kind = kind;
        this.config = config;
    }
}
