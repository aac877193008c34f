package gr.dorvovik.whatsup.models

/**
 * One top-up amount of the configuration: the rate plan it is offered to and its gift text.
 */
class TopUpAmountModel {
    var ratePlan: String? = null
    var amount: Int = 0
    var gift: String? = null
}
