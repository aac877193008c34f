/*
 * Hosts the experiences main screen in a fragment that owns its ExperiencesMainViewModel and
 * forwards screen callbacks to it. After the view is created, the fragment builds the view model
 * and watches two streams from it. Each non-null state is rendered into the binding's Compose view
 * as an ExperiencesMainScreen, and each flow event becomes navigation. Some events start an
 * activity directly, and events that carry an id go through ExperienceRedirectionHelper. The
 * binding exists only between onCreateView and onDestroyView, so rendering does nothing outside
 * that window. Host code can call onFragmentVisible and refreshExperiences to push extra work to
 * the view model.
 */
package experiences.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentExperiencesMainBinding
import app.bundles.ExperienceRedirectionHelper
import app.bundles.ExperienceRedirectionHelperProps
import app.prefs.ContainerPrefs
import gr.dorvovik.whatsup.activities.WhatsUpBaseActivity
import gr.dorvovik.whatsup.box.elbeVio.ui.BoxMainOfferActivity
import gr.dorvovik.whatsup.experiences.couponsHistory.CouponsHistoryRedesignedActivity
import gr.dorvovik.whatsup.fragments.BaseViewModelFragment
import gr.dorvovik.whatsup.models.enums.CouponsMetricsOriginValuesEnum
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.CouponHistoryViewModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainFlow
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainIntents
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainState
import gr.valdato.kmmsharedmodule.logic.experiences.main.ExperiencesMainViewModel

class ExperiencesMainFragment : BaseViewModelFragment<ExperiencesMainViewModel>() {
    companion object {
        fun newInstance() = ExperiencesMainFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView and onDestroy, so every use goes through a
     * safe call.
     */
    private var binding: FragmentExperiencesMainBinding? = null

    /**
     * Every intent forwards to the view model. Before bindViewModel sets it, viewModel is
     * null and the calls are dropped.
     */
    private var intents = object : ExperiencesMainIntents {
        override fun checkForPreselectedCategory() {
            viewModel?.checkForPreselectedCategory()
        }

        override fun onBackPressed() {
            viewModel?.onBackPressed()
        }

        override fun onCategorySelected(categoryIndex: Int) {
            viewModel?.onCategorySelected(categoryIndex = categoryIndex)
        }

        override fun onCouponsHistoryClicked() {
            viewModel?.onCouponsHistoryClicked()
        }

        // Left empty: unlike the other callbacks, this one is not forwarded to the view model.
        override fun onDestroy() {
        }

        override fun onEventSelected(eventId: Int) {
            viewModel?.onEventSelected(eventId = eventId)
        }

        override fun onExperienceSelected(experienceIndex: Int) {
            viewModel?.onExperienceSelected(experienceIndex = experienceIndex)
        }

        override fun onRefreshContent() {
            viewModel?.onRefreshContent()
        }

        override fun onTeaserDismissed(teaserId: String) {
            viewModel?.onTeaserDismissed(teaserId = teaserId)
        }

        override fun updateExperiencesExternally() {
            viewModel?.updateExperiencesExternally()
        }
    }

    /**
     * The five events that carry an id all go through openExperience, and the event dashboard
     * passes its eventDashBoardId. A null id in any of them opens nothing.
     */
    private fun handleFlow(flow: ExperiencesMainFlow) {
        when (flow) {
            // Delegates to the base class's onBackClicked rather than to the activity's back
            // handling.
            ExperiencesMainFlow.GoBack -> {
                onBackClicked()
            }

            ExperiencesMainFlow.GoToElbeVio -> {
                openElbeVio()
            }

            ExperiencesMainFlow.GoToCouponsHistory -> {
                openCouponsHistory()
            }

            is ExperiencesMainFlow.GoToContest -> {
                openExperience(flow.experienceId)
            }

            is ExperiencesMainFlow.GoToDealForYou -> {
                openExperience(flow.experienceId)
            }

            is ExperiencesMainFlow.GoToEventDashboard -> {
                openExperience(flow.eventDashBoardId)
            }

            is ExperiencesMainFlow.GoToThirdPartyCoupon -> {
                openExperience(flow.experienceId)
            }

            is ExperiencesMainFlow.GoToVideo -> {
                openExperience(flow.experienceId)
            }
        }
    }

    /**
     * Each state replaces the whole Compose content with a new screen. If the view is gone the
     * binding is null and nothing happens, and the screen is composed only while the fragment has
     * a context.
     */
    private fun renderState(state: ExperiencesMainState) {
        binding?.composeView?.setContent {
            context?.let {
                ExperiencesMainScreen(state = state, intents)
            }
        }
    }

    /**
     * A null id opens nothing. The fragment must be attached, because requireActivity()
     * throws otherwise.
     */
    private fun openExperience(id: Int?) {
        id?.let {
            ExperienceRedirectionHelper.determineRedirection(
                requireActivity(),
                props = ExperienceRedirectionHelperProps(
                    origin = CouponsMetricsOriginValuesEnum.EXPERIENCES.value
                ),
                experienceId = it
            )
        }
    }

    private fun bindViewModel() {
        // A new view model is built on every onViewCreated, so a view recreated from the back
        // stack gets a fresh one.
        val viewModel = ExperiencesMainViewModel()

        // The collectors are registered before setViewModel, and a null state leaves the current
        // screen as it is.
        setEventCollector(viewModel.viewState.watchScope { state -> state?.let { renderState(it) } })
        setUiCollector(viewModel.flow.watchScope { handleFlow(it) })
        setViewModel(viewModel)
    }

    private fun openElbeVio() {
        // The "packageOpenedFrom" extra with the value "experience" tells the offer activity where
        // it was opened from.
        val elbeVioIntent = Intent(activity, BoxMainOfferActivity::class.java)

        elbeVioIntent.putExtra(
            "packageOpenedFrom",
            "experience"
        )

        launchForResult(elbeVioIntent, null)
    }

    private fun openCouponsHistory() {
        val couponsHistoryIntent = Intent(activity, CouponsHistoryRedesignedActivity::class.java)

        // The deals-for-you category id is written to the shared coupon-history prefs before the
        // launch, so it is already stored when the history activity starts.
        ContainerPrefs.saveCouponHistoryPrefs(
            CouponHistoryViewModel.Prefs(
                categoryId = CategoryIdEnum.DEALS_FOR_YOU.categoryId
            )
        )

        // The origin extra carries the same experiences origin value that openExperience passes to
        // the redirection helper.
        couponsHistoryIntent.putExtra(
            "origin",
            CouponsMetricsOriginValuesEnum.EXPERIENCES.value
        )

        launchForResult(couponsHistoryIntent, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentExperiencesMainBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding was already cleared in onDestroyView when a view existed, so this repeats
        // that step.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding the view model here, after the view and binding exist, means the first emitted
        // state can render.
        bindViewModel()
    }

    /**
     * Meant for host code to call when the fragment is shown. It asks the view model to check for
     * a preselected category and hides the progress indicator only if the host is a
     * WhatsUpBaseActivity.
     */
    fun onFragmentVisible() {
        viewModel?.checkForPreselectedCategory()
        (activity as? WhatsUpBaseActivity)?.setProgressVisible(false)
    }

    /**
     * Routed through intents, so a call made before the view model is set is dropped.
     */
    fun refreshExperiences() {
        intents.updateExperiencesExternally()
    }
}
