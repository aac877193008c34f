package gr.dorvovik.whatsup.models

/**
 * A place and the radius (metres) around it.
 */
class UserLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var radius: Double = 0.0
) {
    constructor(latitude: Double, longitude: Double, radius: Int) : this(latitude, longitude, radius.toDouble())
}
