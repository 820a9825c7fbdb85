package trackui

/** Marks a class that names media tracks for display. */
interface TrackLabeler
