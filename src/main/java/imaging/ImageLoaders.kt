/*
 * Lets the imaging package use app.image.ImageLoaders under the same short name.
 */
package imaging

typealias ImageLoaders = app.image.ImageLoaders
