/*
 * Carries a string resource ID through a Parcel as one int, and as a data class, equal IDs give
 * equal instances.
 */
package app.resource

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class StringResource(
    @StringRes val resourceId: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads back exactly this one int, so the two must stay in step.
        out.writeInt(resourceId)
    }

    class StringResourceCreator : Parcelable.Creator<StringResource> {
        override fun createFromParcel(parcel: Parcel): StringResource =
            StringResource(parcel.readInt())

        override fun newArray(size: Int): Array<StringResource?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringResource> = StringResourceCreator()
    }
}
