/*
 * Whether a favourite is added or dropped; feature flags are aliased here too.
 */
package config

enum class FavoriteAction { ADD, DROP }

typealias FeatureFlags = app.util.FeatureFlags
