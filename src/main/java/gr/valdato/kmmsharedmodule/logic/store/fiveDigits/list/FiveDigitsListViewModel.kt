/*
 * Builds the barring list from codes passed as JSON in the prefs and keeps them in a private list
 * whose items are marked selected in place. After each change, refreshList rebuilds the state from
 * that list: the filtered copies shown, the select-all flags, the footer and the counter. Barring
 * asks for confirmation in a dialog, then sends BAR and shows the success or error result with
 * fixed strings. Closing after success leaves the whole flow.
 */
package gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list

import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.getString
import gr.valdato.kmmsharedmodule.base.getKmmStringFormatted
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmBarRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmBarRequestData
import gr.valdato.kmmsharedmodule.db.models.KmmAlertDialogProperties
import gr.valdato.kmmsharedmodule.logic.EmptyStateProps
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.FiveDigitsRepository
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmFiveDigitsBarStateEnum
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import resources.AppStrings

/**
 * codeList holds copies of the matching codes, so the state's list shares no objects with the
 * private list that is changed in place.
 */
data class FiveDigitsListState(
    val loading: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val codeList: List<KmmShortCodeModel>? = null,
    val isAllSelected: Boolean = false,
    val isAllWithExceptionSelected: Boolean = false,
    val selectAllText: String? = null,
    val selectWithExceptionText: String? = null,
    val emptyStateProps: EmptyStateProps? = null,
    val footerState: KmmFooterState? = null,
    val footerDescription: String? = null,
    val footerButtonText: String? = null,
    val dialogModel: KmmAlertDialogProperties? = null,
    val activationResultModel: KmmActivationResultModel? = null
)

/**
 * GoBack closes the list only; CloseFiveDigitsFlow leaves the whole five-digits flow.
 */
sealed class FiveDigitsListFlow {
    data object GoBack : FiveDigitsListFlow()
    data object CloseFiveDigitsFlow : FiveDigitsListFlow()
}

/**
 * The redesigned list of short codes: the user picks the codes to bar (all, all but charity, or
 * one by one, found by a digits search) and sends them with BAR.
 */
