/*
 * Handles two kinds of clicks, picked by the action code, and casts the other three constructor
 * arguments to different types in each case. For code 0, owner is a billing fragment, details
 * carry an offer token and product is the key used to look up stored product details in
 * AdsRegistry. When those details are missing, the shared purchase state is set to YES; otherwise
 * purchase parameters are assembled, checked and handed to the registry's client together with the
 * fragment's activity. Any other code treats owner as a counter, details as a card dialog and
 * product as a holder of the card view.
 */
package app.splash

import android.content.ActivityNotFoundException
import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import app.billing.AdsRegistry
import app.billing.CheckState
import app.billing.ProductInfo
import catalog.Product
import com.almevio.astute.R
import com.android.billingclient.api.Messages
import com.almevio.astute.fragment.BillingFragment
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zzco
import config.Rule
import core.ProductParams
import dialogs.CardDialog
import kotlin.jvm.internal.Ref
import params.BillingParams

/**
 * Case 0 launches the purchase flow for the bound product; the other case handles the card dialog's button.
 */
class BillingClickListener(
    private val action: Int,
    private val owner: Any,
    private val details: Any,
    private val product: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Each cast here throws ClassCastException if the listener was built with
                // arguments of other types for this action code.
                val fragment = owner as BillingFragment
                AdsRegistry.productIds
                val activity = fragment.requireActivity()
                val info = details as ProductInfo
                val productKey = product as Product
                val offerToken = info.token
                // A null offer token makes the click do nothing, while an empty one passes this
                // check and is rejected by the isEmpty test below.
                if (offerToken != null) {
                    val productDetails = AdsRegistry.productDetails.get(productKey) as com.android.billingclient.api.j_2?
                    if (productDetails == null) {
                        // Without stored details for this product no purchase flow is launched,
                        // and the shared purchase state is set to YES instead.
                        AdsRegistry.purchaseState.setState(CheckState.YES)
                    } else {
                        // Builds the purchase parameters for the chosen offer and launches the billing flow.
                        val builder = ProductParams(11, false)
                        // TextUtils.isEmpty is true for null or zero-length text, so an empty
                        // token aborts the click with IllegalArgumentException before any
                        // parameters are set.
                        if (TextUtils.isEmpty(offerToken)) {
                            throw IllegalArgumentException("offerToken can not be empty")
                        }
                        builder.offerToken = offerToken
                        builder.productDetails = productDetails
                        // When productDetails.a() is non-null and its c value is non-null, that
                        // value replaces the token taken from info.
                        if (productDetails.a() != null) {
                            val token = productDetails.a().c
                            if (token != null) {
                                builder.offerToken = token
                            }
                        }
                        zzbe.zzc(
                            builder.productDetails as com.android.billingclient.api.j_2?,
                            "ProductDetails is required for constructing ProductDetailsParams."
                        )
                        // This second requirement check runs only when the details' i field is
                        // non-null.
                        if ((builder.productDetails as com.android.billingclient.api.j_2).i != null) {
                            zzbe.zzc(
                                builder.offerToken as String?,
                                "offerToken is required for constructing ProductDetailsParams for subscriptions."
                            )
                        }
                        val list = listOf(com.android.billingclient.api.d_2(builder))
                        val paramsList = ArrayList(list)
                        val empty = paramsList.isEmpty()
                        if (empty) {
                            throw IllegalArgumentException("Details of the products must be provided.")
                        }
                        paramsList.forEach(com.android.billingclient.api.B_2())
                        val billingParams = BillingParams()
                        billingParams.valid =
                            !empty && !(paramsList[0] as com.android.billingclient.api.d_2).a.d().isEmpty()
                        val hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
                        val noExternalId = TextUtils.isEmpty(null)
                        if (hasOldPurchase && !noExternalId) {
                            throw IllegalArgumentException(
                                "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                            )
                        }
                        billingParams.updateParams = Rule(26)
                        billingParams.skuDetailsList = ArrayList<Any?>()
                        billingParams.productDetailsParamsList = zzco.zzk(paramsList)
                        val client = AdsRegistry.client
                        // With no client in the registry the click ends quietly after all the
                        // checks, and nothing is retried.
                        if (client != null) {
                            client.d(activity, billingParams)
                        }
                    }
                }
            }
            else -> {
                val counter = owner as Ref.IntRef
                val dialog = details as CardDialog
                val root = (product as com.velvovik.adapters.exchange.rendering.mraid.methods.b_2).c as CardView
                try {
                    // performAction runs only once the counter exceeds 3, so it takes at least 4;
                    // lower counts get only the thanks message, the saved flag and the dismissal.
                    if (counter.element > 3) {
                        dialog.performAction(dialog.requireActivity(), root)
                    }
                    Messages.show(R.string.rate_thanks, root, dialog.resources, dialog.layoutInflater)
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the flag is visible immediately.
                    val editor = dialog.viewModelLazy.value.preferences.edit()
                    editor.putBoolean("DISMISS_TAG", true)
                    editor.apply()
                    dialog.dismiss()
                } catch (e: ActivityNotFoundException) {
                    // If performAction throws ActivityNotFoundException, the thanks message, the
                    // flag and the dismissal are all skipped, so the dialog stays open and shows
                    // the no-app message.
                    Messages.show(R.string.no_app_to_open, root, dialog.resources, dialog.layoutInflater)
                }
            }
        }
    }
}
