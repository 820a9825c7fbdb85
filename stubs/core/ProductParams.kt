// Stand-in for Play Billing's ProductDetailsParams.Builder.
package core

class ProductParams(kind: Int, flag: Boolean) {
    var offerToken: String? = null
    var productDetails: Any? = null
}
