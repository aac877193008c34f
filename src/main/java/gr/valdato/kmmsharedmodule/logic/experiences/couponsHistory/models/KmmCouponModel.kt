/*
 * Serializable model of one coupon in a coupon history, built either from its defaults or from a
 * CouponModel. The secondary constructor copies the code, discount text, a status-dependent expiry
 * line, a logo URL and an active flag out of the CouponModel. The two private helpers supply the
 * expiry line and the URL.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models

import app.resource.DrawableResource
import resources.CouponMessages
import resources.CouponTitles
import gr.valdato.kmmsharedmodule.base.CouponConfigProvider
import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.base.RandomIdGenerator
import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiImageModel
import gr.valdato.kmmsharedmodule.db.models.experiences.KmmExperienceModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.helpers.formatForBoxCoupon
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CouponModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.enums.CouponEnum
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class KmmCouponModel(
    var randomId: String = RandomIdGenerator().generateId(),
    var imagePath: String? = null,
    @Transient var imageResource: DrawableResource? = null,
    var title: String? = null,
    var description: KmmCouponDescriptionProps? = null,
    var expiration: KmmCouponDescriptionProps? = null,
    var iconType: KmmCouponIconType = KmmCouponIconType.NONE,
    var isActive: Boolean = true,
    var contestCouponStatus: String? = null,
    var experienceModel: KmmExperienceModel? = null,
    var wonDate: Long? = null
) {
    /**
     * Calling this() first applies every default, including a fresh randomId and iconType NONE,
     * and the lines below then overwrite only the fields they map.
     */
    constructor(boxCoupon: CouponModel) : this() {
        description = KmmCouponDescriptionProps(descriptionText = boxCoupon.discountText)
        title = boxCoupon.code
        expiration = getExpiration(boxCoupon)
        val shop = boxCoupon.shop
        imagePath = getProperBoxImageUrl(shop?.logoImage)
        // Only ACTIVE counts as active, so EXPIRED, REDEEMED and any other status give false.
        isActive = boxCoupon.couponStatus == CouponEnum.ACTIVE
    }

    /**
     * Builds path + environment name + name + "." + ext; for example, path "a/", environment
     * "env", name "logo" and no ext give "a/envlogo.png".
     */
    private fun getProperBoxImageUrl(image: ApiImageModel?, getDensity: Boolean = true): String {
        var result = ""
        // A null image gives an empty string rather than null, so imagePath is never null after
        // the secondary constructor.
        if (image == null) return result

        // Only an explicitly empty name or path yields no URL; a missing one is treated as ""
        if (image.name?.isNotEmpty() != false && image.path?.isNotEmpty() != false) {
            var ext = image.ext
            // A null or empty extension falls back to png.
            if (ext.isNullOrEmpty()) ext = "png"

            result = if (getDensity) {
                val environmentName = CouponConfigProvider.getConfigValues()?.getEnvironmentName()
                (image.path ?: "") + environmentName + (image.name ?: "") + "." + ext
            } else {
                (image.path ?: "") + (image.name ?: "") + "." + ext
            }
        }

        return result
    }

    private fun getExpiration(boxCoupon: CouponModel): KmmCouponDescriptionProps {
        // ACTIVE formats expiresAt with true, while EXPIRED formats it and REDEEMED formats
        // redeemedAt with false; a missing date is formatted as an empty string.
        val expiration = when (boxCoupon.couponStatus) {
            CouponEnum.ACTIVE -> {
                val formattedDate = boxCoupon.expiresAt?.formatForBoxCoupon(true)
                KmmCouponDescriptionProps(descriptionText = KmmStringUtils.getKmmStringFormatted(CouponMessages.expiresIn(), formattedDate ?: ""))
            }

            CouponEnum.EXPIRED -> {
                val formattedDate = boxCoupon.expiresAt?.formatForBoxCoupon(false)
                KmmCouponDescriptionProps(descriptionText = KmmStringUtils.getKmmStringFormatted(CouponMessages.expired(), formattedDate ?: ""))
            }

            CouponEnum.REDEEMED -> {
                val formattedDate = boxCoupon.redeemedAt?.formatForBoxCoupon(false)
                KmmCouponDescriptionProps(
                    descriptionTitle = CouponTitles.redeemed(),
                    descriptionText = KmmStringUtils.getKmmStringFormatted(CouponMessages.redeemed(), formattedDate ?: "")
                )
            }

            else -> {
                // Any other status gets empty props with no title or text.
                KmmCouponDescriptionProps()
            }
        }

        return expiration
    }
}
