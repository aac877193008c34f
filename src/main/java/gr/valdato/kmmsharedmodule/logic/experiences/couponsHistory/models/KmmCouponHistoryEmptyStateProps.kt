/*
 * Optional image, title and description used as a category's empty-state content; every field
 * defaults to null.
 */
package gr.valdato.kmmsharedmodule.logic.experiences.couponsHistory.models

import app.resource.DrawableResource

data class KmmCouponHistoryEmptyStateProps(
    val imageResource: DrawableResource? = null,
    val title: String? = null,
    val description: String? = null,
)
