package gr.valdato.kmmsharedmodule.logic.evdaRen.history

/** The reward history screen, as its view model sees it. */
interface IKmmEvdaRenHistoryViewModel {
    fun updateState(state: KmmEvdaRenHistoryState)
}
