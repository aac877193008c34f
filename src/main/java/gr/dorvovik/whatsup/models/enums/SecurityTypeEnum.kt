package gr.dorvovik.whatsup.models.enums

/**
 * No string value is attached; the constant itself is the selection.
 */
enum class SecurityTypeEnum {
    FINGERPINT, // Selection of security type - Finger print
    SCREENLOCK, // Selection of security type - Screen lock
    NOTHING     // Selection of security type - None
}
