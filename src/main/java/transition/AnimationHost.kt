/*
 * Owner told to finish its animation; TaggedAnimatorListener kind 2 calls finishAnimation when the
 * animation ends.
 */
package transition

interface AnimationHost {
    fun finishAnimation()
}
