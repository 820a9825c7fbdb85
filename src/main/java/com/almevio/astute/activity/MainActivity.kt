/*
 * The host activity lays out the navigation host and follows connectivity changes with the
 * injected receiver from onCreate to onDestroy. It ties the bottom navigation to the nav
 * controller and hides the bar on the splash and billing screens.
 */
package com.almevio.astute.activity

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.almevio.astute.R
import com.almevio.astute.internet.ReceiverForInternet
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Hilt sets this during super.onCreate, so it is only used after that call.
     */
    @Inject
    lateinit var internetReceiver: ReceiverForInternet

    /**
     * Looked up on each access, so it is valid only after setContentView inflates nav_host.
     */
    private val navController get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        registerReceiver(internetReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Home, favourites and more games, reached from the bottom navigation once past the splash and billing offer.
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav)
        NavigationUI.setupWithNavController(bottomNav, navController)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomNav.isVisible = destination.id != R.id.splashFragment && destination.id != R.id.billingFragment
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(internetReceiver)
        super.onDestroy()
    }
}
