/*
 * Walks one fixed path through the app: splash, billing offer, home with its rate card,
 * favourites, details and more games. Each step clicks or presses back, advances the app with
 * ticks, and captures the screen under a numbered name, so the output files sort in the order the
 * screens were reached. The apps are closed and the content server stopped in a finally block, so
 * they are released even when a step fails.
 */
package com.almevio.astute

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.almevio.astute.activity.MainActivity
import dialogs.CardDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import java.io.File

/**
 * Starts the app against the stub content server and walks it as a user would, writing a screenshot
 * of each screen to target/walk/ (a text dump of the visible views where native graphics can't
 * draw). Not part of `mvn test`: run it with `mvn -o test -Dtest=AppWalk`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppWalk {
    private val out = File("target/walk").apply { mkdirs() }
    /**
     * The counter is pre-incremented on each capture, so the first file starts at 01.
     */
    private var shot = 0

    @Test
    fun walk() {
        val server = ContentServer()
        // This flag is static; it is reset here before the app starts.
        CardDialog.shown = false
        try {
            val activity = startApp(server.start()).get()
            val nav = activity.navHost.navController
            capture(activity, "splash")
            // Advances one tick per check until navigation leaves the splash screen.
            idleUntil { ticks(1); nav.currentDestination!!.id != R.id.splashFragment }
            capture(activity, "billing offer")
            /** Taps [view], lets the app settle and captures the screen it reaches as [screen]. */
            fun tap(view: View, screen: String) {
                view.performClick()
                ticks(1)
                capture(activity, screen)
            }
            tap(activity.findViewById(R.id.close), "home")
            // The nav host's first child fragment is the home screen, and its "rate" dialog is
            // captured next.
            val homeScreen = activity.navHost.childFragmentManager.fragments.first()
            val card = homeScreen.childFragmentManager.findFragmentByTag("rate") as CardDialog
            // The dialog draws in its own window, so its decor view is captured instead of the
            // activity's.
            capture(activity, "rate card", card.requireDialog().window!!.decorView)
            // Rates the card four stars and submits it.
            card.requireView().findViewById<RatingBar>(R.id.rate_bar).rating = 4f
            card.requireView().findViewById<View>(R.id.rate_button).performClick()
            ticks(1)
            tap(activity.findViewById(R.id.favoritesFragment), "favourites (empty)")
            // Going back from favourites returns to home, whose list is read next.
            activity.onBackPressedDispatcher.onBackPressed()
            ticks(1)
            val home = activity.findViewById<RecyclerView>(R.id.home_list)
            // The thumbnail in the first row of the home list opens the details screen.
            tap(home.getChildAt(0).findViewById(R.id.fvItem_thumbnail), "details")
            // The guide is opened and left again without a capture.
            activity.findViewById<View>(R.id.guide).performClick()
            activity.onBackPressedDispatcher.onBackPressed()
            ticks(1)
            tap(activity.findViewById(R.id.favoritesFragment), "favourites (one added)")
            tap(activity.findViewById(R.id.moreGamesFragment), "more games")
        } finally {
            closeApps()
            server.stop()
        }
    }

    private fun capture(activity: MainActivity, name: String, root: View = activity.window.decorView) {
        // Names are numbered and reduced to lowercase letters joined by hyphens. For example, the
        // fifth capture, "favourites (empty)", becomes "05-favourites-empty-".
        val file = File(out, "%02d-%s".format(++shot, name.replace(Regex("[^a-z]+"), "-")))
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("${file.path}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Throwable) {
            File("${file.path}.txt").writeText(dump(root, ""))
        }
        println("reached: $name (${activity.navHost.navController.currentDestination!!.label})")
    }

    private fun dump(view: View, indent: String): String {
        // A view that is not shown is dropped together with all its children.
        if (!view.isShown) return ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { dump(g.getChildAt(it), "$indent  ") } } ?: ""
        // Writes one line per view: its class name, its resource id name if it has one, and its
        // text in quotes. Children follow, indented two more spaces.
        return "$indent${view.javaClass.simpleName} $id$text\n$children"
    }
}
