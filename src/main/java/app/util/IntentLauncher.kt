/*
 * Gives app.util callers ContextCompat, through compat, as IntentLauncher.
 */
package app.util

typealias IntentLauncher = compat.IntentLauncher
