/*
 * Runs per-target animation cleanup or notification when an animator starts, ends, repeats or is
 * cancelled, choosing the branch from the integer kind fixed at construction. The target is cast
 * to the type that kind expects only inside the callback, so a mismatched target and kind fails
 * with ClassCastException when that callback fires, not when the listener is built. Any kind a
 * callback does not handle falls through to the adapter's empty default. Several branches reset
 * library-private state by field or method name through the viewcompat helpers, then request a new
 * layout.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout

import com.almevio.astute.R
import com.velvovik.internal.integration.IntegrationPageActivity
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.h

import drawable.AnimatedVisibilityDrawable

import motion.ViewTranslator

import progress.IndeterminateAnimator

import swipe.SwipeDismissView

import transition.AnimationHost

import viewcompat.ViewHelpers
import viewcompat.callLibraryMethod
import viewcompat.libraryField
import viewcompat.setLibraryField

import java.lang.ref.WeakReference
import java.util.ArrayList

class TaggedAnimatorListener(
    val target: Any?,
    val kind: Int
) : AnimatorListenerAdapter() {

    /**
     * Kind 7 is the onAnimationEnd branch that resets a plain View's translation and clip bounds.
     */
    constructor(view: View) : this(view, 7)

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            3 -> {
                val indicator = target as AnimatedVisibilityDrawable
                // Iterating over a copy lets a callback add or remove itself from
                // animationCallbacks during dispatch without a ConcurrentModificationException.
                for (animatorListener in ArrayList(indicator.animationCallbacks)) {
                    animatorListener.onDrawableAnimationStart(indicator)
                }
            }

            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Clearing the stored animator means the behavior no longer holds the finished
            // animation.
            0 -> (target as HideBottomViewOnScrollBehavior<*>).setLibraryField("currentAnimator", null)
            1 -> {
                val bottomSheetBehavior: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                // 5 is BottomSheetBehavior.STATE_HIDDEN. The view reference is weak, so a layout
                // is requested only if it exists and the sheet view has not been collected.
                bottomSheetBehavior.callLibraryMethod("setStateInternal", 5)
                val bottomSheet = bottomSheetBehavior.libraryField("viewRef") as WeakReference<*>?
                if (bottomSheet != null && bottomSheet.get() != null) {
                    (bottomSheet.get() as View).requestLayout()
                }
            }
            2 -> {
                (target as AnimationHost).finishAnimation()
                // Detaching after finishAnimation keeps a reused animator from calling
                // finishAnimation again on later runs.
                animation.removeListener(this)
            }
            3 -> {
                val indicator = target as AnimatedVisibilityDrawable
                for (animatorListener in ArrayList(indicator.animationCallbacks)) {
                    animatorListener.onDrawableAnimationEnd(indicator)
                }
            }
            4 -> {
                val redDotDrawable: ViewTranslator = target as ViewTranslator
                redDotDrawable.view.setTranslationY(0.0f)
                // Both the translation and the progress return to zero, so the view rests at its
                // start position.
                redDotDrawable.updateProgress(0.0f)
            }
            6 -> {
                val sideSheetBehavior: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                // SideSheetBehavior uses the same hidden-state value and weak view reference as
                // the bottom-sheet branch.
                sideSheetBehavior.callLibraryMethod("setStateInternal", 5)
                val sideSheet = sideSheetBehavior.libraryField("viewRef") as WeakReference<*>?
                if (sideSheet != null && sideSheet.get() != null) {
                    (sideSheet.get() as View).requestLayout()
                }
            }
            7 -> {
                val targetView = target as View
                targetView.setTranslationY(0.0f)
                // static read of the view helper registry; the value itself is not used
                val viewAnimators = ViewHelpers.propertyAnimators
                // A null clip rectangle removes any clipping left on the view by the animation.
                targetView.clipBounds = null
            }
            8 -> {
                val toolbar: ActionBarOverlayLayout = target as ActionBarOverlayLayout
                // The same two fields are cleared on cancel, so the layout drops its top animator
                // and fling flag whichever way the animation stops.
                toolbar.setLibraryField("mCurrentActionBarTopAnimator", null)
                toolbar.setLibraryField("mAnimatingForFling", false)
            }
            9 -> {
                val activity = (target as com.velvovik.internal.integration.f_2).activity
                // The container is shown only when the activity is an IntegrationPageActivity. Any
                // other activity, or null, is left unchanged.
                if ((activity is IntegrationPageActivity)) {
                    val relativeLayout = activity.findViewById<View>(R.id.progressBarContainer)
                    relativeLayout.visibility = View.VISIBLE
                }
            }
            10 -> {
                val handler = target as h
                handler.q()
                handler.r.start()
            }
            11 -> {
                val swipeOutCallback = (target as SwipeDismissView).swipeOutCallback
                // The callback is optional; without one, the end of the swipe-out does nothing.
                if (swipeOutCallback != null) {
                    swipeOutCallback.invoke()
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            5 -> {
                super.onAnimationRepeat(animation)
                val indeterminateAnimator: IndeterminateAnimator = target as IndeterminateAnimator
                // This advances cyclically through the palette. With 3 colors and colorIndex 2, (2
                // + 1) % 3 = 0 wraps to the first color. The list needs at least one color, or the
                // modulo throws ArithmeticException.
                indeterminateAnimator.colorIndex =
                    (indeterminateAnimator.colorIndex + 1) % indeterminateAnimator.spec.indicatorColors.size
                indeterminateAnimator.colorDirty = true
            }

            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Android's Animator calls onAnimationEnd after onAnimationCancel, so the other kinds
            // still get their end cleanup after a cancel.
            8 -> {
                val toolbar: ActionBarOverlayLayout = target as ActionBarOverlayLayout
                toolbar.setLibraryField("mCurrentActionBarTopAnimator", null)
                toolbar.setLibraryField("mAnimatingForFling", false)
            }

            else -> super.onAnimationCancel(animation)
        }
    }
}
