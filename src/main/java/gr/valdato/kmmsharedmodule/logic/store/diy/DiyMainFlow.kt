/*
 * One-off events that DiyMainViewModel sends through updateFlow for the platform screen to carry
 * out, because they need navigation, the clipboard or the local database rather than state.
 * PackageActivated's flag is true only when the package's refreshBalance is exactly false.
 */
package gr.valdato.kmmsharedmodule.logic.store.diy

import gr.valdato.kmmsharedmodule.communication.domainResponses.KmmFaqModel
import gr.valdato.kmmsharedmodule.db.models.KmmThirdPartyCouponModel
import gr.valdato.kmmsharedmodule.logic.store.diy.models.DiyProductsModel

sealed class DiyMainFlow {
    data object GoBack : DiyMainFlow()
    data object RedirectToLogin : DiyMainFlow()
    data object GoToCouponsHistory : DiyMainFlow()
    data object GoToBalanceExtension : DiyMainFlow()
    data class GoToFaqs(val faqs: ArrayList<KmmFaqModel>?) : DiyMainFlow()
    data class PackageActivated(val shouldNotRefreshHome: Boolean, val productPurchased: DiyProductsModel?) : DiyMainFlow()
    data class CopyCodeToClipboard(val code: String) : DiyMainFlow()
    data class SaveCouponToLocalDatabase(val coupon: KmmThirdPartyCouponModel?) : DiyMainFlow()
}
