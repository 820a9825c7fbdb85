package billing

/** Marks a holder of billing state. */
interface BillingState
