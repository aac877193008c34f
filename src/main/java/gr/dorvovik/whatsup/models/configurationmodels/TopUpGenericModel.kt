package gr.dorvovik.whatsup.models.configurationmodels

import gr.dorvovik.whatsup.models.TopUpAmountModel

/**
 * The top-up amounts offered, for one-off and for automatic (periodic) top-ups.
 */
class TopUpGenericModel {
    var regular: TopUpOptionsModel? = null
    var autoPeriodic: TopUpOptionsModel? = null
}

/** The amounts of one kind of top-up and, for periodic ones, the days of the month it may run on. */
class TopUpOptionsModel {
    var topUpAmounts: ArrayList<TopUpAmountModel> = ArrayList()
    var recurringDates: ArrayList<String> = ArrayList()
}
