package listeners

/** A host that can open the top-up (recharge) screen. */
interface OpenTopUpListener {
    fun openTopUp()
}
