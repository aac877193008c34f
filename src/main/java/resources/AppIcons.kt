package resources

import app.resource.DrawableResource
import gr.dorvovik.whatsup.R

/** The icons form fields show: a valid entry, and a field's own default icon. */
object AppIcons {
    fun successIcon() = DrawableResource(R.drawable.shared_success_icon)
    fun defaultIcon() = DrawableResource(R.drawable.shared_default_icon)
}
