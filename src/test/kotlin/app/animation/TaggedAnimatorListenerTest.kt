package app.animation

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.test.core.app.ApplicationProvider
import com.almevio.astute.R
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.h
import com.velvovik.internal.integration.IntegrationPageActivity
import com.velvovik.internal.integration.f_2
import drawable.AnimatedVisibilityDrawable
import motion.ViewTranslator
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import progress.IndeterminateAnimator
import swipe.SwipeDismissView
import transition.AnimationHost
import viewcompat.libraryField
import viewcompat.setLibraryField

@RunWith(RobolectricTestRunner::class)
class TaggedAnimatorListenerTest {
    private val ctx = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents)
    private val animation = ValueAnimator()

    @Test
    fun viewKindsResetTheirViews() {
        val view = View(ctx).apply { translationY = 5f; clipBounds = Rect(0, 0, 1, 1) }
        TaggedAnimatorListener(view).onAnimationEnd(animation)
        assertEquals(0f, view.translationY)
        assertNull(view.clipBounds)
        val progress = mutableListOf<Float>()
        val translator = object : ViewTranslator(View(ctx).apply { translationY = 3f }) {
            override fun updateProgress(value: Float) { progress += value }
        }
        TaggedAnimatorListener(translator, 4).onAnimationEnd(animation)
        assertEquals(0f, translator.view.translationY)
        assertEquals(listOf(0f), progress)
        val spec = LinearProgressIndicatorSpec(ctx, null).apply { indicatorColors = intArrayOf(1, 2, 3) }
        val indeterminate = IndeterminateAnimator(spec).apply { colorIndex = 1 }
        val repeat = TaggedAnimatorListener(indeterminate, 5)
        repeat.onAnimationRepeat(animation)
        assertEquals(2, indeterminate.colorIndex)
        assertTrue(indeterminate.colorDirty)
        repeat.onAnimationRepeat(animation)
        assertEquals(0, indeterminate.colorIndex)
    }

    @Test
    fun behaviourKindsClearTheirAnimatorsAndHideTheirSheets() {
        val hide = HideBottomViewOnScrollBehavior<View>()
        hide.setLibraryField("currentAnimator", View(ctx).animate())
        TaggedAnimatorListener(hide, 0).onAnimationEnd(animation)
        assertNull(hide.libraryField("currentAnimator"))
        val bottom = BottomSheetBehavior<View>().apply { isHideable = true }
        TaggedAnimatorListener(bottom, 1).onAnimationEnd(animation)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, bottom.state)
        val side = SideSheetBehavior<View>()
        TaggedAnimatorListener(side, 6).onAnimationEnd(animation)
        assertEquals(5, side.state)
        val overlay = ActionBarOverlayLayout(ContextThemeWrapper(ctx, androidx.appcompat.R.style.Theme_AppCompat))
        val listener = TaggedAnimatorListener(overlay, 8)
        for (callback in listOf(listener::onAnimationEnd, listener::onAnimationCancel)) {
            overlay.setLibraryField("mCurrentActionBarTopAnimator", View(ctx).animate())
            overlay.setLibraryField("mAnimatingForFling", true)
            callback(animation)
            assertNull(overlay.libraryField("mCurrentActionBarTopAnimator"))
            assertEquals(false, overlay.libraryField("mAnimatingForFling"))
        }
    }

    @Test
    fun callbackKindsTellTheirOwners() {
        val events = mutableListOf<String>()
        val host = TaggedAnimatorListener(object : AnimationHost { override fun finishAnimation() { events += "finish" } }, 2)
        animation.addListener(host)
        host.onAnimationEnd(animation)
        assertNull(animation.listeners)
        val drawable = AnimatedVisibilityDrawable()
        drawable.animationCallbacks += object : AnimatedVisibilityDrawable.AnimationCallback {
            override fun onDrawableAnimationStart(drawable: AnimatedVisibilityDrawable) { events += "start" }
            override fun onDrawableAnimationEnd(drawable: AnimatedVisibilityDrawable) { events += "end" }
        }
        TaggedAnimatorListener(drawable, 3).run { onAnimationStart(animation); onAnimationEnd(animation) }
        val endIcon = ValueAnimator()
        TaggedAnimatorListener(object : h(endIcon) { override fun q() { events += "update" } }, 10).onAnimationEnd(animation)
        assertTrue(endIcon.isStarted)
        val swipe = SwipeDismissView(ctx).apply { swipeOutCallback = { events += "swiped" } }
        TaggedAnimatorListener(swipe, 11).onAnimationEnd(animation)
        assertEquals(listOf("finish", "start", "end", "update", "swiped"), events)
        val activity = Robolectric.buildActivity(IntegrationPageActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = R.id.progressBarContainer; visibility = View.GONE }
        activity.setContentView(container)
        TaggedAnimatorListener(f_2(activity), 9).onAnimationEnd(animation)
        assertEquals(View.VISIBLE, container.visibility)
    }
}
