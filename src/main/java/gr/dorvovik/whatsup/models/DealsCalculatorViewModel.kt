package gr.dorvovik.whatsup.models

import java.util.Date

/**
 * One row of the savings calculator: a redeemed deal code with the offer it was used on, what it
 * saved and when. formattedDate and isFirstOfTheDay are set once the rows are sorted by date.
 */
class DealsCalculatorViewModel(experience: ExperiencesModel, redemption: DealsForYouCodeRedemptionModel) {
    var offerCode: String? = redemption.code
    var offerDescription: String? = experience.title
    var price: String? = redemption.amount
    var date: Date? = redemption.eventTimeStamp
    var formattedDate: String? = null
    var isFirstOfTheDay: Boolean? = null
}
