package drm

import java.util.UUID

object DrmSchemes {
    /** The nil UUID, used when no DRM scheme is named. */
    val defaultUuid: UUID = UUID(0L, 0L)
}
