/*
 * Gives common code the feature flags and favourite action names.
 */
package common

typealias FeatureFlags = app.util.FeatureFlags
typealias FavoriteAction = config.FavoriteAction
