/*
 * Holds the values of one friend-details row. There are no setters, so each row is fixed once
 * built. Each constructor ends in the five-argument one, and the fields it leaves null show which
 * constructor built the row.
 */
package gr.dorvovik.whatsup.models;

import android.graphics.Bitmap;

import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;

/**
 * One row of a friend's details (FriendDetailsAdapter): a phone number with its call icons, a
 * package the friend can be given, or a social media link.
 */
public class FriendDetailsModel {

    private String title;
    private String subTitle;
    private Bitmap leftImage;
    private Bitmap rightImage;
    private StorePackageModel packageModel;
    private String socialMediaLink;

    public FriendDetailsModel(String title, String subTitle, StorePackageModel packageModel) {
        // Package row: both bitmaps are null and socialMediaLink stays null.
        this(title, subTitle, null, null, packageModel);
    }

    public FriendDetailsModel(String title, Bitmap leftImage, String socialMediaLink) {
        // Social link row: the subtitle is the empty string, not null. The link is set after
        // delegating because the five-argument constructor has no link parameter.
        this(title, "", leftImage, null, null);
        this.socialMediaLink = socialMediaLink;
    }

    /**
     * The other constructors delegate here, and it never sets socialMediaLink, so rows built
     * directly here keep it null.
     */
    public FriendDetailsModel(String title, String subTitle, Bitmap leftImage, Bitmap rightImage, StorePackageModel packageModel) {
        this.title = title;
        this.subTitle = subTitle;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.packageModel = packageModel;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Bitmap getLeftImage() {
        return leftImage;
    }

    public Bitmap getRightImage() {
        return rightImage;
    }

    public StorePackageModel getPackageModel() {
        return packageModel;
    }

    public String getSocialMediaLink() {
        return socialMediaLink;
    }
}
