package gr.valdato.kmmsharedmodule.logic.stories

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import kotlinx.serialization.Serializable

data class KmmStoriesState(
    val xpEvent: ExperienceEventModel? = null,
    val origin: Boolean = false
)

sealed class KmmStoriesFlow {
    data object GoBack : KmmStoriesFlow()
    data class GoToEventDashboard(val id: Int?) : KmmStoriesFlow()
    data class ShowError(val error: KmmErrorWrapperModel) : KmmStoriesFlow()
}

/** The stories of an experience event; the event is the one saved in Prefs. */
class KmmStoriesViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadStoriesPrefs(),
) : MviViewModel<PreferencesContract, KmmStoriesState, KmmStoriesFlow>() {

    /** origin is true when the stories were opened from outside the event's dashboard. */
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
        val saved = prefs as? Prefs
        initState(KmmStoriesState(saved?.xpEvent, saved?.origin == true))
    }

    fun closeClicked() {
        updateFlow(KmmStoriesFlow.GoBack)
    }
}
