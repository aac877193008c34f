/*
 * Drives a short-code barring screen: it loads a stored package, fetches the short codes and the
 * current bar status, then picks which option and footer the screen shows. `init` sets a loading
 * state and calls `setupViewModel`, which chains `callGetShortCodes` into `callBarStatus` and then
 * `determinePreselection`. The callbacks fill the shared fields `shortCodes`, `whiteList`,
 * `blackList` and `clientBarStatus`, which the user-action handlers read later. Handlers that
 * build a bar request or open the list screen therefore give meaningful results only after the bar
 * status call has succeeded. Every service outcome reaches the screen through
 * `showActivationResult`, which clears loading.
 */
package gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main

import gr.valdato.kmmsharedmodule.base.MviViewModel
import gr.valdato.kmmsharedmodule.base.getString
import gr.valdato.kmmsharedmodule.communication.apiRequests.KmmApiRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmBarRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmBarRequestData
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmGetBarStatusRequest
import gr.valdato.kmmsharedmodule.communication.apiRequests.store.fiveDigits.KmmGetShortCodesRequest
import gr.valdato.kmmsharedmodule.db.models.KmmAlertDialogProperties
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultStatesEnum
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.FiveDigitsRepository
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.list.FiveDigitsListViewModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmFiveDigitsBarStateEnum
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeModel
import gr.valdato.kmmsharedmodule.logic.store.fiveDigits.models.KmmShortCodeTypeEnum
import gr.valdato.kmmsharedmodule.logic.store.helpers.FiveDigitsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.inject
import app.prefs.ContainerPrefs
import app.prefs.PreferencesContract
import resources.AppStrings

/**
 * The screen state is replaced only through `updateState` copies, and navigation is requested only
 * through `updateFlow`, so every UI change in this class goes through those two calls.
 */
