package gr.valdato.kmmsharedmodule.logic.experiences.xpEvents

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.EventPassModel
import gr.valdato.kmmsharedmodule.db.models.experiences.xpEvents.ExperienceEventModel
import kotlinx.serialization.Serializable

data class ExperienceEventState(
    val eventId: Int? = null,
    val isFromNotification: Boolean = false
)

sealed class ExperienceEventFlow {
    data object GoBack : ExperienceEventFlow()
    data class GoToContest(val contestId: String?) : ExperienceEventFlow()
    data class GoToDisplayStories(val xpEventModel: ExperienceEventModel?) : ExperienceEventFlow()
    data class GoToGeolocation(val freeDataId: String?) : ExperienceEventFlow()
    data class GoToWuPass(val passModel: EventPassModel?) : ExperienceEventFlow()
}

/** An experience event's dashboard; the event to show is the one saved in Prefs. */
class ExperienceEventViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadExperienceEventPrefs(),
) : MviViewModel<PreferencesContract, ExperienceEventState, ExperienceEventFlow>() {

    @Serializable
    data class Prefs(
        var eventId: Int? = null,
        var isFromNotification: Boolean = false
    ) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveExperienceEventPrefs(null)
        }
    }

    override fun init() {
        syncEventModel()
    }

    /** Reads the event saved in Prefs again, e.g. after the stories screen returns. */
    fun syncEventModel() {
        val saved = prefs as? Prefs
        initState(ExperienceEventState(saved?.eventId, saved?.isFromNotification == true))
    }
}
