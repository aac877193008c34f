/*
 * Renders one cuisine tile from a CuisinesModel. The accent-stripped name fills two labels, two
 * images load from the model's collapsed and tile image paths, and the container background is
 * tinted. Cuisines without shops get a grayscale, half-transparent tile image and a lighter
 * background tint. bindCuisine resets both image and tint on each call, so a reused view can be
 * rebound to a different model.
 */
package gr.dorvovik.whatsup.box.elbeVio.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import app.binding.CuisineBoxBinding
import app.util3.ImageHelper
import app.util3.StringUtils

import com.bumptech.glide.Glide

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.CuisinesModel

import com.bumptech.glide.load.engine.DiskCacheStrategy

class BoxCuisineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var binding: CuisineBoxBinding? = null

    init {
        binding = CuisineBoxBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    /**
     * When enable is true the image is drawn grayscale at half opacity (128 of 255). When it is
     * false the filter is removed and full opacity is restored, so a rebound view does not keep
     * the disabled look.
     */
    private fun setImageDisabled(imageView: ImageView?, enable: Boolean) {
        if (enable) {
            // grayscale
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)

            val filter = ColorMatrixColorFilter(matrix)
            imageView?.colorFilter = filter

            // alpha
            imageView?.imageAlpha = 128
        } else {
            imageView?.colorFilter = null
            imageView?.imageAlpha = 255
        }
    }
    fun bindCuisine(cuisineModel: CuisinesModel) {
        // A null result from stripping accents becomes an empty label rather than null text.
        val name = StringUtils.stripGreekAccents(cuisineModel.name) ?: ""
        binding?.selectedViewLabel?.text = name
        binding?.singleSelectedImageView?.let {
            Glide.with(context).load(ImageHelper.buildApiImagePath(cuisineModel.collapsedImage, true))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(it)
        }
        binding?.containerView?.background?.setColorFilter(Color.parseColor("#323232"), PorterDuff.Mode.SRC_ATOP)
        binding?.cuisineName?.text = name
        binding?.cuisineImageView?.let { imageView ->
            ImageHelper.loadApiImage(cuisineModel.tileImage, imageView)
        }
        // A name of two or more space-separated words, such as "Street Food", may wrap to two
        // lines; a single word stays on one line.
        if (name.split(" ").size > 1)
            binding?.cuisineName?.maxLines = 2
        else
            binding?.cuisineName?.maxLines = 1
        binding?.cuisineImageView?.let { setImageDisabled(it, !cuisineModel.hasShops) }
        if (!cuisineModel.hasShops) {
            binding?.containerView?.background?.setColorFilter(Color.parseColor("#BBBBBB"), PorterDuff.Mode.SRC_ATOP)
        }
        else
            binding?.containerView?.background?.setColorFilter(Color.parseColor("#323232"), PorterDuff.Mode.SRC_ATOP)
    }
    /**
     * GONE_VISIBILITY is 8, the same value as View.GONE; BoxSearchView uses it to hide its close
     * button.
     */
    companion object {
        const val GONE_VISIBILITY = 8
    }
}
