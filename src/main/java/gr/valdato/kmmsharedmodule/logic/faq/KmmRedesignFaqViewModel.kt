/*
 * Provides the state and navigation for the FAQ screen. Everything shown is fixed at init from the
 * saved Prefs, and the only action is closing.
 */
package gr.valdato.kmmsharedmodule.logic.faq

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import kotlinx.serialization.Serializable

data class KmmRedesignFaqState(
    val loading: Boolean = false,
    val title: String? = null,
    val faqs: List<KmmFaqModel>? = null
)

sealed class KmmRedesignFaqFlow {
    data object Close : KmmRedesignFaqFlow()
}

/** The redesigned FAQ screen: shows the list and title that the opening screen saved in Prefs. */
class KmmRedesignFaqViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadFaqPrefs(),
) : MviViewModel<PreferencesContract, KmmRedesignFaqState, KmmRedesignFaqFlow>() {

    @Serializable
    data class Prefs(
        var faqList: ArrayList<KmmFaqModel>? = null,
        var title: String? = null
    ) : PreferencesContract {
        override fun clear() {
            // Clearing removes the saved FAQ prefs by saving null.
            ContainerPrefs.saveFaqPrefs(null)
        }
    }

    override fun init() {
        // Prefs of any other type, or none, leave the title and faqs null, so the screen gets an
        // empty state with loading false.
        val saved = prefs as? Prefs
        initState(KmmRedesignFaqState(title = saved?.title, faqs = saved?.faqList))
    }

    fun onCloseClicked() {
        updateFlow(KmmRedesignFaqFlow.Close)
    }
}
