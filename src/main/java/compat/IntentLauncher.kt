/*
 * Names androidx ContextCompat IntentLauncher for callers in compat.
 */
package compat

typealias IntentLauncher = androidx.core.content.ContextCompat
