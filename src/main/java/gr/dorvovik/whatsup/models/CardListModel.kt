package gr.dorvovik.whatsup.models

/**
 * A payment card the user saved, with the automatic top-ups set on it.
 */
class CardListModel {
    var pan: String? = null
    var brand: String? = null
    var brandType: String? = null
    var datacashReference: String? = null
    var recurringTopUps: ArrayList<RecurringTopUpInfoModel>? = null
}
