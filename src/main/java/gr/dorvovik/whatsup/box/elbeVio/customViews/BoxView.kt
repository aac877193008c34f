/*
 * Shows a shop box. bindContent loads the API image into the main image view, or hides that view
 * when there is no image, and passes the status text and shop model to the closed-state view.
 * RatingLevel and RatingLevelMapper turn a numeric rating into one of three bands.
 */
package gr.dorvovik.whatsup.box.elbeVio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.binding.BoxViewLayoutBinding
import app.util3.ImageHelper

import gr.valdato.kmmsharedmodule.communication.domainResponses.ApiImageModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel

class BoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var binding: BoxViewLayoutBinding? = null

    init {
        binding = BoxViewLayoutBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    /**
     * Each threshold is an inclusive upper bound, checked in the order Ok, Good, Excellent.
     */
    enum class RatingLevel(private val upperThreshold: Double) {
        Ok(3.9),
        Good(4.4),
        Excellent(5.0);

        fun getThreshold(): Double {
            return upperThreshold
        }
    }

    object RatingLevelMapper {
        /**
         * Builds a factor of 10 per place, rounds with kotlin.math.round (an exact half goes to
         * the even neighbour), and divides back.
         */
        private fun roundToPlaces(value: Double, places: Int): Double {
            var factor = 1.0
            for (i in 0 until places) factor *= 10.0
            return kotlin.math.round(value * factor) / factor
        }

        /**
         * Rounds to one decimal, then picks the first band whose bound is not exceeded. For
         * example, 3.86 rounds to 3.9 and is Ok, while 4.46 rounds to 4.5 and is Excellent. Any
         * value above 5.0 is also Excellent.
         */
        fun levelFor(value: Double): RatingLevel {
            val rounded = roundToPlaces(value, 1) // one decimal place
            return when {
                rounded <= RatingLevel.Ok.getThreshold() -> RatingLevel.Ok
                rounded <= RatingLevel.Good.getThreshold() -> RatingLevel.Good
                else -> RatingLevel.Excellent
            }
        }
    }

    fun bindContent(image: ApiImageModel?, shopStatus: String, shopModel: ShopModel) {
        binding?.mainBoxImageView?.let { imageView ->
            if (image != null) {
                imageView.visibility = View.VISIBLE
                ImageHelper.loadApiImageWithContext(imageView, image, context)
            } else {
                imageView.visibility = View.GONE
            }
        }
        binding?.closedView?.setStatus(shopStatus, shopModel)
    }

    companion object {
        const val GONE_VISIBILITY = 8
    }
}
