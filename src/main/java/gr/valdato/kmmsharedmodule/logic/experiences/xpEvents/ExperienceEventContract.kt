/*
 * Defines the contract between the event dashboard's view model and its screen. The screen calls
 * the intents, and the view model answers each one with a flow destination. Contest and
 * geolocation carry the clicked id, while stories and pass carry nullable models taken from the
 * state at click time.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.xpEvents

import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventPassModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel

/** The event the dashboard shows (null while loading). */
data class ExperienceEventState(
    val loading: Boolean = false,
    val xpEventModel: ExperienceEventModel? = null
)

sealed class ExperienceEventFlow {
    data object GoBack : ExperienceEventFlow()
    data class GoToContest(val contestId: Int) : ExperienceEventFlow()
    data class GoToDisplayStories(val xpEventModel: ExperienceEventModel?) : ExperienceEventFlow()
    /**
     * The free data id is a String, unlike the Int contest id, and it is passed through unchanged.
     */
    data class GoToGeolocation(val freeDataId: String) : ExperienceEventFlow()
    data class GoToWuPass(val passModel: EventPassModel?) : ExperienceEventFlow()
}

interface ExperienceEventIntents {
    fun onCloseClicked()
    fun onContestClicked(contestId: Int)
    fun onStoriesClicked()
    fun onFreeDataClicked(freeDataId: String)
    fun onPassClicked()
}
