/*
 * Value type holding optional trial, cost and period text plus a token.
 */
package app.billing

data class ProductInfo(
    val trial: String?,
    val cost: String?,
    val period: String?,
    val token: String,
)
