/*
 * Builds and updates the state of a coupon history view with four categories (deals for you, box,
 * coupons, contests), and turns user intents into navigation flows and dialogs. Initialisation
 * creates the category list, restores a saved category id from ContainerPrefs, publishes the
 * initial state, then fills only the selected category through CouponsHistoryUtils. The box
 * category first loads its coupon data through BoxRepository on a coroutine, and the update runs
 * in that request's callbacks. Clicks on coupons and footer buttons emit CouponHistoryFlow events,
 * while generating a deals-for-you code goes through KmmExperiencesRepository and either emits a
 * save flow or shows an error dialog. The mutable fields `data`, `selectedCategoryIndex`,
 * `preselectedCategoryId` and `categoryToUpdate` are shared by all these paths and must stay
 * consistent with each other.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import resources.AppStrings
import gr.valdato.kmmsharedmodule.base.ErrorHandlerRegistry
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.ResultState
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmGetBoxCouponsRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.experiences.KmmApiDealsForYouGenerateCodeRequest
import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmBoxHistoryConfigurationResponse
import gr.valdato.kmmsharedmodule.db.models.KmmAlertDialogProperties
import gr.valdato.kmmsharedmodule.db.models.enums.KmmExperienceTypeEnum
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.BoxRepository
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.BoxExclusiveConfigurationModel
import gr.valdato.kmmsharedmodule.logic.experiences.KmmExperiencesRepository
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.CategoryIdEnum
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmContestCouponStatusEnum
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponHistoryCategoryModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * View model that implements CouponHistoryIntents; both repositories can be replaced through the
 * constructor, and otherwise default instances are created.
 */
