// Stand-in for Play Billing's SubscriptionUpdateParams (kind 26: none).
package config

class Rule(kind: Int)
