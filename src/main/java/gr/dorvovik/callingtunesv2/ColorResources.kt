package gr.dorvovik.callingtunesv2

/** The colours of the calling-tunes screens, by their use. */
object ColorResources {
    val BASIC_BUTTON_ENABLED_TEXT = R.color.ct_basic_button_enabled_text
    val BASIC_BUTTON_DISABLED_TEXT = R.color.ct_basic_button_disabled_text
    val SECONDARY_BUTTON_ENABLED_TEXT = R.color.ct_secondary_button_enabled_text
    val SECONDARY_BUTTON_DISABLED_TEXT = R.color.ct_secondary_button_disabled_text
    val placeholder = R.color.ct_placeholder
}
