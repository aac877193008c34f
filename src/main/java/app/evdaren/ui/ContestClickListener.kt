/*
 * Callback for a chosen contest: takes its id, which may be null, and a coupon flag.
 */
package app.evdaren.ui

interface ContestClickListener {

    fun onContestSelected(
        contestId: String?,
        isCoupon: Boolean,
    )
}
