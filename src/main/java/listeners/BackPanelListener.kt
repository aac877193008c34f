package listeners

/** Told by the reward info panel that the user goes back to the payment (the recharge) from it. */
interface BackPanelListener {
    fun openRecharge()
}
