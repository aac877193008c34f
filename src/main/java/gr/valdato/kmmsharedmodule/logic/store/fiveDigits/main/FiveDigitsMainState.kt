/*
 * Holds what the five-digits main screen needs: its display state, the one-off navigation events
 * it can emit, and the user actions a view model must handle. FiveDigitsMainState carries the
 * loaded package, which of the two modes is selected, the button and footer texts, and the open
 * dialog. FiveDigitsMainFlow carries screen changes outside that state. FiveDigitsMainIntents is
 * the contract the screen calls.
 */
package gr.valdato.kmmsharedmodule.logic.store.fiveDigits.main

import gr.valdato.kmmsharedmodule.db.models.KmmAlertDialogProperties
import gr.valdato.kmmsharedmodule.db.models.store.KmmStorePackageModel
import gr.valdato.kmmsharedmodule.logic.store.KmmActivationResultModel
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState

/** The redesigned five-digits screen: "all numbers" or "selected numbers", footer and dialog. */
data class FiveDigitsMainState(
    val loading: Boolean = false,
    val packageModel: KmmStorePackageModel? = null,
    val isAllMtSelected: Boolean = false,
    val isListSelected: Boolean = false,
    val isAllBarred: Boolean = false,
    val allMtButtonText: String? = null,
    val listButtonText: String? = null,
    val footerState: KmmFooterState? = null,
    val footerDescription: String? = null,
    val footerButtonText: String? = null,
    val dialogModel: KmmAlertDialogProperties? = null,
    val activationResultModel: KmmActivationResultModel? = null
)

/**
 * One-off navigation events, kept out of the state: go back, go to login, or open the list screen.
 */
sealed class FiveDigitsMainFlow {
    data object GoBack : FiveDigitsMainFlow()
    data object RedirectToLogin : FiveDigitsMainFlow()
    data object GoToListActivity : FiveDigitsMainFlow()
}

/**
 * User actions the screen forwards, including the confirmation and cancellation of the dialog held
 * in dialogModel.
 */
interface FiveDigitsMainIntents {
    fun closeAction()
    fun init()
    fun onAllMtSelected()
    fun onDialogCancellation()
    fun onDialogConfirmation(enable: Boolean)
    fun onDisableAllMtClicked()
    fun onEnableAllMtClicked()
    fun onGoToListButtonClicked()
    fun onListSelected()
}
