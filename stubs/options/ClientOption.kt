// Stand-in for Play Billing's PendingPurchasesParams (kind 26: one-time products enabled).
package options

class ClientOption(kind: Int)