class FiveDigitsListViewModel(
    override val prefs: PreferencesContract? = ContainerPrefs.loadFiveDigitsListPrefs(),
    private val repository: FiveDigitsRepository = FiveDigitsRepository(),
) : MviViewModel<PreferencesContract, FiveDigitsListState, FiveDigitsListFlow>() {

    /** Written by FiveDigitsMainViewModel before it opens the list. */
    @Serializable
    data class Prefs(
        var packageTitle: String? = null,
        var codesList: String? = null,
        var isAllMt: Boolean = false,
        var isSomeMtSomeMo: Boolean = false
    ) : PreferencesContract {
        override fun clear() {
            ContainerPrefs.saveFiveDigitsListPrefs(null)
        }
    }

    /**
     * This list is the source of truth for selection: isSelected is toggled on these items, not on
     * codeList.
     */
    private var codes: List<KmmShortCodeModel> = emptyList()
    /**
     * An empty filter shows every code with a non-null shortCode.
     */
    private var searchText: String = ""

    override fun init() {
        val saved = prefs as? Prefs
        // Missing or unreadable JSON gives an empty list rather than failing init.
        codes = try {
            Json.decodeFromString<List<KmmShortCodeModel>>(saved?.codesList ?: "")
        } catch (e: Exception) {
            emptyList()
        }
        initState(
            FiveDigitsListState(
                title = saved?.packageTitle,
                subtitle = AppStrings.fiveDigitsListSubtitle.getString(),
                selectAllText = AppStrings.fiveDigitsListSelectAll.getString(),
                selectWithExceptionText = AppStrings.fiveDigitsListSelectAllExceptCharity.getString(),
                footerButtonText = AppStrings.fiveDigitsListBarButton.getString()
            )
        )
        // Fills in the list, flags and footer right after the initial state, which holds only
        // texts.
        refreshList()
    }

    private fun refreshList() {
        // This is a substring match, so searching 19 finds both 1190 and 5519.
        val shown = codes.filter { it.shortCode?.contains(searchText) == true }.map { it.copy() }
        // Counts over all codes, not only the shown ones, so the footer includes hidden
        // selections.
        val selected = codes.count { it.isSelected }
        // isAllSelected is false for an empty list. isAllWithExceptionSelected needs at least one
        // non-charity code and exactly the non-charity ones selected. For example, with A and B
        // plus charity C, selecting A and B gives true, and adding C makes it false.
        updateState {
            it?.copy(
                codeList = shown,
                isAllSelected = codes.isNotEmpty() && codes.all { code -> code.isSelected },
                isAllWithExceptionSelected = codes.any { code -> !code.isCharity } &&
                    codes.all { code -> code.isSelected != code.isCharity },
                emptyStateProps = if (shown.isEmpty()) EmptyStateProps(
                    title = AppStrings.fiveDigitsListEmptyTitle.getString(),
                    description = AppStrings.fiveDigitsListEmptyDescription.getString()
                ) else null,
                footerState = if (selected > 0) KmmFooterState.Normal else KmmFooterState.UserNotEligible,
                footerDescription = getKmmStringFormatted(AppStrings.fiveDigitsListSelectedText, selected, codes.size)
            )
        }
    }

    fun onSearchTextChange(text: String) {
        searchText = text
        refreshList()
    }

    /**
     * Toggles every code with that short code, duplicates included.
     */
    fun onSelectItem(shortCode: String) {
        codes.filter { it.shortCode == shortCode }.forEach { it.isSelected = !it.isSelected }
        refreshList()
    }

    /** Selects every code, or clears them all when all are selected already. */
    fun onSelectAllClicked() {
        // Reads the flag that refreshList last computed; with no state yet it selects.
        val select = internalState.value?.isAllSelected != true
        codes.forEach { it.isSelected = select }
        refreshList()
    }

    /** Selects every code but the charity ones, or clears them all when that is the selection. */
    fun onSelectAllWithExceptionClicked() {
        val select = internalState.value?.isAllWithExceptionSelected != true
        // Clearing also deselects charity codes, and selecting turns charity codes off even if
        // they were on.
        codes.forEach { it.isSelected = select && !it.isCharity }
        refreshList()
    }

    /** Asks before barring; nothing selected, nothing to ask. */
    fun onBarClicked() {
        if (codes.none { it.isSelected }) return
        updateState {
            it?.copy(
                dialogModel = KmmAlertDialogProperties(
                    title = AppStrings.fiveDigitsDialogTitle.getString(),
                    message = AppStrings.fiveDigitsListDialogMessage.getString(),
                    acceptButtonText = AppStrings.dialogConfirm.getString(),
                    dismissButtonText = AppStrings.dialogCancel.getString()
                )
            )
        }
    }

    fun onDialogDismiss() {
        updateState { it?.copy(dialogModel = null) }
    }

    fun onDialogConfirmation() {
        // The dialog closes before the request. Both outcomes go through showActivationResult,
        // which ends loading.
        updateState { it?.copy(dialogModel = null, loading = true) }
        repository.barShortCodes(barRequest(), {
            showActivationResult(KmmActivationResultStatesEnum.SUCCESS)
        }, {
            showActivationResult(KmmActivationResultStatesEnum.ERROR)
        })
    }

    /**
     * All codes selected bars every MO and MT code (ALLMOMT). Otherwise the selected codes are
     * barred: on top of all MT ones when the list came from the all-MT choice (ALLMT), alone else.
     */
    private fun barRequest(): KmmBarRequest {
        val isAllMt = (prefs as? Prefs)?.isAllMt == true
        // Selected codes without a short code are left out of the list sent.
        val selected = codes.filter { it.isSelected }.mapNotNull { it.shortCode }
        // Example: 3 codes with 2 selected and isAllMt set give ALLMT plus those 2. Without
        // isAllMt they give just the 2 with an empty state.
        val data = when {
            selected.size == codes.size -> KmmBarRequestData("BAR", emptyList(), emptyList(), KmmFiveDigitsBarStateEnum.ALLMOMT.state)
            isAllMt -> KmmBarRequestData("BAR", emptyList(), selected, KmmFiveDigitsBarStateEnum.ALLMT.state)
            else -> KmmBarRequestData("BAR", emptyList(), selected, "")
        }
        return KmmBarRequest(data)
    }

    /**
     * Every text comes from fixed strings, whatever the reply contained.
     */
    private fun showActivationResult(resultState: KmmActivationResultStatesEnum) {
        updateState {
            it?.copy(
                loading = false,
                activationResultModel = KmmActivationResultModel(
                    activationResultState = resultState,
                    generalStatusTitle = AppStrings.activationResultTitle.getString(),
                    generalStatusDesc = AppStrings.activationResultDescription.getString(),
                    generalErrorTitle = AppStrings.generalErrorTitle.getString(),
                    generalErrorDesc = AppStrings.generalErrorDescription.getString(),
                    successButtonText = AppStrings.activationResultSuccessButton.getString(),
                    errorButtonText = AppStrings.activationResultErrorButton.getString()
                )
            )
        }
    }

    /**
     * Leaves only the list, whatever the result.
     */
    fun closeAction() {
        updateFlow(FiveDigitsListFlow.GoBack)
    }

    /** After a successful bar the whole five-digits flow closes; after an error only the list. */
    fun closeFlowAction() {
        val success = internalState.value?.activationResultModel?.activationResultState ==
            KmmActivationResultStatesEnum.SUCCESS
        updateFlow(if (success) FiveDigitsListFlow.CloseFiveDigitsFlow else FiveDigitsListFlow.GoBack)
    }
}
