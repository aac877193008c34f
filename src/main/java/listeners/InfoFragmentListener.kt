package listeners

/** Told that the reward info panel should open. */
interface InfoFragmentListener {
    fun openRewardInfo()
}
