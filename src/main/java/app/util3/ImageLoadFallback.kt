/*
 * Picasso callback that, when a local experience image fails to load, retries the same view with
 * the remote large experience URL and the login icon as placeholder.
 */
package app.util3

import android.widget.ImageView
import callbacks.ImageLoadCallback
import com.squareup.picasso.Picasso
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.enums.ImageSizeEnum

class ImageLoadFallback(
    private val imagePath: String?,
    private val imageView: ImageView?
) : ImageLoadCallback {

    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        Picasso.get()
            .load(ExperienceUtils.getRemoteExperienceImageUrl(imagePath, ImageSizeEnum.LARGE))
            .placeholder(R.drawable.ic_login_icon)
            .fit()
            .into(imageView)
    }
}
