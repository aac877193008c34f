package states

/**
 * Where the user stands with the free-data offer: off, on (its bundle consumed or not), or ready
 * but outside every zone.
 */
enum class GeolocationEventState {
    ACTIVE,
    ACTIVE_CONSUMED,
    ACTIVE_NOT_CONSUMED,
    NOT_ACTIVE,
    NOT_IN_LOCATION
}