class CouponHistoryViewModel(
    override val prefs: PreferencesContract? =
        null,
    private var boxRepository: BoxRepository = BoxRepository(),
    private var experiencesRepository: KmmExperiencesRepository = KmmExperiencesRepository()
) : MviViewModel<PreferencesContract, CouponHistoryState, CouponHistoryFlow>(), CouponHistoryIntents {

    /**
     * Persisted preferences holding only the category id to reopen; checkForPreselectedCategory
     * reads it through ContainerPrefs.loadCouponHistoryPrefs.
     */
    @Serializable
    data class Prefs(
        var categoryId: String? = null
    ): PreferencesContract {
        /**
         * Clearing saves null in place of the stored prefs, so the next init falls back to the
         * default deals-for-you category.
         */
        override fun clear() {
            ContainerPrefs.saveCouponHistoryPrefs(null)
        }
    }

    // region private variables ---------------------------------
    private var data: ArrayList<KmmCouponHistoryCategoryModel>? = ArrayList()

    /**
     * Position in `data` of the category currently shown; handleCouponClicked and
     * onFooterPrimaryButtonClicked both read from this category.
     */
    private var selectedCategoryIndex = 0

    /**
     * True only when the restored category was BOX; it is passed on in the GoToElbeVio flows.
     */
    private var isFromBox = false
    /**
     * Id of the category whose coupons initiateCouponsLists loads; it starts as deals for you and
     * is replaced by a restored or newly selected id.
     */
    private var preselectedCategoryId: String? = CategoryIdEnum.DEALS_FOR_YOU.categoryId

    /**
     * Lenient parser used for both the box history response and the box exclusive configuration.
     */
    private val json = Json { isLenient = true }

    /**
     * The entry in `data` that the update*State methods replace; indexOf looks it up by equality,
     * so it must be read from the current list.
     */
    private var categoryToUpdate: KmmCouponHistoryCategoryModel? = null

    /**
     * Filled by the box history request and combined with the exclusive configuration when the box
     * category is built.
     */
    private var boxHistoryConfigurationModel: KmmBoxHistoryConfigurationResponse? = null
    private var boxExclusiveConfigurationModel: BoxExclusiveConfigurationModel? = null

    // endregion private variables ---------------------------------

    // region private fun ---------------------------------
    private fun setupViewModel() {
        // The categories must exist before the restore step, which searches `data` for the saved
        // id.
        initiateCategories()

        // Runs before initiateUi so that the first published state already carries the restored
        // index.
        checkForPreselectedCategory()

        initiateUi()
        // Loads only the preselected category; the others stay as bare headers until they are
        // selected.
        initiateCouponsLists()
    }

    private fun initiateUi() {
        updateState {
            it?.copy(
                title = KmmStringUtils.getKmmString(AppStrings.historyTitle()),
                categoryIndexSelected = selectedCategoryIndex,
                data = data
            )
        }
    }

    private fun initiateCategories() {
        data?.add(
            KmmCouponHistoryCategoryModel(
                categoryId = CategoryIdEnum.DEALS_FOR_YOU.categoryId,
                title = KmmStringUtils.getKmmString(AppStrings.dealsForYouTitle()),
                footerPrimaryButtonText = KmmStringUtils.getKmmString(AppStrings.dealsForYouDescription())
            )
        )
        data?.add(
            KmmCouponHistoryCategoryModel(
                categoryId = CategoryIdEnum.BOX.categoryId,
                title = KmmStringUtils.getKmmString(AppStrings.boxTitle()),
                footerPrimaryButtonText = KmmStringUtils.getKmmString(AppStrings.boxDescription())
            )
        )
        data?.add(
            KmmCouponHistoryCategoryModel(
                categoryId = CategoryIdEnum.COUPONS.categoryId,
                title = KmmStringUtils.getKmmString(AppStrings.couponsTitle()),
                footerPrimaryButtonText = KmmStringUtils.getKmmString(AppStrings.couponsDescription()),
            )
        )
        data?.add(
            KmmCouponHistoryCategoryModel(
                categoryId = CategoryIdEnum.CONTESTS.categoryId,
                title = KmmStringUtils.getKmmString(AppStrings.contestsTitle()),
                footerPrimaryButtonText = KmmStringUtils.getKmmString(AppStrings.contestsDescription())
            )
        )
    }

    private fun checkForPreselectedCategory() {
        // Restore the category stored in the preferences, if any
        (ContainerPrefs.loadCouponHistoryPrefs())?.let { couponHistoryPrefs ->
            couponHistoryPrefs.categoryId?.let { preCategoryId ->
                preselectedCategoryId = preCategoryId
                // Example: a stored BOX id matches the second entry added by initiateCategories,
                // so selectedCategoryIndex becomes 1.
                selectedCategoryIndex = data?.indexOf(data?.firstOrNull {
                    it.categoryId == preCategoryId
                }) ?: 0

                isFromBox = preselectedCategoryId == CategoryIdEnum.BOX.categoryId
            }
        }
    }

    private fun initiateCouponsLists() {
        // Looked up again on every load, because onRefreshContent replaces `data` with new
        // category objects.
        categoryToUpdate = data?.firstOrNull { category ->
            category.categoryId == preselectedCategoryId
        }

        // An id that matches no branch loads nothing, and the loading flag stays as the caller set
        // it.
        when (preselectedCategoryId) {
            CategoryIdEnum.DEALS_FOR_YOU.categoryId -> {
                updateDealsForYouState()
            }

            CategoryIdEnum.BOX.categoryId -> {
                // Unlike the other branches, the box state is updated later, from the network
                // callbacks, not synchronously.
                fetchBoxCoupons()
            }

            CategoryIdEnum.COUPONS.categoryId -> {
                updateThirdPartyCouponsState()
            }

            CategoryIdEnum.CONTESTS.categoryId -> {
                updateContestCouponsState()
            }
        }
    }

    /**
     * Copies the coupon's description text; a coupon with no description emits nothing.
     */
    private fun handleCouponCopyClicked(couponClicked: KmmCouponModel) {
        couponClicked.description?.descriptionText?.let { descriptionText ->
            updateFlow(CouponHistoryFlow.CopyCodeToClipboard(descriptionText))
        }
    }

    /**
     * Coupons without an experience model are ignored. An awarded package win takes priority over
     * the type-based target.
     */
    private fun handleCouponRedirectionClicked(couponClicked: KmmCouponModel) {
        couponClicked.experienceModel?.let { experienceModel ->
            val shouldRedirectToPackage = shouldRedirectToPackage(couponClicked)

            if (shouldRedirectToPackage) {
                updateRedirectionFlow(
                    CouponHistoryFlow.GoToPackage(experienceModel.packageId)
                )
            } else {
                // Types not listed here emit no flow.
                when(experienceModel.type) {
                    KmmExperienceTypeEnum.DEAL_FOR_YOU.type -> {
                        checkForDfyVideoRedirection(experienceModel)
                    }

                    KmmExperienceTypeEnum.BOX_EXCLUSIVE.type -> {
                        updateRedirectionFlow(CouponHistoryFlow.GoToElbeVio(isFromBox))
                    }

                    KmmExperienceTypeEnum.THIRD_PARTY_COUPONS.type -> {
                        updateRedirectionFlow(CouponHistoryFlow.GoToThirdPartyCoupon(experienceModel.id))
                    }

                    KmmExperienceTypeEnum.EVENT.type, KmmExperienceTypeEnum.GAME_CONTEST.type -> {
                        updateRedirectionFlow(CouponHistoryFlow.GoToContest(experienceModel.id))
                    }
                }
            }
        }
    }

    /**
     * True only for an accepted contest coupon whose experience has win type "package" and a
     * non-null package id. The inner return exits the function directly, so the `?: false` applies
     * only when there is no experience model.
     */
    private fun shouldRedirectToPackage(couponClicked: KmmCouponModel): Boolean {
        return couponClicked.experienceModel?.let { experience ->
            val isCouponAwarded = (couponClicked.contestCouponStatus == KmmContestCouponStatusEnum.ACCEPTED.status)
            val isFromPackage = (experience.winType == "package")

            return (isFromPackage && isCouponAwarded && (experience.packageId != null))
        } ?: false
    }

    /**
     * Example: videoUrl null and gifUrl non-empty leads to GoToVideo; both null or empty leads to
     * GoToDealForYou.
     */
    private fun checkForDfyVideoRedirection(experience: KmmExperienceModel?) {
        when {
            experience?.videoUrl.isNullOrEmpty() && experience?.gifUrl.isNullOrEmpty() -> {
                updateRedirectionFlow(CouponHistoryFlow.GoToDealForYou(experience?.id))
            }

            else -> {
                updateRedirectionFlow(CouponHistoryFlow.GoToVideo(experience?.id))
            }
        }
    }

    private fun updateRedirectionFlow(flow: CouponHistoryFlow) {
        updateFlow(flow)
    }

    /**
     * Drops all loaded coupon lists and rebuilds the four empty categories in the same order, so
     * existing indexes still point to the same categories.
     */
    private fun refreshDataForState() {
        data = ArrayList()
        initiateCategories()
    }

    private fun handleFooterPrimaryButtonClicked(categoryIndex: Int) {
        // An index outside the list falls back to the deals-for-you id, which opens the code
        // dialog.
        val categoryId = data?.getOrNull(categoryIndex)?.categoryId ?:
        CategoryIdEnum.DEALS_FOR_YOU.categoryId

        when (categoryId) {
            CategoryIdEnum.DEALS_FOR_YOU.categoryId -> {
                createDealCodeDialog()
            }

            CategoryIdEnum.BOX.categoryId -> {
                updateFlow(CouponHistoryFlow.GoToElbeVio(isFromBox))
            }

            CategoryIdEnum.COUPONS.categoryId, CategoryIdEnum.CONTESTS.categoryId -> {
                updateFlow(CouponHistoryFlow.GoToExperiences)
            }
        }
    }

    private fun handleCouponClicked(couponIndex: Int) {
        // Resolves the coupon within the currently selected category; an index out of range on
        // either level does nothing.
        data?.getOrNull(selectedCategoryIndex)?.couponsList?.getOrNull(couponIndex)?.let { couponClicked ->
            when (couponClicked.iconType) {
                KmmCouponIconType.COPY -> {
                    handleCouponCopyClicked(couponClicked)
                }

                KmmCouponIconType.REDIRECTION -> {
                    handleCouponRedirectionClicked(couponClicked)
                }

                else -> Unit
            }
        }
    }

    private fun updateDealsForYouState() {
        // Swaps the stored category for the filled copy at the same position, then publishes the
        // whole list.
        data?.indexOf(categoryToUpdate)?.let { index ->
            data?.set(
                index,
                CouponsHistoryUtils.loadDealsForYouCategory(categoryToUpdate ?: KmmCouponHistoryCategoryModel())
            )
        }
        updateStateAfterSelection()
    }

    /**
     * Called from both box callbacks; on failure it builds the category from whatever
     * configuration values are already held, which may be null.
     */
    private fun updateBoxState() {
        data?.indexOf(categoryToUpdate)?.let { index ->
            data?.set(
                index,
                CouponsHistoryUtils.initHistoryAndActiveCouponsState(
                    categoryToUpdate ?: KmmCouponHistoryCategoryModel(),
                    boxHistoryConfigurationModel,
                    boxExclusiveConfigurationModel
                )
            )
        }
        updateStateAfterSelection()
    }

    private fun updateThirdPartyCouponsState() {
        data?.indexOf(categoryToUpdate)?.let { index ->
            data?.set(
                index,
                CouponsHistoryUtils.loadThirdPartyCouponsCategory(categoryToUpdate ?: KmmCouponHistoryCategoryModel())
            )
        }
        updateStateAfterSelection()
    }

    private fun updateContestCouponsState() {
        data?.indexOf(categoryToUpdate)?.let { index ->
            data?.set(
                index,
                CouponsHistoryUtils.loadContestCouponsCategory(categoryToUpdate ?: KmmCouponHistoryCategoryModel())
            )
        }
        updateStateAfterSelection()
    }

    /**
     * Shared last step of every category load: publishes the list and index and turns loading off.
     */
    private fun updateStateAfterSelection() {
        updateState {
            it?.copy(
                data = data,
                categoryIndexSelected = selectedCategoryIndex,
                loading = false
            )
        }
    }
    // endregion private fun ---------------------------------

    // region Intents ---------------------------------
    override fun init() {
        // Replaces any earlier state with a fresh loading state; the later `it?.copy` updates act
        // only on a non-null state, so this must come first.
        updateState { CouponHistoryState(loading = true) }

        setupViewModel()
    }

    override fun onCategorySelected(categoryIndex: Int) {
        // The index is stored before the id is derived from it, so that the published state and
        // later clicks use the new category.
        selectedCategoryIndex = categoryIndex
        updateState {
            it?.copy(
                loading = true
            )
        }
        // An index outside the list falls back to deals for you.
        preselectedCategoryId = data?.getOrNull(selectedCategoryIndex)?.categoryId ?: CategoryIdEnum.DEALS_FOR_YOU.categoryId
        initiateCouponsLists()
    }

    override fun onCouponClicked(couponIndex: Int) {
        handleCouponClicked(couponIndex)
    }

    override fun onFooterPrimaryButtonClicked(categoryIndex: Int) {
        // Acts on the category held in selectedCategoryIndex.
        handleFooterPrimaryButtonClicked(selectedCategoryIndex)
    }

    override fun onDealWinningsClicked() {
        updateFlow(CouponHistoryFlow.GoToRedemptions)
    }

    /**
     * The confirm dialog is closed and loading shown before the request starts.
     */
    override fun onGenerateCodeClicked() {
        // Show Loading
        updateState {
            it?.copy(
                loading = true,
                codeDialogModel = null
            )
        }

        callGenerateCodeService()
    }

    override fun onDialogDismissed() {
        dismissDialogs()
    }

    /**
     * Loading is set first; the reload then clears it through updateStateAfterSelection.
     */
    override fun onRefreshContent() {
        updateState {
            it?.copy(
                loading = true
            )
        }
        // Must run before initiateCouponsLists so that categoryToUpdate is resolved against the
        // new list.
        refreshDataForState()
        initiateCouponsLists()
    }

    override fun onBackPressed() {
        updateFlow(CouponHistoryFlow.GoBack)
    }

    /**
     * Clears the loading that onGenerateCodeClicked set; the success callback of the code request
     * leaves it on.
     */
    override fun onDealsForYouCodeSaved() {
        updateState {
            it?.copy(
                loading = false
            )
        }
        updateFlow(CouponHistoryFlow.GoToDealsForYouCodeDetails)
    }
    // endregion Intents ---------------------------------

    // region Services ---------------------------------
    private fun callBoxHistoryService() {
        // Calls updateBoxState when a response body is decoded and also on error, so loading ends
        // either way; a success without a body does not update the state.
        boxRepository.getBoxCoupons(
            KmmGetBoxCouponsRequest(),
            { createTutorialResponse ->
                if (createTutorialResponse.jsonResponse != null) {
                    // Throws if the body does not match KmmBoxHistoryConfigurationResponse.
                    boxHistoryConfigurationModel = json.decodeFromString(
                        deserializer = KmmBoxHistoryConfigurationResponse.serializer(),
                        string = createTutorialResponse.jsonResponse
                    )
                    updateBoxState()
                }
            },
            {
                updateBoxState()
            }
        )
    }

    private fun callGenerateCodeService() {
        // On success the code is handed out through a flow and only the dialog is cleared. The
        // expiry date defaults to an empty string when absent, and nothing is emitted if the
        // response has no code.
        experiencesRepository.generateDealsForYouCode(
            KmmApiDealsForYouGenerateCodeRequest(KmmApiRequestData("GENERATECODE")),
            { response ->
                response.dealsForYouCode?.let { dealsForYouCode ->
                    updateFlow(CouponHistoryFlow.SaveNewDealsForYouCode(dealsForYouCode, response.codeExpiryDate ?: ""))
                }
                updateState {
                    it?.copy(
                        codeDialogModel = null
                    )
                }
            },
            { errorResponseResultState ->
                val resultState = ErrorHandlerRegistry.errorHandler?.mapError(errorResponseResultState)

                showErrorDialog(resultState)
            }
        )
    }
    // endregion Services ---------------------------------

    // region Box Services
    private fun fetchBoxCoupons() {
        initBoxExclusiveConfigurationModel()
    }

    private fun initBoxExclusiveConfigurationModel() {
        // Decodes the string returned by the user preferences into the exclusive configuration,
        // only when that string is non-null.
        LogProvider.getUserPreferences()?.getApiBaseUrl()?.let {
            boxExclusiveConfigurationModel = json.decodeFromString(
                BoxExclusiveConfigurationModel.serializer(),
                it
            )
        }
        // Starts the box history request on the Default dispatcher, so its callbacks and the state
        // updates in them may run off the main thread.
        MainScope().launch(Dispatchers.Default) {
            this@CouponHistoryViewModel.callBoxHistoryService()
        }
    }
    // endregion Box Services
    
    // region Dialog Utils-------------------------------------
    private fun createDealCodeDialog() {
        // The message shows the user's email when the preferences provide one, otherwise a
        // fallback string.
        val dialogProps = KmmAlertDialogProperties(
            title = KmmStringUtils.getKmmString(AppStrings.dealCodeDialogTitle()),
            message = LogProvider.getUserPreferences()?.getUserEmail() ?:
            KmmStringUtils.getKmmString(AppStrings.dealCodeDialogFallbackMessage()),
            acceptButtonText = KmmStringUtils.getKmmString(AppStrings.dealCodeDialogPositiveButton()),
            dismissButtonText = KmmStringUtils.getKmmString(AppStrings.dealCodeDialogNegativeButton())
        )

        updateState {
            it?.copy(
                codeDialogModel = dialogProps
            )
        }
    }

    /**
     * Closes both dialog kinds at once, whichever one is showing.
     */
    private fun dismissDialogs() {
        updateState {
            it?.copy(
                codeDialogModel = null,
                errorDialogModel = null
            )
        }
    }

    /**
     * Also clears loading, because the failed code request left it set by onGenerateCodeClicked.
     */
    private fun showErrorDialog(resultState: ResultState?) {
        val errorMessageProps = KmmAlertDialogProperties(
            title = resultState?.title,
            message = resultState?.message,
            dismissButtonText = KmmStringUtils.getKmmString(AppStrings.dealCodeDialogNegativeButton())
        )
        updateState {
            it?.copy(
                loading = false,
                errorDialogModel = errorMessageProps
            )
        }
    }
    // endregion Dialog Utils-------------------------------------
}
