/*
 * Holds one subscription offer's token and its pricing phase list.
 */
package app.billing

import wrappers.ListWrapper

class BasePlanOffer(
    basePlanId: String,
    val offerIdToken: String,
    val pricingPhases: ListWrapper,
)
