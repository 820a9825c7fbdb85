/*
 * Robolectric tests check what TaggedAnimatorListener does for each kind number and target object
 * it wraps. Each test builds a listener around a real view, behaviour, drawable or test object,
 * fires one animator callback by hand with a bare ValueAnimator, and inspects the target
 * afterwards. Library fields with no public access are seeded and read through setLibraryField and
 * libraryField, so the tests can plant an animator or flag and see it cleared. Events from test
 * callbacks go into one shared list, checked in order.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.google.android.material.R
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec
import com.google.android.material.sidesheet.SideSheetBehavior
import com.velvovik.internal.integration.IntegrationPageActivity
import drawable.AnimatedVisibilityDrawable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import progress.IndeterminateAnimator
import viewcompat.libraryField
import viewcompat.setLibraryField

@RunWith(RobolectricTestRunner::class)
class TaggedAnimatorListenerTest {
    /**
     * The Material theme lets Material components and their attributes resolve.
     */
    private val ctx = ContextThemeWrapper(getApplicationContext(), R.style.Theme_MaterialComponents)
    /**
     * Bare animator passed to callbacks; it never runs, so each callback is fired directly.
     */
    private val anim = ValueAnimator()
    private val events = mutableListOf<Any>()

    @Test
    fun viewKindsResetTheirViewsAndColours() {
        val view = View(ctx).apply { translationY = 5f; clipBounds = Rect(0, 0, 1, 1) }
        // The one-argument listener resets translationY to 0 and clip bounds to null on end.
        TaggedAnimatorListener(view).onAnimationEnd(anim)
        assertEquals("0.0 null", "${view.translationY} ${view.clipBounds}")
        val translator = object : motion.ViewTranslator(View(ctx).apply { translationY = 3f }) {
            override fun updateProgress(progress: Float) { events += progress }
        }
        // Kind 4 resets the translator's view and reports progress 0 through updateProgress.
        TaggedAnimatorListener(translator, 4).onAnimationEnd(anim)
        assertEquals("0.0 [0.0]", "${translator.view.translationY} $events")
        val colours = IndeterminateAnimator(LinearProgressIndicatorSpec(ctx, null).apply { indicatorColors = intArrayOf(1, 2, 3) })
        colours.colorIndex = 1
        // Kind 5 steps colorIndex on each repeat, wrapping over three colours: 1 to 2, then 2 to
        // 0, and marks the colours dirty.
        TaggedAnimatorListener(colours, 5).run { onAnimationRepeat(anim); assertEquals(2, colours.colorIndex); onAnimationRepeat(anim) }
        assertEquals("0 true", "${colours.colorIndex} ${colours.colorDirty}")
    }

    @Test
    fun behaviourKindsClearTheirAnimatorsAndHideTheirSheets() {
        val hide = HideBottomViewOnScrollBehavior<View>().apply { setLibraryField("currentAnimator", View(ctx).animate()) }
        // Kind 0 drops the behaviour's current animator when the animation ends.
        TaggedAnimatorListener(hide, 0).onAnimationEnd(anim)
        assertNull(hide.libraryField("currentAnimator"))
        // Laid-out sheets, the bottom one not hideable: the end listener hides both at once, as the
        // library's own end listener does, without a settle animation.
        val parent = CoordinatorLayout(ctx)
        val bottom = BottomSheetBehavior<View>()
        val side = SideSheetBehavior<View>()
        parent.addView(View(ctx), CoordinatorLayout.LayoutParams(400, 100).apply { behavior = bottom })
        parent.addView(View(ctx), CoordinatorLayout.LayoutParams(100, 400).apply { behavior = side; gravity = Gravity.END })
        // Measuring and laying out at 400 by 400 attaches each behaviour to its view.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 400, 400)
        TaggedAnimatorListener(bottom, 1).onAnimationEnd(anim)
        TaggedAnimatorListener(side, 6).onAnimationEnd(anim)
        assertEquals("5 5", "${bottom.state} ${side.state}")
        val overlay = ActionBarOverlayLayout(ContextThemeWrapper(ctx, androidx.appcompat.R.style.Theme_AppCompat))
        val listener = TaggedAnimatorListener(overlay, 8)
        // End and cancel must each clear the overlay's top animator and fling flag; both are
        // seeded again before each callback.
        for (callback in listOf(listener::onAnimationEnd, listener::onAnimationCancel)) {
            overlay.setLibraryField("mCurrentActionBarTopAnimator", View(ctx).animate())
            overlay.setLibraryField("mAnimatingForFling", true)
            callback(anim)
            assertEquals("null false", "${overlay.libraryField("mCurrentActionBarTopAnimator")} ${overlay.libraryField("mAnimatingForFling")}")
        }
    }

    @Test
    fun callbackKindsTellTheirOwners() {
        val host = TaggedAnimatorListener(object : transition.AnimationHost { override fun finishAnimation() { events += "finish" } }, 2)
        anim.addListener(host)
        host.onAnimationEnd(anim)
        // Kind 2 calls finishAnimation and removes itself from the animator, leaving no listeners,
        // so getListeners returns null.
        assertNull(anim.listeners)
        val drawable = AnimatedVisibilityDrawable()
        drawable.animationCallbacks += object : AnimatedVisibilityDrawable.AnimationCallback {
            override fun onDrawableAnimationStart(drawable: AnimatedVisibilityDrawable) { events += "start" }
            override fun onDrawableAnimationEnd(drawable: AnimatedVisibilityDrawable) { events += "end" }
        }
        // Kind 3 forwards start and end to the drawable's animation callbacks, in that order.
        TaggedAnimatorListener(drawable, 3).run { onAnimationStart(anim); onAnimationEnd(anim) }
        val endIcon = ValueAnimator()
        val delegate = object : com.google.android.material.textfield.h(endIcon) { override fun q() { events += "update" } }
        // Kind 10 calls q and, as the last assert shows, leaves endIcon started.
        TaggedAnimatorListener(delegate, 10).onAnimationEnd(anim)
        val swipe = swipe.SwipeDismissView(ctx).apply { swipeOutCallback = { events += "swiped" } }
        // Kind 11 runs the view's swipe-out callback.
        TaggedAnimatorListener(swipe, 11).onAnimationEnd(anim)
        assertEquals("[finish, start, end, update, swiped] true", "$events ${endIcon.isStarted}")
        val activity = Robolectric.buildActivity(IntegrationPageActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = com.almevio.astute.R.id.progressBarContainer; visibility = View.GONE }
        activity.setContentView(container)
        // Kind 9 makes the activity's progressBarContainer visible after it was gone.
        TaggedAnimatorListener(com.velvovik.internal.integration.f_2(activity), 9).onAnimationEnd(anim)
        assertEquals(View.VISIBLE, container.visibility)
    }
}
