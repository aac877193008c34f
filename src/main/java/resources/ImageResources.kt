package resources

import app.resource.DrawableResource
import gr.dorvovik.whatsup.R

/** The coupon history images: empty list, deal code, and a contest coupon's accepted / pending state. */
object ImageResources {
    val emptyStateImage = DrawableResource(R.drawable.coupon_history_empty)
    val dealsImage = DrawableResource(R.drawable.dealsforyou_icon)
    val acceptedImage = DrawableResource(R.drawable.coupon_accepted_icon)
    val pendingImage = DrawableResource(R.drawable.coupon_pending_icon)
}
