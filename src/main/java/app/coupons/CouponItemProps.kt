/*
 * Holds one coupon row's display data in nullable, mutable fields, filled either directly or by
 * the secondary constructor from a KmmCouponModel, which never sets experienceModel.
 */
package app.coupons

import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponIconType
import gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models.KmmCouponModel
import icons.BundleIcon
import icons.IconParams

data class CouponItemProps(
    var title: String? = null,
    var descriptionLabel: String? = null,
    var descriptionIcon: IconParams? = null,
    var expirationText: String? = null,
    var expirationIcon: IconParams? = null,
    var iconType: KmmCouponIconType = KmmCouponIconType.NONE,
    var isActive: Boolean = true,
    var logoImage: BundleIcon? = null,
    var experienceModel: KmmExperienceModel? = null,
) {
    /**
     * Calls the all-defaults primary constructor first, then overwrites fields one by one.
     */
    constructor(kmmCouponModel: KmmCouponModel) : this() {
        title = kmmCouponModel.title
        descriptionLabel = kmmCouponModel.description?.descriptionText
        // Nested safe calls leave the icon null when the description or its image is missing; only
        // the resource id is passed to IconParams.
        descriptionIcon = kmmCouponModel.description?.descriptionImage?.let { IconParams(it.drawableResId) }
        expirationText = kmmCouponModel.expiration?.descriptionText
        expirationIcon = kmmCouponModel.expiration?.descriptionImage?.let { IconParams(it.drawableResId) }
        iconType = kmmCouponModel.iconType
        isActive = kmmCouponModel.isActive
        // A null imagePath leaves logoImage null.
        logoImage = kmmCouponModel.imagePath?.let { BundleIcon(it) }
    }
}
