package com.almevio.astute

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.almevio.astute.activity.MainActivity
import com.almevio.astute.fragment.SplashFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

private val started = mutableListOf<ActivityController<MainActivity>>()

/** Points the app's content base URL (the "base_url" setting) at [url] and starts the activity. */
fun startApp(url: String): ActivityController<MainActivity> {
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("app", Context.MODE_PRIVATE)
        .edit().putString("base_url", url).commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }
}

/** Ends the activities a test started, so that their view models stop. */
fun closeApps() {
    val apps = started.toList()
    started.clear()
    apps.forEach { it.pause().stop().destroy() }
}

val MainActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
val MainActivity.splash get() = navHost.childFragmentManager.fragments.first() as SplashFragment

/** Advances Robolectric's clock by [n] splash ticks of 500 ms, one at a time. */
fun ticks(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

/** Runs the main looper until [done] holds (work on other threads takes real time). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
