package gr.dorvovik.whatsup.models

/**
 * An automatic top-up set on a saved card: for which number, how much and when.
 */
class RecurringTopUpInfoModel {
    var asset: String? = null
    var amount: Double = 0.0
    var recurringDate: String? = null
    var recurringThreshold: String? = null
    var recurringToken: String? = null
    var recurringType: String? = null
    var service: String? = null
}
