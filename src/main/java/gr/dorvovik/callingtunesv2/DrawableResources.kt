/*
 * Maps each use to an Android drawable resource id from the generated R class. The fields hold
 * plain Int ids, so callers still load the drawables themselves.
 */
package gr.dorvovik.callingtunesv2

/** The drawables of the calling-tunes screens, by their use. */
object DrawableResources {
    val BASIC_BUTTON_ENABLED = R.drawable.ct_basic_button_enabled
    val BASIC_BUTTON_DISABLED = R.drawable.ct_basic_button_disabled
    val SECONDARY_BUTTON_ENABLED = R.drawable.ct_secondary_button_enabled
    val SECONDARY_BUTTON_DISABLED = R.drawable.ct_secondary_button_disabled
    val subscribedIcon = R.drawable.ct_subscribed_icon
    val defaultIcon = R.drawable.ct_default_icon
    val giftAcceptedIcon = R.drawable.ct_gift_accepted_icon
}
