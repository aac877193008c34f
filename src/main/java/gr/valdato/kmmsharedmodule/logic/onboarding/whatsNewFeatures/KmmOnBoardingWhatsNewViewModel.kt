/*
 * Defines the what's-new screen's states and view model. The feature list is given at construction
 * and shown when init is called, and closing sets CloseState. Each assignment goes to the weakly
 * held delegate.
 */
package gr.valdato.kmmsharedmodule.logic.onboarding.whatsNewFeatures

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import gr.valdato.kmmsharedmodule.logic.onboarding.models.FeatureModel
import java.lang.ref.WeakReference

sealed class KmmOnBoardingWhatsNewState {
    data object InitState : KmmOnBoardingWhatsNewState()
    data class ShowListState(val features: List<FeatureModel>?) : KmmOnBoardingWhatsNewState()
    data object CloseState : KmmOnBoardingWhatsNewState()
}

interface IKmmOnBoardingWhatsNewViewModel {
    fun updateState(state: KmmOnBoardingWhatsNewState)
}

/** Shows the features of the pending what's-new entry; closing ends the screen. */
class KmmOnBoardingWhatsNewViewModel(
    override var delegate: WeakReference<IKmmOnBoardingWhatsNewViewModel>?,
    private val features: List<FeatureModel>?
) : KmmBaseViewModel<IKmmOnBoardingWhatsNewViewModel>() {

    var state: KmmOnBoardingWhatsNewState = KmmOnBoardingWhatsNewState.InitState
        private set(value) {
            field = value
            delegate?.get()?.updateState(value)
        }

    /**
     * The list may be null and is passed to ShowListState unchanged. Before init the delegate has
     * received no state.
     */
    fun init() {
        state = KmmOnBoardingWhatsNewState.ShowListState(features)
    }

    fun onCloseClicked() {
        state = KmmOnBoardingWhatsNewState.CloseState
    }
}
