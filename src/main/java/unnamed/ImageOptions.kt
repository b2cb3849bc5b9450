/*
 * Two more names for ImageLoadOptions, with no behaviour of their own.
 */
package unnamed

typealias ImageOptions = ImageLoadOptions
typealias ImageRequestOptions = ImageLoadOptions
