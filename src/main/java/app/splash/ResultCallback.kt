/*
 * Handles one result value, with kind choosing its use. A CheckState of YES makes the billing
 * fragment navigate or pop, and a false Boolean shows the on_resume ad placement in the flags'
 * activity. For any other kind, the value goes to a static helper whose return becomes this call's
 * result.
 */
package app.splash

import ads.AdsHelper
import app.billing.CheckState
import com.almevio.astute.fragment.BillingFragment
import com.ironsource.ih
import handlers.AdCallback
import ads.AdFlags

/**
 * One-argument callbacks; [kind] selects what the result is used for.
 */
class ResultCallback(
    private val owner: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                val state = result as CheckState?
                val fragment = owner as BillingFragment
                // A null state, or any state other than YES, does nothing.
                if (state == CheckState.YES) {
                    fragment.navigateOrPop()
                }
                return Unit
            }
            1 -> {
                // The cast throws on null, and only false leads to the placement below.
                val completed = result as Boolean
                val flags = owner as AdFlags
                if (!completed) {
                    // activity!! throws if the flags hold no activity when a false result arrives,
                    // while a true result never reads it.
                    val activity = flags.activity!!
                    AdsHelper.showPlacement("on_resume", activity, AdCallback(1))
                }
                return Unit
            }
            else -> return com.ironsource.sdk.controller.v_2.a(
                owner as com.ironsource.sdk.controller.v_2,
                result as ih?
            )
        }
    }
}
