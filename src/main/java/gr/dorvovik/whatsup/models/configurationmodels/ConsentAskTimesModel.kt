package gr.dorvovik.whatsup.models.configurationmodels

/**
 * How many times the consent request may be shown in the first month and in each later month.
 */
class ConsentAskTimesModel {
    var firstMonthAskTimes: Int = 0
    var monthlyAskTimes: Int = 0
}
