package viewmodel

import flows.Flows
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseViewModel<Prefs: ApiErrorResponse,State ,Flow>: KoinComponent {

    /**
     * Events, state and flow are three separate streams. Only state holds a current value that
     * updateState can read.
     */
    private val mutableEvents =  Flows.mutableShared<ViewEvent>()
    val events = Flows.readOnly(mutableEvents)

    fun sendCloseEvent() {
        mutableEvents.send(ViewEvent.CloseEvent)
    }

    private val mutableState = Flows.mutableState<State>()
    val state = Flows.readOnlyState(mutableState)


    private val mutableFlow = Flows.mutableShared<Flow>()
    val flow = Flows.readOnly(mutableFlow)

    /**
     * Preferences access
     */
    abstract val preferences: Prefs

    /**
     * Refresh method, reads the preferences
     */
    open fun refresh() {
        // Reads preferences and discards the result. Subclasses override this to do the actual
        // refresh.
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
        mutableFlow.send(newFlow)
    }

    /**
     * Mutate the state
     */
    protected fun updateState(action: (State) -> State) {
        with(mutableState) {
            // action gets the current value, and whatever it returns replaces that value.
            value = action(value)
        }
    }

    override fun getKoin() : Koin {
        return super.getKoin()
    }
}
