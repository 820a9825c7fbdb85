package drawable

/** A drawable's show/hide animation, told to its callbacks when it starts and ends. */
class AnimatedVisibilityDrawable {
    val animationCallbacks = ArrayList<AnimationCallback>()

    interface AnimationCallback {
        fun onDrawableAnimationStart(drawable: AnimatedVisibilityDrawable)

        fun onDrawableAnimationEnd(drawable: AnimatedVisibilityDrawable)
    }
}
