/*
 * Shows an experience event's stories one at a time and records each shown story as seen. init
 * reads the event and its origin from the saved stories prefs, not from the constructor's prefs.
 * With no stories it emits GoBack and never sets a state, so the later intents do nothing.
 * Otherwise it starts on the first unseen story and marks it. Next moves forward and marks the new
 * story, or emits GoBack past the last one; Previous stops at the first story and marks nothing.
 */
package gr.valdato.kmmsharedmodule.logic.stories

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

/**
 * The stories of an experience event, one after the other. The event comes through the saved
 * prefs; each story shown is stored as seen. The screen starts on the first unseen story, closes
 * after the last one, and from home (origin) offers the way to the event's dashboard.
 */
class KmmStoriesViewModel(
    override val prefs: PreferencesContract? = null
) : MviViewModel<PreferencesContract, KmmStoriesState, KmmStoriesFlow>(), KmmStoriesIntents {

    private val experienceLocalService by inject<ExperienceLocalService>()

    /**
     * Kept apart from the state so that actionButtonClicked can send the event's id.
     */
    private var xpEvent: ExperienceEventModel? = null

    @Serializable
    data class Prefs(
        var xpEvent: ExperienceEventModel? = null,
        var origin: Boolean = false
    ) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveStoriesPrefs(null)
        }
    }

    override fun init() {
        val saved = ContainerPrefs.loadStoriesPrefs()
        xpEvent = saved?.xpEvent
        val stories = xpEvent?.stories?.toList()
        if (stories.isNullOrEmpty()) {
            updateFlow(KmmStoriesFlow.GoBack)
            return
        }
        // For example, seen flags [true, false, false] start at index 1; when every story is seen,
        // indexOfFirst gives -1, so the screen starts at 0.
        val firstUnseen = stories.indexOfFirst { !it.hasSeenStory }.takeIf { it >= 0 } ?: 0
        initState(KmmStoriesState(stories = stories, storyToViewIndex = firstUnseen, isFromHome = saved?.origin == true))
        markSeen(firstUnseen)
    }

    override fun nextStoryClicked() {
        val state = internalState.value ?: return
        val next = state.storyToViewIndex + 1
        // For example, with 3 stories and index 2, next is 3, so GoBack is emitted and the index
        // stays at 2.
        if (next >= (state.stories?.size ?: 0)) {
            updateFlow(KmmStoriesFlow.GoBack)
        } else {
            updateState { it?.copy(storyToViewIndex = next) }
            markSeen(next)
        }
    }

    override fun previousStoryClicked() {
        // Going back never marks a story, and at index 0 the index stays 0.
        updateState { it?.copy(storyToViewIndex = (it.storyToViewIndex - 1).coerceAtLeast(0)) }
    }

    override fun soundClicked() {
        updateState { it?.copy(isMuted = !it.isMuted) }
    }

    override fun closeClicked() {
        updateFlow(KmmStoriesFlow.GoBack)
    }

    override fun actionButtonClicked() {
        updateFlow(KmmStoriesFlow.GoToEventDashboard(xpEvent?.id))
    }

    private fun markSeen(index: Int) {
        // An index outside the list is ignored; the save runs in its own coroutine, so this
        // returns before it completes.
        val story = internalState.value?.stories?.getOrNull(index) ?: return
        MainScope().launch(Dispatchers.Main) {
            experienceLocalService.saveStoryViewed(story)
        }
    }
}
