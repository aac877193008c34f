/*
 * Wraps a drawable resource ID so it can pass through a Parcel: writeToParcel writes that one int
 * and CREATOR reads it back.
 */
package app.resource

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

class DrawableResource(
    @DrawableRes val drawableResId: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawableResId)
    }

    class DrawableResourceCreator : Parcelable.Creator<DrawableResource> {
        override fun createFromParcel(parcel: Parcel): DrawableResource =
            DrawableResource(parcel.readInt())

        override fun newArray(size: Int): Array<DrawableResource?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawableResource> = DrawableResourceCreator()
    }
}
