/*
 * Describes a marker icon either as a ready drawable or as an image URL with an optional forced
 * pixel size; each constructor leaves the other source's fields null.
 */
package map.markers

import android.graphics.drawable.Drawable

class PinIcon {

    val drawable: Drawable?
    val url: String?
    val size: PinSize?

    constructor(url: String?, size: PinSize? = null) {
        this.drawable = null
        this.url = url
        this.size = size
    }

    constructor(drawable: Drawable?) {
        this.drawable = drawable
        this.url = null
        this.size = null
    }

    /**
     * Compared by value, so equal width and height mean equal sizes; the hash is 31*width+height,
     * so a 2x3 size hashes to 65.
     */
    class PinSize(
        val width: Int,
        val height: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PinSize) return false
            if (width != other.width) return false
            return height == other.height
        }

        override fun hashCode(): Int {
            var result = width
            result = 31 * result + height
            return result
        }

        override fun toString(): String {
            return "Size(width=$width, height=$height)"
        }
    }
}
