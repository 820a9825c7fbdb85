/*
 * Lets app.ads code use ads.AdsHelper, whose calls all report no ad shown.
 */
package app.ads

typealias AdsHelper = ads.AdsHelper
