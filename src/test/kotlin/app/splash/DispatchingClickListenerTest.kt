/*
 * Fires DispatchingClickListener with different targets and action codes under Robolectric, and
 * checks what each code does to its target. Each click builds a new listener, so the only thing
 * carried from one click to the next is the target's own state.
 */
package app.splash

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.datepicker.t_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.r_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsHost
import settings.SettingsState
import settings.SettingsStore

@RunWith(RobolectricTestRunner::class)
class DispatchingClickListenerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The View passed to onClick is a throwaway; only the target and the action code decide the
     * effect.
     */
    private fun click(target: Any, action: Int) = DispatchingClickListener(target, action).onClick(View(context))

    @Test
    fun action8TogglesLabelBetweenShownAndGone() {
        val label = TextView(context)
        // Action 8 hides any view that is not GONE, including an INVISIBLE one, and shows a GONE
        // one: VISIBLE → GONE → VISIBLE, then INVISIBLE → GONE.
        click(label, 8)
        assertEquals(View.GONE, label.visibility)
        click(label, 8)
        assertEquals(View.VISIBLE, label.visibility)
        label.visibility = View.INVISIBLE
        click(label, 8)
        assertEquals(View.GONE, label.visibility)
    }

    @Test
    fun action9SwitchesBetweenOneAndTwo() {
        val toggle = com.velvovik.adapters.exchange.rendering.views.c_2()
        // Three clicks read back b as 1, 2, 1.
        val states = (1..3).map { click(toggle, 9); toggle.b }
        assertEquals(listOf(1, 2, 1), states)
    }

    @Test
    fun action10TogglesDatePickerInputMode() {
        val confirm = View(context).apply { isEnabled = false }
        val toggle = CheckBox(context)
        val picker = t_2<Any>(confirm, toggle) { true }
        // The first click enables the confirm view, checks the toggle and sets p to 1; the second
        // click sets p back to 0.
        click(picker, 10)
        assertTrue(confirm.isEnabled)
        assertTrue(toggle.isChecked)
        assertEquals(1, picker.p)
        click(picker, 10)
        assertEquals(0, picker.p)
    }

    @Test
    fun action11ClearsTextAndRefreshesIconOnlyWithEditText() {
        var refreshed = 0
        val edit = EditText(context).apply { setText("abc") }
        // The first target holds an EditText, which is cleared with one call to q. The second
        // holds null and does nothing, so the count stays at 1.
        click(object : c_2(edit) { override fun q() { refreshed++ } }, 11)
        click(object : c_2(null) { override fun q() { refreshed++ } }, 11)
        assertEquals("", edit.text.toString())
        assertEquals(1, refreshed)
    }

    @Test
    fun action13TogglesPasswordKeepingCursor() {
        val edit = EditText(context).apply { setText("secret"); setSelection(3) }
        val toggle = r_2(edit)
        // Each click switches between password masking and no transformation, while the selection
        // end stays at 3.
        click(toggle, 13)
        assertTrue(edit.transformationMethod is PasswordTransformationMethod)
        assertEquals(3, edit.selectionEnd)
        click(toggle, 13)
        assertNull(edit.transformationMethod)
        assertEquals(3, edit.selectionEnd)
    }

    @Test
    fun actionAbove17StoresFlaggedCopyOfSettings() {
        val before = SettingsState()
        val host = SettingsHost(SettingsStore(before))
        // Codes above 17 store a new SettingsState with the flag set and leave the old instance
        // unchanged at false.
        click(host, 18)
        assertEquals(SettingsState(true), host.store.state)
        assertNotSame(before, host.store.state)
        assertEquals(SettingsState(false), before)
    }

    @Test
    fun otherActionsHandClickToTarget() {
        var rendered = 0
        val renderer = object : com.velvovik.adapters.exchange.api.rendering.g_2() { override fun d() { rendered++ } }
        // Code 6 falls through to the target: k ends at 2 and d runs once.
        click(renderer, 6)
        assertEquals(2, renderer.k)
        assertEquals(1, rendered)
    }
}
