/*
 * One target pin: position, icon, optional title and click payload.
 */
package map.markers

data class TargetLocation(
    val associatedObject: Any? = null,
    val title: String = "",
    val pinIcon: PinIcon,
    val latitude: Double,
    val longitude: Double
)
