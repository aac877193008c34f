/*
 * Callbacks for vault row taps: opening a coupon or event, copying codes.
 */
package app.coupons.vault

import gr.dorvovik.whatsup.models.ExperiencesModel

interface VaultListener {
    fun onCouponClick(item: ExperiencesModel, coupon: String?)
    fun openEvent(model: ExperiencesModel)
    fun copyCode(codeText: String)
}
