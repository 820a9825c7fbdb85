/*
 * Decides what happens when play is tapped on the details screen. For a locked item, the consent
 * dialog leads to the free-subscription path. When login is off, the dialog leads to the install
 * check. Otherwise the BooleanCallback runs at once if the consent check already returns YES or no
 * consent is needed, and it is handed to a consent request when consent is needed.
 */
package app.splash

import app.billing.AdsRegistry
import app.billing.CheckState
import android.view.View
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.fragment.DetailsFragment
import common.FeatureFlags
import consent.ConsentCallback
import dialogs.ConsentDialogs

class DetailsPlayClickListener(
    private val unlocked: Boolean,
    private val fragment: DetailsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!unlocked) {
            ConsentDialogs.show(
                fragment.requireActivity(),
                DetailsBooleanAction(
                    fragment, 1
                )
            )
            return
        }
        val useToken = FeatureFlags.loginEnabled
        if (!useToken) {
            ConsentDialogs.show(
                fragment.requireActivity(),
                DetailsBooleanAction(
                    fragment, 0
                )
            )
            return
        }
        // One flag object is given to both the callback and the provider, so both read and write
        // the same value.
        val refUseToken = kotlin.jvm.internal.Ref.BooleanRef()
        val activity = fragment.requireActivity()
        val callback = BooleanCallback(0, refUseToken, fragment)
        val refOk = FragmentLazyProvider(refUseToken, 1)
        val state = AdsRegistry.consent.check()
        if (state === CheckState.YES) {
            callback
                .invoke(false)
            return
        }
        // Asks for consent first when the application requires it
        val consent = RobloxApplication.consentManager
        if (consent?.needsConsent() == true) {
            val needConsent = ConsentCallback(
                callback, refOk, 2
            )
            val manager = RobloxApplication.consentManager
            manager?.requestConsent(activity, needConsent)
        } else {
            callback
                .invoke(false)
        }
    }
}
