package gr.dorvovik.callingtunesv2.data.models.enums

/** A contact's calling-tunes status as the backend names it. */
enum class CtSubscriptionStatus(val status: String) {
    ACTIVE("ACTIVE")
}
