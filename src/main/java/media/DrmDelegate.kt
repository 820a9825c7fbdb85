package media

/** Handles DRM work for a session. */
interface DrmDelegate

/** An event of a DRM session. */
interface DrmSessionEvent
