/*
 * Mutable holder of one event tile's display data, with every field defaulting to null or zero.
 */
package app.contest

import icons.BundleIcon

data class TileProps(
    var image: BundleIcon? = null,
    var eventName: String? = null,
    var dates: String? = null,
    var expiryDate: Long = 0,
    var eventId: Int = 0,
    var placeHolderImage:String? = null
)
