/*
 * Lets code call ViewLookup's child-view lookups under the name ViewFinder as well.
 */
package views

typealias ViewFinder = ViewLookup
