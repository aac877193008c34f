/*
 * Lists the destinations the experiences list can emit. GoToContest, GoToDealForYou,
 * GoToEventDashboard, GoToThirdPartyCoupon and GoToVideo carry a nullable id, so a receiver must
 * handle a missing id. GoBack, GoToElbeVio and GoToCouponsHistory carry nothing.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.main

/** Where the experiences list sends the user. */
sealed class ExperiencesMainFlow {
    data object GoBack : ExperiencesMainFlow()
    data object GoToElbeVio : ExperiencesMainFlow()
    data object GoToCouponsHistory : ExperiencesMainFlow()
    data class GoToContest(val experienceId: Int?) : ExperiencesMainFlow()
    data class GoToDealForYou(val experienceId: Int?) : ExperiencesMainFlow()
    data class GoToEventDashboard(val eventDashBoardId: Int?) : ExperiencesMainFlow()
    data class GoToThirdPartyCoupon(val experienceId: Int?) : ExperiencesMainFlow()
    data class GoToVideo(val experienceId: Int?) : ExperiencesMainFlow()
}
