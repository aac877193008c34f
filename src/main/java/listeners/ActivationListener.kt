package listeners

/**
 * What a surprise/survey sheet (SurpriseStatusSheet) tells its host. Every method does nothing
 * unless the host overrides it.
 */
interface ActivationListener {
    fun onDismiss() {}
    fun onFirstButtonClick() {}
    fun onSecondaryClick() {}
    fun onRetryClick() {}
    fun onSuccessClick() {}
    fun onGifButtonClick() {}
    fun onGifSuccessClick(showCouponTab: Boolean) {}
    fun onSurpriseConfirm() {}
    /** The sheet's action button: whether it was a survey and whether it was contextual. */
    fun onActionClick(isSurvey: Boolean, isContextual: Boolean) {}
    fun onBafInviteClick() {}
}
