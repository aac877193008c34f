package gr.dorvovik.whatsup.services.domainmodels

/**
 * The period types a game limit (GameCheckLimit.type) is counted over.
 */
enum class GameCheckLimitsEnum(val type: String) {
    DAILY("DAILY"),
    WEEKLY("WEEKLY"),
    MONTHLY("MONTHLY"),
    YEARLY("YEARLY")
}
