/*
 * Holds a list of billing pricing phases, read back through items.
 */
package wrappers

import app.billing.PricingPhase

class ListWrapper(val items: List<PricingPhase>, mutable: Boolean)