class FiveDigitsMainViewModel(
    override val prefs: PreferencesContract? = null,
    private val repository: FiveDigitsRepository = FiveDigitsRepository(),
) :
    MviViewModel<PreferencesContract, FiveDigitsMainState, FiveDigitsMainFlow>(), FiveDigitsMainIntents {

    /**
     * Set to true only by `determinePreselection` and never reset here. `onGoToListButtonClicked`
     * reads it to filter the list and passes it on in the list prefs.
     */
    private var isAllMt: Boolean = false
    private var isSomeMtSomeMo: Boolean = false
    /**
     * Stays null until `callBarStatus` succeeds. While it is null, every `when` over it falls
     * through: `determineBlackList` returns an empty list and the footer builders keep
     * `UserNotEligible`.
     */
    private var clientBarStatus: String? = null

    var packageModel: KmmStorePackageModel? = null

    private val storeLocalService: StoreLocalService by inject()

    /**
     * First replaced by the deduplicated fetch result, then twice more by the `FiveDigitsUtils`
     * results inside `callBarStatus`.
     */
    private var shortCodes: ArrayList<KmmShortCodeModel> = arrayListOf()
    private var whiteList: ArrayList<String> = arrayListOf()
    private var blackList: ArrayList<String> = arrayListOf()

    //region Local Entities
    private val activationResultModel =
        KmmActivationResultModel(
            activationResultState = KmmActivationResultStatesEnum.SUCCESS,
            generalStatusTitle = AppStrings.activationResultTitle.getString(),
            generalStatusDesc = AppStrings.activationResultDescription.getString(),
            generalErrorTitle = AppStrings.generalErrorTitle.getString(),
            generalErrorDesc = AppStrings.generalErrorDescription.getString(),
            generalErrorImg = AppStrings.generalErrorImage.getString(),
            successImg = AppStrings.successImage.getString(),
            successButtonText = AppStrings.activationResultSuccessButton.getString(),
            errorButtonText = AppStrings.activationResultErrorButton.getString()
        )

    /**
     * `setupViewModel` reads this `packageId` through `ContainerPrefs.loadFiveDigitsMainPrefs` to
     * find the package to show.
     */
    @Serializable
    data class Prefs(
        var packageId: String? = null,
    ) : PreferencesContract {

        override fun clear() {
            ContainerPrefs.saveFiveDigitsMainPrefs(null)
        }
    }

    //endregion

    //region Service Calls

    private fun callBarService(isEnable: Boolean) {
        // Loading is switched on before the request, and both callbacks clear it again through
        // `showActivationResult`.
        updateState { it?.copy(loading = true) }
        val request =
            determineBarRequest(isEnable)
        repository
            .barShortCodes(request, {
                showActivationResult(KmmActivationResultStatesEnum.SUCCESS)
            }, {
                showActivationResult(KmmActivationResultStatesEnum.ERROR)
            })
    }

    /**
     * The order matters: the lists are stored and the code list is updated first, then the client
     * status is derived from the response. `updateListForMo` needs that status, and a null status
     * is passed as an empty string.
     */
    private fun callBarStatus() {
        repository
            .getBarStatus(KmmGetBarStatusRequest(KmmApiRequestData("GETBARSTATUS")), { response ->
                whiteList = response.whitelist
                blackList = response.blacklist
                shortCodes =
                    FiveDigitsUtils.updateCodesList(response.whitelist, response.blacklist, shortCodes)

                clientBarStatus =
                    FiveDigitsUtils.getClientBarStatus(response)
                shortCodes =
                    FiveDigitsUtils.updateListForMo(clientBarStatus ?: "",
                        response.whitelist,
                        response.blacklist,
                        shortCodes
                    )
                // Runs only after the lists and the status are stored, because preselection and
                // the footer text depend on `clientBarStatus`.
                determinePreselection()
            }, {
                showActivationResult(KmmActivationResultStatesEnum.ERROR)
            })
    }

    private fun callGetShortCodes() {
        repository.getShortCodes(KmmGetShortCodesRequest(KmmApiRequestData("GETSHORTCODES")), {
            // An empty short-code list is treated like a failed call and shows the error result.
            if (it.shortCodes.isNotEmpty()) {
                //Check for duplicates
                val temp = it.shortCodes
                // Keeps the first model for each `shortCode` value, in the original order. For
                // example, codes A, B, A become A, B. Because the set accepts null, only the first
                // model with a null code is kept.
                val uniqueValuesSet: HashSet<String?> = HashSet()
                val uniqueList: ArrayList<KmmShortCodeModel> = ArrayList()
                for (KmmModel in temp) {
                    if (uniqueValuesSet.add(KmmModel.shortCode)) {
                        uniqueList.add(KmmModel)
                    }
                }
                shortCodes = uniqueList
                // The bar status is requested only after the deduplicated list is stored, since
                // its callback updates that list.
                callBarStatus()
            } else {
                showActivationResult(KmmActivationResultStatesEnum.ERROR)
            }
        }, {
            showActivationResult(KmmActivationResultStatesEnum.ERROR)
        })

    }

    //endregion

    //region Others
    private fun determineBarRequest(isEnable: Boolean): KmmBarRequest {
        // When enabling, the action is the `ALLMT` state string. When disabling, the action is an
        // empty string.
        val action =
            if (isEnable) KmmFiveDigitsBarStateEnum.ALLMT.state else ""
        // The computed blacklist goes in the third argument of `KmmBarRequestData`, and the second
        // argument is always an empty list.
        val ussd = determineBlackList()
        val ussi = arrayListOf<String>()
        val data = KmmBarRequestData("BAR", ussi, ussd, action)
        return KmmBarRequest(data)
    }

    private fun determineBlackList(): ArrayList<String> {
        // Builds the list to send from the current status. For `ALLUNBARRED`, it takes MO codes
        // already in `blackList`. For the three listed states, it returns the `blackList` field
        // itself, the same list object and not a copy. For `ALLMOMT` or `ALLSERIES`, it takes
        // every MO code, or only MO codes missing from `whiteList` when that list is not empty.
        // For example, whitelist [X] and MO codes X and Y give [Y]. Any other status gives an
        // empty list.
        var blacklist = arrayListOf<String>()
        when (clientBarStatus) {

            KmmFiveDigitsBarStateEnum.ALLUNBARRED.state -> {
                if (blackList.isNotEmpty()) {
                    for (number: KmmShortCodeModel in shortCodes.filter { it.type == KmmShortCodeTypeEnum.MOBILEORIGINATED.type && (blackList.contains(
                            it.shortCode))
                    }) {
                        // Null or empty codes are skipped, so the `?: ""` fallback never adds
                        // anything.
                        if (!number.shortCode.isNullOrEmpty()) blacklist.add(number.shortCode
                            ?: "")
                    }
                }
            }

            // The stored blacklist is sent as it is
            KmmFiveDigitsBarStateEnum.ALLMT.state,
            KmmFiveDigitsBarStateEnum.ALLMTSOMEMO.state,
            KmmFiveDigitsBarStateEnum.SOMEMTSOMEMO.state -> blacklist = blackList

            KmmFiveDigitsBarStateEnum.ALLMOMT.state, KmmFiveDigitsBarStateEnum.ALLSERIES.state -> if (whiteList.isEmpty()) {
                for (number: KmmShortCodeModel in shortCodes.filter { it.type == KmmShortCodeTypeEnum.MOBILEORIGINATED.type }) {
                    if (!number.shortCode.isNullOrEmpty()) blacklist.add(number.shortCode
                        ?: "")
                }
            } else {
                for (number: KmmShortCodeModel in shortCodes.filter { it.type == KmmShortCodeTypeEnum.MOBILEORIGINATED.type && !(whiteList.contains(
                        it.shortCode)) }) {
                    if (!number.shortCode.isNullOrEmpty()) blacklist.add(number.shortCode
                        ?: "")
                }
            }
        }
        return blacklist
    }

    private fun determinePreselection() {
        var isList = false
        // Four states mark `isAllMt` and preselect the all-MT option. `SOMEMTSOMEMO` marks
        // `isSomeMtSomeMo` and preselects the list. Any other value, including null, selects
        // neither option.
        val isBarActivation = when (clientBarStatus) {
            KmmFiveDigitsBarStateEnum.ALLMT.state,
            KmmFiveDigitsBarStateEnum.ALLMOMT.state,
            KmmFiveDigitsBarStateEnum.ALLSERIES.state,
            KmmFiveDigitsBarStateEnum.ALLMTSOMEMO.state -> {
                isAllMt = true
                true
            }

            KmmFiveDigitsBarStateEnum.SOMEMTSOMEMO.state -> {
                isSomeMtSomeMo = true
                isList = true
                false
            }
            else -> false
        }
        updateUi(isBarActivation, isList)
    }
    //endregion

    //region IntentsUtils
    private fun setupViewModel() {
        MainScope().launch(Dispatchers.Main) {
            // If no package id is stored, the lookup uses an empty string. A null result sends the
            // user back without fetching any codes.
            packageModel =
                storeLocalService.getStorePackageById(ContainerPrefs.loadFiveDigitsMainPrefs()?.packageId
                    ?: "")
            if (packageModel == null) {
                updateFlow(FiveDigitsMainFlow.GoBack)
            } else {
                updateState { it?.copy(packageModel = packageModel) }
                callGetShortCodes()
            }
        }
    }

    private fun showActivationResult(resultState: KmmActivationResultStatesEnum) {
        updateState {
            it
                ?.copy(
                    loading = false,
                    activationResultModel = activationResultModel.copy(activationResultState = resultState)
                )
        }
    }

    /**
     * Always marks the all-MT option as selected. A status outside the listed cases keeps
     * `UserNotEligible` with null footer texts and `isAllBarred` false. For example, `ALLMT` gives
     * `isAllBarred` true with the all-MT footer text.
     */
    private fun updateBarSelectedUi() {
        var isAllBarred = false
        var footerState: KmmFooterState = KmmFooterState.UserNotEligible
        var footerText: String? = null
        var footerButtonText: String? = null
        when (clientBarStatus) {
            KmmFiveDigitsBarStateEnum.ALLUNBARRED.state, KmmFiveDigitsBarStateEnum.SOMEMTSOMEMO.state -> {
                footerState = KmmFooterState.Normal
                footerButtonText = AppStrings.fiveDigitsFooterButton.getString()
            }
            KmmFiveDigitsBarStateEnum.ALLMT.state -> {
                isAllBarred = true
                footerState = KmmFooterState.Normal
                footerText = AppStrings.fiveDigitsAllMtFooterText.getString()
                footerButtonText = AppStrings.fiveDigitsBarredFooterButton.getString()
            }
            KmmFiveDigitsBarStateEnum.ALLMOMT.state,
            KmmFiveDigitsBarStateEnum.ALLMTSOMEMO.state,
            KmmFiveDigitsBarStateEnum.ALLSERIES.state -> {
                isAllBarred = true
                footerState = KmmFooterState.Normal
                footerText = AppStrings.fiveDigitsBarredFooterText.getString()
                footerButtonText = AppStrings.fiveDigitsBarredFooterButton.getString()
            }
        }
        updateState {
            it
                ?.copy(
                    loading = false,
                    isAllMtSelected = true,
                    isListSelected = false,
                    isAllBarred = isAllBarred,
                    footerState = footerState,
                    footerDescription = footerText,
                    footerButtonText = footerButtonText
                )
        }
    }

    /**
     * Unlike the bar variant, this leaves `isAllBarred` unchanged, so the value set by an earlier
     * all-MT selection stays in the state.
     */
    private fun updateSelectSelectedUi() {
        var footerState: KmmFooterState = KmmFooterState.UserNotEligible
        var footerText: String? = null
        var footerButtonText: String? = null
        when (clientBarStatus) {
            KmmFiveDigitsBarStateEnum.ALLUNBARRED.state, KmmFiveDigitsBarStateEnum.ALLMT.state -> {
                footerState = KmmFooterState.Normal
                footerButtonText = AppStrings.fiveDigitsFooterButton.getString()
            }
            KmmFiveDigitsBarStateEnum.SOMEMTSOMEMO.state -> {
                footerState = KmmFooterState.Normal
                footerText = AppStrings.fiveDigitsSomeMtSomeMoFooterText.getString()
                footerButtonText = AppStrings.fiveDigitsListFooterButton.getString()
            }
            KmmFiveDigitsBarStateEnum.ALLMOMT.state,
            KmmFiveDigitsBarStateEnum.ALLMTSOMEMO.state,
            KmmFiveDigitsBarStateEnum.ALLSERIES.state -> {
                footerState = KmmFooterState.Normal
                footerText = AppStrings.fiveDigitsBarredFooterText.getString()
                footerButtonText = AppStrings.fiveDigitsListFooterButton.getString()
            }
        }
        updateState {
            it
                ?.copy(
                    loading = false,
                    isAllMtSelected = false,
                    isListSelected = true,
                    footerState = footerState,
                    footerDescription = footerText,
                    footerButtonText = footerButtonText
                )
        }
    }

    /**
     * When both flags are true, the bar variant wins. When neither is true, only the footer is
     * reset and the selection flags are left as they were.
     */
    private fun updateUi(isBarActivation: Boolean, isList: Boolean) {
        when {
            isBarActivation -> updateBarSelectedUi()
            isList -> updateSelectSelectedUi()
            else -> updateState {
                it
                    ?.copy(
                        loading = false,
                        footerState = KmmFooterState.UserNotEligible,
                        footerButtonText = AppStrings.fiveDigitsFooterButton.getString()
                    )
            }
        }
    }
    //endregion

    //region UI Actions
    override fun closeAction() {
        updateFlow(FiveDigitsMainFlow.GoBack)
    }
    //endregion

    //region State Actions
    override fun init() {
        // The state must exist before `setupViewModel` runs, because every `updateState` lambda
        // here uses `it?.copy`, which produces null when there is no state.
        initState(
            FiveDigitsMainState(
                loading = true,
                allMtButtonText = AppStrings.fiveDigitsAllMtButton.getString(),
                listButtonText = AppStrings.fiveDigitsListButton.getString()
            )
        )
        setupViewModel()
    }

    override fun onAllMtSelected() {
        // Changes only the selection and footer, without calling any service.
        updateUi(true, false)
    }

    override fun onDialogCancellation() {
        updateState { it?.copy(dialogModel = null) }
    }

    override fun onDialogConfirmation(enable: Boolean) {
        // The dialog is cleared first, and then the bar request is sent with the flag the caller
        // chose.
        updateState { it?.copy(dialogModel = null) }
        callBarService(enable)
    }

    override fun onDisableAllMtClicked() {
        // This dialog differs from the enable dialog only in its message. The flag passed to
        // `onDialogConfirmation` decides which action is actually sent.
        val alertDialogProperties = KmmAlertDialogProperties(
            title = AppStrings.fiveDigitsDialogTitle.getString(),
            message = AppStrings.fiveDigitsDisableDialogMessage.getString(),
            acceptButtonText = AppStrings.dialogConfirm.getString(),
            dismissButtonText = AppStrings.dialogCancel.getString(),
        )
        updateState { it?.copy(dialogModel = alertDialogProperties) }
    }

    override fun onEnableAllMtClicked() {
        val alertDialogProperties = KmmAlertDialogProperties(
            title = AppStrings.fiveDigitsDialogTitle.getString(),
            message = AppStrings.fiveDigitsEnableDialogMessage.getString(),
            acceptButtonText = AppStrings.dialogConfirm.getString(),
            dismissButtonText = AppStrings.dialogCancel.getString(),
        )
        updateState { it?.copy(dialogModel = alertDialogProperties) }
    }

    override fun onGoToListButtonClicked() {
        // When `isAllMt` is true, a new list holding only MO codes is built. Otherwise the
        // `shortCodes` field itself is sorted in place by `sortBy`. Codes are compared as nullable
        // strings, so models with a null code come first.
        val sortedList =
            if (isAllMt) shortCodes.filterTo(ArrayList<KmmShortCodeModel>()) { it.type == KmmShortCodeTypeEnum.MOBILEORIGINATED.type } else shortCodes
        // Sort by short code
        sortedList.sortBy { it.shortCode }

        // If encoding throws, an empty string is stored as `codesList`.
        val list = try {
            Json.encodeToString(sortedList)
        } catch (e: Exception) {
            ""
        }
        // The prefs are saved before navigating so that the list screen can load them.
        FiveDigitsListViewModel.Prefs(
            packageTitle = packageModel?.title,
            codesList = list,
            isAllMt = isAllMt,
            isSomeMtSomeMo = isSomeMtSomeMo
        ).apply { ContainerPrefs.saveFiveDigitsListPrefs(this) }
        updateFlow(FiveDigitsMainFlow.GoToListActivity)
    }

    override fun onListSelected() {
        updateUi(false, true)
    }

    //endregion
}
