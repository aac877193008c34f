/*
 * Declares the user and lifecycle callbacks the coupon history screen forwards to its logic;
 * category, coupon and footer calls pass integer indexes rather than model objects.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory

interface CouponHistoryIntents {
    fun onDestroy()
    fun onBackPressed()
    fun onCategorySelected(categoryIndex: Int)
    fun onCouponClicked(couponIndex: Int)
    fun onFooterPrimaryButtonClicked(categoryIndex: Int)
    fun onRefreshContent()
    fun onDealWinningsClicked()
    fun onGenerateCodeClicked()
    fun onDealsForYouCodeSaved()
    fun onDialogDismissed()
}
