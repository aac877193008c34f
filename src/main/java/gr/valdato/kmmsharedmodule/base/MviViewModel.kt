/*
 * Base for MVI view models, publishing three streams: base events for close, error and loader, a
 * nullable view state, and screen-specific flow events. Subclasses set state through initState or
 * updateState and send one-off events through updateFlow. Base and flow events use tryEmit on
 * shared flows with no replay, so an event sent while nothing collects is lost. A preferences
 * listener reruns init when shouldReInitVM fires, and onDestroy clears prefs and disables that
 * listener.
 */
package gr.valdato.kmmsharedmodule.base

import app.prefs.PrefsListener
import app.prefs.PrefsSource
import app.prefs.PreferencesContract
import app.prefs.disable
import app.prefs.enable
import gr.valdato.kmmsharedmodule.base.communication.domainResponses.KmmErrorWrapperModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent

abstract class MviViewModel<Prefs: PreferencesContract, State: Any, Flow: Any> : KoinComponent {

    private val baseFlowEvent: MutableSharedFlow<BaseFlowEvent> =
        createSharedFlow()

    val baseFlow: CommonSharedFlow<BaseFlowEvent> = baseFlowEvent.toCommonSharedFlow()

    protected val internalState: MutableStateFlow<State?> =
        createStateFlow()
    val viewState: CommonStateFlow<State?> = internalState.toCommonStateFlow()


    private val flowEvent: MutableSharedFlow<Flow> =
        createSharedFlow()

    val flow: CommonSharedFlow<Flow> = flowEvent.toCommonSharedFlow()

    abstract val prefs: Prefs?

    abstract fun init()

    /**
     * When shouldReInitVM fires, the flag is reset between disable and enable calls, then init
     * runs again to rebuild the state.
     */
    protected val reInitVMListener = PrefsListener(
        PrefsSource.shouldReInitVM,
        {
            disable(this)
            PrefsSource.shouldReInitVM = false
            enable(this)

            init()
        }
    )

    fun closeState() {
        baseFlowEvent.tryEmit(BaseFlowEvent.CloseEvent)
    }

    fun showError(error: KmmErrorWrapperModel?) {
        // A null error is replaced by a default model, so observers always receive a non-null one.
        val errorModel = error ?: KmmErrorWrapperModel()
        baseFlowEvent.tryEmit(BaseFlowEvent.ShowErrorEvent(errorModel))
    }

    fun showLoader(value: Boolean) {
        baseFlowEvent.tryEmit(BaseFlowEvent.ShowLoaderEvent(value))
    }

    protected fun initState(state: State) {
        internalState.value = state
    }

    protected fun updateFlow(newFlow: Flow) {
        // tryEmit does not suspend; it fails only if the buffer of 10 extra items is full.
        flowEvent.tryEmit(newFlow)
    }

    fun updateState(action: (State?) -> State?) {
        // action gets the current state and its result replaces it; returning null clears the
        // state.
        internalState.value = action.invoke(internalState.value)
    }

    open fun onDestroy() {

        // prefs may be null, in which case nothing is cleared.
        prefs?.clear()

        disable(reInitVMListener)
    }
}
