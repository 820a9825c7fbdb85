/*
 * Holds one pricing phase: billing period, formatted price and currency code.
 */
package app.billing

class PricingPhase(val billingPeriod: String, val formattedPrice: String, val priceCurrencyCode: String)
