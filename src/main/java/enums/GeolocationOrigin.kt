package enums

/** Which free-data flow a geofence or a delayed deactivation belongs to. */
enum class GeolocationOrigin {
    UNIVERSITY,
    EVENTS
}
