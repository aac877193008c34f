/*
 * Drives the event dashboard. init puts the state into loading and calls syncEventModel, which
 * looks the event up on the main dispatcher. It then either fills the state or emits GoBack. The
 * click intents only emit flow destinations, and two of them are built from whatever model the
 * state holds at that moment.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.xpEvents

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject

/**
 * The experience event dashboard. The event id comes through the saved prefs and the event is read
 * from the stored experiences; an unknown id closes the screen. syncEventModel reads it again (after
 * the stories, which mark stories seen).
 */
class ExperienceEventViewModel(
    override val prefs: PreferencesContract? = null
) : MviViewModel<PreferencesContract, ExperienceEventState, ExperienceEventFlow>(), ExperienceEventIntents {

    /**
     * Resolved lazily through Koin, so the first lookup happens inside the coroutine launched by
     * syncEventModel.
     */
    private val experienceLocalService by inject<ExperienceLocalService>()

    @Serializable
    data class Prefs(
        var id: Int? = null
    ) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveExperienceEventPrefs(null)
        }
    }

    override fun init() {
        initState(ExperienceEventState(loading = true))
        syncEventModel()
    }

    fun syncEventModel() {
        // The id is read from ContainerPrefs on every call, not from the prefs constructor
        // property, so each sync sees the id saved at that moment.
        val id = ContainerPrefs.loadExperienceEventPrefs()?.id
        MainScope().launch(Dispatchers.Main) {
            val event = id?.let { experienceLocalService.getExperienceEventById(it) }
            // A missing saved id and an id with no stored event both end here.
            if (event == null) {
                updateFlow(ExperienceEventFlow.GoBack)
            } else {
                // The copy is applied to the current state, so init's initState must run before
                // the first sync for the event to show.
                updateState { it?.copy(loading = false, xpEventModel = event) }
            }
        }
    }

    override fun onCloseClicked() = updateFlow(ExperienceEventFlow.GoBack)

    override fun onContestClicked(contestId: Int) = updateFlow(ExperienceEventFlow.GoToContest(contestId))

    /**
     * Sends the model held right now; before the first sync finishes it is null.
     */
    override fun onStoriesClicked() = updateFlow(ExperienceEventFlow.GoToDisplayStories(internalState.value?.xpEventModel))

    override fun onFreeDataClicked(freeDataId: String) = updateFlow(ExperienceEventFlow.GoToGeolocation(freeDataId))

    /**
     * The pass is null when no event is loaded yet or the event has no pass.
     */
    override fun onPassClicked() = updateFlow(ExperienceEventFlow.GoToWuPass(internalState.value?.xpEventModel?.pass))
}
