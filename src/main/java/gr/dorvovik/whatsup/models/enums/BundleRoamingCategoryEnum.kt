package gr.dorvovik.whatsup.models.enums

/**
 * Enumeration used to identify the roaming category of a bundle
 */
enum class BundleRoamingCategoryEnum {
    /**
     * No string value is attached, so only the constant identifies the category.
     */
    UNAVAILABLE, AVAILABLE, SURCHARGE
}
