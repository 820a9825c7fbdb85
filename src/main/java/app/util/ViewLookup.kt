/*
 * Exposes views.ViewLookup to app.util code under the same name.
 */
package app.util

typealias ViewLookup = views.ViewLookup
