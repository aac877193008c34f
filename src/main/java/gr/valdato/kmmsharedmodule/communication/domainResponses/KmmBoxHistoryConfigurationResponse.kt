package gr.valdato.kmmsharedmodule.communication.domainResponses

import kotlinx.serialization.Serializable

/** The SEARCHBOXCOUPON answer: the user's active Box coupons and their past ones. */
@Serializable
data class KmmBoxHistoryConfigurationResponse(
    var payload: KmmBoxHistoryPayload? = null
)

@Serializable
data class KmmBoxHistoryPayload(
    var activeCoupons: List<ApiCouponModel>? = null,
    var history: List<ApiCouponModel>? = null
)
