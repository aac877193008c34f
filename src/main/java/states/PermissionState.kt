package states

/** The first step still missing before free data by location can work; NOTHING when none is. */
enum class PermissionState {
    CONSENT,
    LOCATION,
    FULL_LOCATION,
    GPS,
    NOTHING
}
