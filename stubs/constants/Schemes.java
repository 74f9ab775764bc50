// Stand-in for the media library's DRM scheme constants: the ClearKey system id.
package constants;

import java.util.UUID;

public final class Schemes {
    public static final UUID clearKeyUuid = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e");
}
