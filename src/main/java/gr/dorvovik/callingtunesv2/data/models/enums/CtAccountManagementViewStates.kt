package gr.dorvovik.callingtunesv2.data.models.enums

/** What the account screen shows, by plan and its state. */
enum class CtAccountManagementViewStates {
    NO_PLAN, BASIC, BASIC_GRACE, BASIC_SILENT_GRACE, UNLIMITED, UNLIMITED_GRACE, UNLIMITED_SILENT_GRACE, CANCELLED,
    FINISHED_UPGRADE, UPGRADE_BY_SHUFFLE_OR_BANNER, FINISHED_UPGRADE_BY_SHUFFLE_OR_BANNER
}
