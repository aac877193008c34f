package gr.valdato.kmmsharedmodule.logic.elbeVio.info

import gr.valdato.kmmsharedmodule.base.KmmBaseViewModel
import java.lang.ref.WeakReference

sealed class KmmBoxInfoState {
    data object DataState : KmmBoxInfoState()
    data object CloseState : KmmBoxInfoState()
}

/** The Box offer's info page, as its view model sees it. */
interface IKmmBoxInfoViewModel {
    fun updateKmmBoxInfoState(state: KmmBoxInfoState)
}

/** The Box offer's info page: it shows the configuration it was handed, until closed. */
class KmmBoxInfoViewModel(delegate: WeakReference<IKmmBoxInfoViewModel>?) : KmmBaseViewModel<IKmmBoxInfoViewModel>() {
    override var delegate: WeakReference<IKmmBoxInfoViewModel>? = delegate

    var state: KmmBoxInfoState = KmmBoxInfoState.DataState
        set(value) {
            field = value
            delegate?.get()?.updateKmmBoxInfoState(field)
        }

    fun init() {
        state = KmmBoxInfoState.DataState
    }

    fun onCloseClicked() {
        state = KmmBoxInfoState.CloseState
    }
}
