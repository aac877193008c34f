/*
 * Serializable title, text and optional image describing a coupon.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.resource.DrawableResource

@Serializable
data class KmmCouponDescriptionProps(
    @Transient
    val descriptionImage: DrawableResource? = null,
    val descriptionText: String? = null,
    val descriptionTitle: String? = null,
)
