package gr.dorvovik.whatsup.onBoarding.models;

import io.realm.RealmObject;

/** One feature of a what's-new entry: its text and the path of its icon. */
public class WhatsNewFeatureItemModel extends RealmObject {

    private String description;
    private String imagePath;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
