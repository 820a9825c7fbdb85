/*
 * Holds the billing screen's single Boolean navigation argument and rebuilds it from a Bundle.
 */
package app.splash

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the billing screen.
 */
data class BillingFragmentArgs(
    val type: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillingFragmentArgs {
            bundle.classLoader = BillingFragmentArgs::class.java.classLoader
            // A missing type key yields false, so the arguments can be built even from an empty
            // bundle.
            val type = if (bundle.containsKey("type")) bundle.getBoolean("type") else false
            return BillingFragmentArgs(type)
        }
    }
}
