/*
 * Saves FAQs to preferences, then creates the redesigned FAQ view model and collects its view
 * state and its navigation flow. Both watchers are attached before init and the close click, so no
 * emission is missed. idleUntil then waits until both have delivered, since emissions can arrive
 * later.
 */
package help

import app.prefs.ContainerPrefs
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import gr.valdato.kmmsharedmodule.idleUntil
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqFlow
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqState
import gr.valdato.kmmsharedmodule.logic.faq.KmmRedesignFaqViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J46: the redesigned FAQ shows the questions the opening screen saved, and closes. */
@RunWith(RobolectricTestRunner::class)
class FaqViewModelTest {
    @Test
    fun theSavedQuestionsAreShownAndCloseLeaves() {
        val faqs = arrayListOf(KmmFaqModel("How?", "Like this."), KmmFaqModel("Why?", "Because."))
        // Saved before the view model is created and initialised, so init finds the title and
        // questions.
        ContainerPrefs.saveFaqPrefs(KmmRedesignFaqViewModel.Prefs(faqs, "Questions"))

        val viewModel = KmmRedesignFaqViewModel()
        var state: KmmRedesignFaqState? = null
        val flows = ArrayList<KmmRedesignFaqFlow>()
        viewModel.viewState.watchScope { state = it }
        viewModel.flow.watchScope { flows.add(it) }
        viewModel.init()
        viewModel.onCloseClicked()
        idleUntil { state != null && flows.isNotEmpty() }

        assertEquals("Questions", state?.title)
        assertEquals(faqs, state?.faqs)
        // Exactly one Close is expected, because the whole recorded list is compared.
        assertEquals(listOf(KmmRedesignFaqFlow.Close), flows)
    }
}
