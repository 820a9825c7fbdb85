// Stand-in for Play Billing's BillingFlowParams.
package params

class BillingParams {
    var valid = false
    var updateParams: Any? = null
    var skuDetailsList: List<Any?> = emptyList()
    var productDetailsParamsList: List<Any?> = emptyList()
}
