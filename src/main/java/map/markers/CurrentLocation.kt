/*
 * Holds the user's position and the pin icon drawn for it.
 */
package map.markers

data class CurrentLocation(
    val pinIcon: PinIcon,
    val latitude: Double,
    val longitude: Double
)
