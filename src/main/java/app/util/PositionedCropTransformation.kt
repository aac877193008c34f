package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops a bitmap to the requested size and aligns the kept region by percentages.
 * 1f represents the farthest right/bottom and 0f represents the farthest left/top.
 * 0.5f horizontally will horizontally center the image.
 *
 * @param widthPercentage a percentage from 0.0 to 1.0 with
 * 0f horizontally being leftmost and 1f horizontally being rightmost
 *
 * @param heightPercentage a percentage from 0.0 to 1.0 with
 * 0f vertically being topmost and 1f vertically being bottommost
 */
class PositionedCropTransformation(
    private val widthPercentage: Float = 0.5f,
    private val heightPercentage: Float = 0.5f
) : BitmapTransformation() {
    
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("PositionedCropTransformation($widthPercentage,$heightPercentage)".toByteArray(Charsets.UTF_8))
    }
    
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val config = getConfigOrDefault(toTransform)
        val inBitmap = pool.get(outWidth, outHeight, config)
        return cropBitmap(
            inBitmap,
            toTransform,
            outWidth,
            outHeight,
            widthPercentage,
            heightPercentage
        )
    }
    
    private fun cropBitmap(
        recycled: Bitmap?,
        toCrop: Bitmap,
        width: Int,
        height: Int,
        widthPct: Float,
        heightPct: Float
    ): Bitmap {
        // An input already at the target size is returned untouched.
        if (toCrop.width == width && toCrop.height == height) {
            return toCrop
        }
        val scale: Float
        val dx: Float
        val dy: Float
        val m = Matrix()
        // Compares aspect ratios without division. A wider input is scaled to the target height
        // and shifted horizontally. Otherwise it is scaled to the width and shifted vertically.
        // Example: 200x100 into 100x100 gives scale 1 and dx = (100-200)*0.5 = -50, which trims
        // 50px per side.
        if (toCrop.width * height > width * toCrop.height) {
            scale = height.toFloat() / toCrop.height.toFloat()
            dx = (width - toCrop.width * scale) * widthPct
            dy = 0f
        } else {
            scale = width.toFloat() / toCrop.width.toFloat()
            dx = 0f
            dy = (height - toCrop.height * scale) * heightPct
        }
        
        m.setScale(scale, scale)
        // Offsets snap to whole pixels by adding 0.5 and truncating toward zero. For example,
        // -49.7 becomes -49.
        m.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())
        val result = recycled ?: Bitmap.createBitmap(width, height, getConfigOrDefault(toCrop))
        
        TransformationUtils.setAlpha(toCrop, result)
        val canvas = Canvas(result)
        // Filtering smooths the scaled pixels, and dithering reduces banding.
        val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(toCrop, m, paint)
        return result
    }
    
    private fun getConfigOrDefault(bitmap: Bitmap): Bitmap.Config {
        return bitmap.config ?: Bitmap.Config.ARGB_8888
    }
}
