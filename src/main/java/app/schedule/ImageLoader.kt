package app.schedule

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import coil.load
import gr.dorvovik.callingtunesv2.DrawableResources

/** The track and banner art of the calling-tunes screens, and the spinning loading icon. */
object ImageLoader {

    /** Loads the image at path into the view, the placeholder showing until it comes and when there is none. */
    fun loadImage(view: ImageView?, path: String?) {
        if (path.isNullOrEmpty()) {
            view?.setImageResource(DrawableResources.defaultIcon)
        } else {
            view?.load(path) {
                placeholder(DrawableResources.defaultIcon)
                error(DrawableResources.defaultIcon)
            }
        }
    }

    fun load(view: ImageView?, path: String?) = loadImage(view, path)

    /** Turns the view round and round, once every durationMillis. */
    fun animateLoading(view: View?, durationMillis: Long) {
        val rotation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotation.duration = durationMillis
        rotation.repeatCount = Animation.INFINITE
        rotation.interpolator = LinearInterpolator()
        view?.startAnimation(rotation)
    }

    fun animate(view: View?, durationMillis: Long) = animateLoading(view, durationMillis)
}
