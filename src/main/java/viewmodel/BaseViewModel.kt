/*
 * Gives view models three streams: a shared events flow fed by sendCloseEvent, a state flow
 * changed only through updateState, and a shared flow of subclass-defined items pushed through
 * emitFlow. Subclasses supply preferences and load. Screens collect the read-only views, while the
 * mutable flows stay private.
 */
package viewmodel

import gr.valdato.kmmsharedmodule.base.createSharedFlow
import gr.valdato.kmmsharedmodule.base.createStateFlow
import gr.valdato.kmmsharedmodule.base.toCommonSharedFlow
import gr.valdato.kmmsharedmodule.base.toCommonStateFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseViewModel<Prefs, State, Flow>: KoinComponent {

    private val mutableEvents = createSharedFlow<ViewEvent>()
    val events = mutableEvents.toCommonSharedFlow()

    fun sendCloseEvent() {
        mutableEvents.tryEmit(ViewEvent.CloseEvent)
    }

    private val mutableState = createStateFlow<State>()
    val state = mutableState.toCommonStateFlow()


    private val mutableFlow = createSharedFlow<Flow>()
    val flow = mutableFlow.toCommonSharedFlow()

    /**
     * Preferences access
     */
    abstract val preferences: Prefs

    /**
     * Refresh method, reads the preferences
     */
    open fun refresh() {
        preferences
    }

    /**
     * Load call
     */
    abstract fun load()

    /**
     * Protected emit new Flow instance
     */
    protected fun emitFlow(newFlow: Flow) {
        mutableFlow.tryEmit(newFlow)
    }

    /**
     * Mutate the state
     */
    protected fun updateState(action: (State?) -> State?) {
        with(mutableState) {
            // The action receives the current value, which may be null, and its result replaces
            // it, so returning null clears the state.
            value = action(value)
        }
    }

    override fun getKoin() : Koin {
        return super.getKoin()
    }
}
