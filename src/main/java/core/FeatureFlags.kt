/*
 * Gives core code app.util.FeatureFlags under the same name.
 */
package core

typealias FeatureFlags = app.util.FeatureFlags
