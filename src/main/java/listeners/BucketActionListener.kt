package listeners

/** Told when the recharge button of a vault bucket is tapped. */
interface BucketActionListener {
    fun onRechargeClick()
}
