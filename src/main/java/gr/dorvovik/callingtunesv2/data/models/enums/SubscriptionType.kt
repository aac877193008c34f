package gr.dorvovik.callingtunesv2.data.models.enums

/** The calling-tunes plans, with the number the backend gives each. */
enum class SubscriptionType(val type: Int) {
    NO_SUBSCRIPTION(0), BASIC(1), UNLIMITED(2), BASIC_DISCOUNTED(3), TRY_AND_BUY(4)
}
