/*
 * Lets the imagerequest package use app.image.ImageRequestBuilder under its own short name.
 */
package imagerequest

typealias ImageRequestBuilder = app.image.ImageRequestBuilder
