/*
 * Gson can fill it through the no-argument constructor, and Android rebuilds it from a Parcel
 * through CREATOR and the protected constructor.
 */
package gr.dorvovik.callingtunesv2.data.models.apiModels;

import android.os.Parcel;
import android.os.Parcelable;

/** A banner of the calling-tunes configuration; it travels to the banner screen in its arguments. */
public class CtBannerModel implements Parcelable {
    public String id;
    public String bannerTitle;
    public String bannerDescription;
    /** How long the banner shows, in seconds. */
    public Long secondsToExpire;
    public String landingPageImagePath;

    public CtBannerModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, which puts
     * landingPageImagePath before secondsToExpire; changing one order without the other mixes up
     * the values.
     */
    protected CtBannerModel(Parcel in) {
        id = in.readString();
        bannerTitle = in.readString();
        bannerDescription = in.readString();
        landingPageImagePath = in.readString();
        secondsToExpire = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bannerTitle);
        dest.writeString(bannerDescription);
        dest.writeString(landingPageImagePath);
        // writeValue, unlike writeLong, lets a null secondsToExpire arrive as null on the other
        // side.
        dest.writeValue(secondsToExpire);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<CtBannerModel> CREATOR = new Creator<CtBannerModel>() {
        @Override
        public CtBannerModel createFromParcel(Parcel in) {
            return new CtBannerModel(in);
        }

        @Override
        public CtBannerModel[] newArray(int size) {
            return new CtBannerModel[size];
        }
    };
}
