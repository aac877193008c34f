package gr.dorvovik.callingtunesv2

/** The layouts of the calling-tunes buttons. */
object LayoutResources {
    val BASIC_BUTTON_LAYOUT = R.layout.ct_basic_button
    val SECONDARY_BUTTON_LAYOUT = R.layout.ct_secondary_button
}
