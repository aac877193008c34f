package gr.valdato.kmmsharedmodule.logic.didYouKnow.helpers

import gr.valdato.kmmsharedmodule.communication.domainResponses.DidYouKnowFeatureModel

object DidYouKnowFilteringHelper {
    /**
     * Keeps the features available now: a start or end date of 0 leaves that side open.
     */
    fun filterFeatureModelListAvailability(
        features: List<DidYouKnowFeatureModel>,
        now: Long = System.currentTimeMillis()
    ): List<DidYouKnowFeatureModel> =
        features.filter { (it.startDate == 0L || it.startDate <= now) && (it.endDate == 0L || now <= it.endDate) }
}
