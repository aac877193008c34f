package gr.dorvovik.callingtunesv2.data.models.enums

/** What the track details screen offers, by plan, grace, gift and library state. */
enum class TrackDetailsViewState {
    NO_PLAN, BASIC, UNLIMITED, BASIC_OR_UNLIMITED_ACTIVATED, IN_GRACE, IN_SILENT_GRACE, GIFT_IN_GRACE, GIFT_IN_GRACE_BASIC,
    GIFT_IN_SILENT_GRACE, GIFT_RECEIVED_BASIC, GIFT_RECEIVED_UNLIMITED, GIFT_RECEIVED_NO_PLAN, GIFT_ACCEPTED_NO_PLAN,
    GIFT_ACCEPTED_UNLIMITED
}
