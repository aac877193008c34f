package gr.valdato.kmmsharedmodule.logic.belneNex.simSelection

/** The two online SIM flows: order a new SIM, or activate one already delivered. */
enum class SelectionFlowEnum(val selectionText: String) {
    ORDER("order"),
    ACTIVATION("activation")
}
