package loaders

/** An ad request a dialog answer hands to a background thread. */
class AdRequestHolder
