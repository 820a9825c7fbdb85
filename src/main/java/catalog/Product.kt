package catalog

import app.billing.BasePlanOffer

/** A product Play Billing offers, keyed in AdsRegistry.productDetails. */
class Product(val id: String, val offers: List<BasePlanOffer>?, val productId: String, val type: String, val title: String)

typealias SubscriptionProduct = Product
