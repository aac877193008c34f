package gr.valdato.kmmsharedmodule.logic.stories

import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.db.models.stories.StoryModel

/** The event's stories, the one on screen, the sound, and whether the screen was opened from home. */
data class KmmStoriesState(
    val stories: List<StoryModel>? = null,
    val storyToViewIndex: Int = 0,
    val isMuted: Boolean = false,
    val isFromHome: Boolean = false
)

sealed class KmmStoriesFlow {
    data object GoBack : KmmStoriesFlow()
    data class GoToEventDashboard(val id: Int?) : KmmStoriesFlow()
    data class ShowError(val error: KmmErrorWrapperModel) : KmmStoriesFlow()
}

interface KmmStoriesIntents {
    fun nextStoryClicked()
    fun previousStoryClicked()
    fun soundClicked()
    fun closeClicked()
    fun actionButtonClicked()
}
