package gr.valdato.kmmsharedmodule.logic.experiences.main

import app.analytics.EventParam
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.db.models.KmmTeaserModel
import gr.valdato.kmmsharedmodule.db.models.KmmTeaserSectionTypeEnum
import gr.valdato.kmmsharedmodule.db.models.enums.KmmExperienceTypeEnum
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceGroupModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.experiences.helpers.ExperiencesFilteringUtils
import io.realm.kotlin.ext.copyFromRealm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.core.component.inject
import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract

class ExperiencesMainViewModel(override val prefs: PreferencesContract? = null) :
    MviViewModel<PreferencesContract, ExperiencesMainState, ExperiencesMainFlow>(), ExperiencesMainIntents {

    // Initial variables
    private var selectedCategoryIndex: Int = 0
    /**
     * This stays null until the first load finishes, or when the database has no teaser for the
     * experiences section.
     */
    private var teaser: KmmTeaserModel? = null
    /**
     * This list is replaced on every load, while selectedCategoryIndex survives init and reloads.
     * All reads go through getOrNull, so a stale index yields null rather than an exception.
     */
    private var filteredCategories: ArrayList<KmmExperienceGroupModel>? = ArrayList()
    private val experienceLocalService by inject<ExperienceLocalService>()
    private val storeLocalService by inject<StoreLocalService>()
    private val configRepo by inject<ConfigurationRepository>()


    @Serializable
    data class Prefs(
        // Specify category id to open from preselection
        var preselectedTabCategoryId: String? = null
    ) : PreferencesContract {
        override fun clear() {
            // Clearing saves null, which removes any pending preselected category.
            ContainerPrefs.saveExperiencesMainPrefs(null)
        }
    }


    //======================================================================================================================================================
    //  LIFECYCLE MANAGERS
    //======================================================================================================================================================
    /**
     * Resets the state and loads the experiences data.
     */
    override fun init() {
        // Reflect the initial loading state to UI
        updateState { ExperiencesMainState() }

        // Retrieves the experiences data and reflect to UI
        getExperiencesData()
    }

    override fun onDestroy() {}


    //======================================================================================================================================================
    //  UI EVENTS
    //======================================================================================================================================================
    override fun onBackPressed() {
        updateFlow(ExperiencesMainFlow.GoBack)
    }

    override fun onRefreshContent() {
        // UPDATE STATE --> SHOW REFRESHING FEED LOADING
        updateState { it?.copy(isRefreshing = true) }
        // On success the data is reloaded from the database, and checkForPreselectedTab clears
        // isRefreshing. On failure the flag is cleared directly.
        MainScope().launch(Dispatchers.Main) {
            // Request experiences from server
            configRepo.getExperiences(
                { getExperiencesData() },
                { updateState { it?.copy(isRefreshing = false) } }
            )
        }
    }

    override fun onCategorySelected(categoryIndex: Int) {
        // Update the stored selection category index
        selectedCategoryIndex = categoryIndex

        val categoryIndexString = categoryIndex.toString()
        // The lookup uses the index that was just stored. An out-of-range index logs an empty
        // category id instead of failing.
        val categoryId = filteredCategories?.getOrNull(selectedCategoryIndex)?.id ?: ""
        LogProvider.getAnalytics()?.sendEventWithParams("xp_category_clicked", arrayListOf(
            EventParam("categoryIndex", categoryIndexString),
            EventParam("categoryId", categoryId)
        ))

        // Update UI
        updateState { it?.copy(categoryIndexSelected = this@ExperiencesMainViewModel.selectedCategoryIndex) }
    }

    override fun onExperienceSelected(experienceIndex: Int) {
        // Get selected EXPERIENCE model item
        val selectedExperienceItem = filteredCategories
            ?.getOrNull(selectedCategoryIndex)?.experiences
            ?.getOrNull(experienceIndex)

        // TRIGGER FLOW REDIRECTION FOR SELECTED EXPERIENCE
        setExperienceRedirectionFlow(selectedExperienceItem)
    }

    override fun onEventSelected(eventId: Int) {
        // eventId serves both as a position in xpEventsList for analytics and as the id passed to
        // GoToEventDashboard. An out-of-range value logs an empty title but still redirects.
        val eventModelItem = filteredCategories
            ?.getOrNull(selectedCategoryIndex)?.xpEventsList
            ?.getOrNull(eventId)

        LogProvider.getAnalytics()?.sendEventWithParams("xp_event_clicked", arrayListOf(
            EventParam("xpEventId", eventId.toString()),
            EventParam("xpEventTitle", eventModelItem?.title ?: ""),
            EventParam("origin", "xpMainList")
        ))

        // TRIGGER FLOW REDIRECTION FOR SELECTED EVENT
        updateFlow(ExperiencesMainFlow.GoToEventDashboard(eventId))
    }

    override fun onTeaserDismissed(teaserId: String) {
        // The teaser is read again after the dismiss flag is stored, so the UI shows whatever the
        // database now returns for this section.
        MainScope().launch(Dispatchers.Main) {
            // Call service method to update teaser from core-db
            storeLocalService.updateTeaserDismissParameter(teaserId)

            // Reload teaser
            teaser = storeLocalService.getTeaserModelForType(KmmTeaserSectionTypeEnum.EXPERIENCES.type)

            // Send new data to UI
            updateState { it?.copy(teaser = this@ExperiencesMainViewModel.teaser) }
        }
    }

    override fun onCouponsHistoryClicked() {
        updateFlow(ExperiencesMainFlow.GoToCouponsHistory)
    }


    //======================================================================================================================================================
    //  HELPERS
    //======================================================================================================================================================
    private fun setExperienceRedirectionFlow(experience: KmmExperienceModel?) {
        // Log experience details
        val parameters = arrayListOf(
            EventParam("xpId", experience?.id?.toString() ?: ""),
            EventParam("xpTitle", experience?.title ?: "")
        )
        LogProvider.getAnalytics()?.sendEventWithParams("xp_tile_clicked", parameters)

        // A null experience, or any other type, produces no flow. The tile click above is still
        // logged in that case.
        when (experience?.type) {
            //IF EXPERIENCE IS DEAL --> REDIRECT TO DEAL OR VIDEO
            KmmExperienceTypeEnum.DEAL_FOR_YOU.type -> checkForDealRedirection(experience)
            //IF EXPERIENCE IS EXCLUSIVE OFFER
            KmmExperienceTypeEnum.BOX_EXCLUSIVE.type -> updateRedirectionFlow(ExperiencesMainFlow.GoToElbeVio)
            //IF EXPERIENCE IS THIRD PARTY COUPONS
            KmmExperienceTypeEnum.THIRD_PARTY_COUPONS.type -> updateRedirectionFlow(ExperiencesMainFlow.GoToThirdPartyCoupon(experience.id))
            //IF EXPERIENCE IS EVENT OR GAME CONTEST
            KmmExperienceTypeEnum.EVENT.type, KmmExperienceTypeEnum.GAME_CONTEST.type -> updateRedirectionFlow(ExperiencesMainFlow.GoToContest(experience.id))
        }
    }

    /**
     * Every experience redirection passes through here on its way to updateFlow.
     */
    private fun updateRedirectionFlow(flow: ExperiencesMainFlow) {
        updateFlow(flow)
    }

    private fun checkForDealRedirection(experience: KmmExperienceModel?) {
        // UPDATE FLOW --> REDIRECT USER TO DEAL OR VIDEO
        if (experience?.videoUrl.isNullOrEmpty() && experience?.gifUrl.isNullOrEmpty()) {
            updateRedirectionFlow(ExperiencesMainFlow.GoToDealForYou(experience?.id))

        } else {
            updateRedirectionFlow(ExperiencesMainFlow.GoToVideo(experience?.id))
        }
    }

    private fun checkForPreselectedTab() {
        // The stored id is cleared once it has been read, even when no category matches it. A
        // preselection therefore applies to one load only.
        val preselectedId = ContainerPrefs.loadExperiencesMainPrefs()?.preselectedTabCategoryId

        // Check if there is a preselected tab id
        if (!preselectedId.isNullOrEmpty()) {
            // Find the index of the category
            val indexOfPreselectedCategory = filteredCategories?.indexOf(filteredCategories?.firstOrNull { it.id == preselectedId }) ?: 0

            // Load the index of the preselected category tab
            if (indexOfPreselectedCategory >= 0) {
                // indexOf returns -1 when no category has the stored id, and this guard then keeps
                // the previous selection. When filteredCategories is null, the fallback is tab 0.
                selectedCategoryIndex = indexOfPreselectedCategory
            }
            // Clear the stored preference tab id --> !IMPORTANT
            ContainerPrefs.saveExperiencesMainPrefs(null)
        }

        // SEND DATA TO UI
        updateState {
            // Every load ends here, so this update also hides the refresh indicator that
            // onRefreshContent turned on.
            it?.copy(
                categoriesList = this@ExperiencesMainViewModel.filteredCategories,
                categoryIndexSelected = this@ExperiencesMainViewModel.selectedCategoryIndex,
                teaser = this@ExperiencesMainViewModel.teaser,
                isRefreshing = false
            )
        }
    }

    /**
     * The database read, the filtering, the teaser read and the state update run in this order on
     * the main dispatcher. The preselection check must therefore see the new categories.
     */
    internal fun getExperiencesData() {
        MainScope().launch(Dispatchers.Main) {
            // Retrieve experiences from database, detached from realm, filtered for user properties
            val experiences = experienceLocalService.getExperiences()
            filteredCategories = ExperiencesFilteringUtils.filterExperienceGroupsForUserProperties(
                experienceModel = experiences?.let {
                    // copyFromRealm detaches the results from Realm. If it throws, the managed
                    // objects are used as they are, and only the message is printed.
                    try {
                        it.copyFromRealm()
                    } catch (e: Exception) {
                        println(e.message ?: "")
                        it
                    }
                }
            )

            // Retrieve TEASER data
            teaser = storeLocalService.getTeaserModelForType(KmmTeaserSectionTypeEnum.EXPERIENCES.type)

            // Check for preselected tab from prefs
            checkForPreselectedTab()
        }
    }

    /**
     * This also consumes any preselected category id that has been stored since the last load.
     */
    override fun updateExperiencesExternally() {
        // Reload experiences data and apply the preselected tab from prefs
        getExperiencesData()
    }

    override fun checkForPreselectedCategory() {
        // Check for preselected category tab and update the selected category index
        checkForPreselectedTab()
    }
}
