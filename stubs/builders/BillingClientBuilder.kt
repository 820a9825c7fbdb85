// Stand-in for Play Billing's BillingClient.Builder under the name the app's build gave it.
package builders

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.l_2

class BillingClientBuilder(context: Context) {
    var config: Any? = null
    var listener: l_2? = null

    fun build() = BillingClient(listener)
}
