package gr.dorvovik.callingtunesv2.data.models.apiModels;

import android.os.Parcel;
import android.os.Parcelable;

/** A banner of the calling-tunes configuration; it travels to the banner screen in its arguments. */
public class CtBannerModel implements Parcelable {
    public String id;
    public String title;
    public String description;
    public String landingPageImagePath;

    public CtBannerModel() {
    }

    protected CtBannerModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        landingPageImagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(landingPageImagePath);
    }

    @Override
    public int describeContents() {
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
