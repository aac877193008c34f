package gr.dorvovik.whatsup.models

import gr.dorvovik.whatsup.models.enums.PaymentCardTypeEnum

/**
 * A payment card the user saved, with the automatic top-ups set on it.
 */
class CardListModel {
    var pan: String? = null
    var brand: String? = null
    val brandType: PaymentCardTypeEnum
        get() = PaymentCardTypeEnum.fromBrand(brand)
    var datacashReference: String? = null
    var recurringTopUps: ArrayList<RecurringTopUpInfoModel>? = null
}
