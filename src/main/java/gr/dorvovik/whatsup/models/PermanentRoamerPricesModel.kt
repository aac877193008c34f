package gr.dorvovik.whatsup.models

/**
 * The prices that apply to permanent roamers.
 */
class PermanentRoamerPricesModel {
    var internetPrice: String? = null
    var voicePrice: String? = null
    var smsPrice: String? = null
}
