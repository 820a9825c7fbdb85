/*
 * Exercises TaggedHolder, whose behaviour is picked by a kind code or by the object it wraps. The
 * tests cover parsing and saving stored values, building containers, applying window insets,
 * paging, menu callbacks, audio errors, tags and lookups. Saves run through a repository chain
 * that ends in a CompatBridge over a plain object: a HashMap shows what was written, and a non-map
 * object makes the write fail. Robolectric supplies the views, loopers and logs, and tests that
 * post to the main thread idle its looper before asserting.
 */
package app.util.compat

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import audio.AudioListener
import audio.CodecAudioRenderer
import bridge.CompatBridge
import com.google.android.material.bottomsheet.BottomSheetDialog
import db.StatementRunner
import failures.MissingBranchException
import inject.InstanceSource
import insets.InsetAwareView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pager.AdRequestHolder
import raw.RawJsonRecord
import raw.RawRecord
import repository.StorageError
import repository.StoredValueRepository
import screen.TaggedScreen
import sheet.InsetsSheetCallback
import values.ColorStoredValue
import values.ColorValue
import values.StringStoredValue
import values.UrlStoredValue
import variables.StoredVariable
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The Toolbar test builds its views on this AppCompat-themed context rather than on the bare
     * application context.
     */
    private val appCompat = ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light)

    /**
     * Parses the JSON object {"value": value} under the key "k" as the given type code.
     */
    private fun parse(type: Int, value: Any) =
        TaggedHolder.parseStoredValue(type, "k", JSONObject().put("value", value))

    @Test
    fun parseStoredValueBuildsEachTypeAndRejectsBadUrlAndUnknownType() {
        val string = parse(1, "a")
        // Codes 1 to 6 give a string, a long, a boolean, a double, a color and a URL value. A URL
        // that does not parse fails with "Invalid url no url", and code 7 has no branch at all.
        assertTrue(string is StringStoredValue && string.o() == "k" && string.r() == "a")
        assertEquals(5L, parse(2, 5).r())
        assertEquals(true, parse(3, true).r())
        assertEquals(1.5, parse(4, 1.5).r())
        assertEquals(ColorValue(Color.RED), parse(5, "#FF0000").r())
        assertTrue(parse(6, "https://example.com/a") is UrlStoredValue)
        val bad = runCatching { parse(6, "no url") }.exceptionOrNull()
        assertTrue(bad is IllegalArgumentException)
        assertEquals("Invalid url no url", bad!!.message)
        assertTrue(runCatching { parse(7, "a") }.exceptionOrNull() is MissingBranchException)
    }

    /**
     * The table object ends up inside CompatBridge: a HashMap receives records, while a String
     * cannot take them.
     */
    private fun repository(table: Any) =
        StoredValueRepository(StoredValueRepository.Database(StatementRunner(CompatBridge(table))))

    @Test
    fun saveStoredValueWritesRecordWithExpiryTypeAndText() {
        val table = HashMap<String, RawRecord>()
        val repository = repository(table)
        val errors = ArrayList<StorageError>()
        val before = System.currentTimeMillis()
        // The 60 is read as seconds, so the expiry falls between the time before the call plus
        // 60_000 ms and the time after it plus 60_000 ms.
        val saved = TaggedHolder(lazy<Any?> { repository }, 0)
            .saveStoredValue(ColorStoredValue("c", Color.RED), 60, { errors.add(it) })
        assertTrue(saved && errors.isEmpty())
        // Records are keyed "stored_value_" plus the value's key, and the repository cache holds
        // the very record object that was written.
        val record = table["stored_value_c"] as RawJsonRecord
        assertSame(record, repository.cache["stored_value_c"])
        assertEquals("color", record.data.getString("type"))
        // Color.RED is written as the ARGB hex string "#FFFF0000", which code 5 parses back to the
        // same color.
        assertEquals("#FFFF0000", record.data.get("value"))
        assertEquals(ColorValue(Color.RED), parse(5, record.data.get("value")).r()) // reads back
        val expiry = record.data.getLong("expiration_time")
        assertTrue(expiry in before + 60_000..System.currentTimeMillis() + 60_000)
    }

    @Test
    fun saveStoredValueCachesFirstAndReportsEachError() {
        val repository = repository("not a table")
        val errors = ArrayList<StorageError>()
        val saved = TaggedHolder(lazy<Any?> { repository }, 0)
            .saveStoredValue(UrlStoredValue("u", "https://example.com"), 1, { errors.add(it) })
        // The save fails and reports one error, yet the cache already holds the record, so caching
        // happens before the write.
        assertFalse(saved)
        assertEquals(1, errors.size)
        assertEquals("https://example.com", (repository.cache["stored_value_u"] as RawJsonRecord).data.get("value"))
    }

    @Test
    fun putNestedValueGroupsChildrenUnderParent() {
        val holder = TaggedHolder(18)
        holder.putNestedValue("a", "x", "1")
        holder.putNestedValue("a", "y", "2")
        holder.putNestedValue("a", "x", "3")
        // A repeated parent and child key replaces the child's value, here "1" with "3", while the
        // sibling "y" stays.
        assertEquals(mapOf("a" to mapOf("x" to "3", "y" to "2")), holder.value)
    }

    @Test
    fun typeConstructorCreatesListedContainer() {
        // The kind picks the container: 2 gives a JSONArray, 11 none, 14 a main-looper Handler, 15
        // a WeakHashMap, 18 a LinkedHashMap and 23 a ConcurrentLinkedQueue. Any other kind gives a
        // HashSet, with the kind kept.
        assertTrue(TaggedHolder(2).value is JSONArray)
        assertNull(TaggedHolder(11).value)
        assertSame(Looper.getMainLooper(), (TaggedHolder(14).value as Handler).looper)
        assertTrue(TaggedHolder(15).value is WeakHashMap<*, *>)
        assertTrue(TaggedHolder(18).value is LinkedHashMap<*, *>)
        assertTrue(TaggedHolder(23).value is ConcurrentLinkedQueue<*>)
        val other = TaggedHolder(99)
        assertTrue(other.value is HashSet<*>)
        assertEquals(99, other.kind)
    }

    @Suppress("DEPRECATION")
    private val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build()

    @Test
    fun onApplyWindowInsetsPadsViewByLeftTopRight() {
        val view = InsetAwareView(context)
        assertSame(insets, TaggedHolder(view, 0).onApplyWindowInsets(view, insets))
        // The left, top and right insets become padding while the bottom stays 0, and the same
        // insets object is returned.
        assertEquals(listOf(1, 2, 3, 0), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
    }

    @Test
    fun onApplyWindowInsetsKind6ReplacesSheetCallback() {
        val dialog = BottomSheetDialog(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        dialog.setContentView(View(context))
        val holder = TaggedHolder(dialog, 6)
        // Each call with kind 6 installs a fresh sheet callback for the dialog, replacing the one
        // from the call before.
        holder.onApplyWindowInsets(View(context), insets)
        val first = InsetsSheetCallback.installed[dialog]
        assertSame(insets, holder.onApplyWindowInsets(View(context), insets))
        assertNotSame(first, InsetsSheetCallback.installed[dialog])
    }

    @Test
    fun scrollToNextPageMovesOnlyWhenUserInputEnabled() {
        val pager = ViewPager2(context)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        val holder = TaggedHolder(AdRequestHolder(pager), 0)
        // With three pages the first call moves from 0 to 1. Once user input is off the call still
        // returns true, but the page stays at 1.
        assertTrue(holder.scrollToNextPage(pager))
        assertEquals(1, pager.currentItem)
        pager.isUserInputEnabled = false
        assertTrue(holder.scrollToNextPage(pager))
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun asTheMenuViewsMenuCallbackItOffersItemsToTheToolbarAndHandsOnModeChanges() {
        val toolbar = Toolbar(appCompat)
        val menu = toolbar.menu as MenuBuilder
        val item = menu.add(0, 7, 0, "x")
        val menuView = (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ActionMenuView>().single()
        val changed = ArrayList<MenuBuilder>()
        menuView.setMenuCallbacks(null, object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = false
            override fun onMenuModeChange(menu: MenuBuilder) { changed += menu }
        })
        // With no click listener on the toolbar the item is not handled, so the result is false.
        menu.setCallback(TaggedHolder(menuView, 0))
        assertFalse(menu.performItemAction(item, 0))
        val clicked = ArrayList<Int>()
        toolbar.setOnMenuItemClickListener { clicked.add(it.itemId) }
        // Once a listener is set, item id 7 reaches it and the action counts as handled.
        assertTrue(menu.performItemAction(item, 0))
        assertEquals(listOf(7), clicked)
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {}
            override fun onMenuItemSelected(menuItem: MenuItem) = true
        })
        // A MenuProvider that returns true handles the item before the listener does, so clicked
        // stays [7].
        assertTrue(menu.performItemAction(item, 0))
        assertEquals(listOf(7), clicked)
        // Mode changes pass through to the callback the menu view was given.
        menu.changeMenuMode()
        assertEquals(listOf(menu), changed)
    }

    @Test
    fun onAudioSinkErrorLogsAndPostsOnlyWithHandler() {
        val got = ArrayList<Exception>()
        val listener = AudioListener { got.add(it) }
        val error = IllegalStateException("sink")
        // With a handler the error reaches the listener only after the main looper runs; without
        // one it never does. Both calls log under "MediaCodecAudioRenderer", two entries in all.
        TaggedHolder(CodecAudioRenderer(CodecAudioRenderer.EventDispatcher(Handler(Looper.getMainLooper()), listener)), 0)
            .onAudioSinkError(error)
        TaggedHolder(CodecAudioRenderer(CodecAudioRenderer.EventDispatcher(null, listener)), 0).onAudioSinkError(error)
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Exception>(error), got)
        assertEquals(2, ShadowLog.getLogsForTag("MediaCodecAudioRenderer").size)
    }

    @Test
    fun saveTagStoresTagUnderScreenDataTag() {
        val tags = HashMap<String, String>()
        // The screen's own tag, "screen-1", becomes the map key and "t" the value.
        TaggedHolder(tags, InstanceSource { null }).saveTag(TaggedScreen(TaggedScreen.TaggedView { "screen-1" }), "t")
        assertEquals(mapOf("screen-1" to "t"), tags)
    }

    @Test
    fun getFindsVariableByName() {
        val variable = object : StoredVariable {}
        val holder = TaggedHolder(mapOf("a" to variable), 0)
        assertSame(variable, holder.get("a"))
        // A name not in the map yields null.
        assertNull(holder.get("b"))
    }

    @Test
    fun getUuidGivesTheStoredSchemeUuid() {
        val uuid = java.util.UUID.randomUUID()
        assertEquals(uuid, TaggedHolder(uuid, 1, null).getUuid())
    }

    @Test
    fun getArrayReturnsArrayAndAcceptsOnlyArrays() {
        val holder = TaggedHolder(2)
        // getArray returns the very array the kind-2 holder created, and accepts takes a JSONArray
        // but not a JSONObject.
        assertSame(holder.value, holder.getArray())
        assertTrue(holder.accepts(JSONArray()))
        assertFalse(holder.accepts(JSONObject()))
    }
}
