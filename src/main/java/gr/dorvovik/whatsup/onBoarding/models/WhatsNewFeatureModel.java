package gr.dorvovik.whatsup.onBoarding.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One "what's new" entry of the configuration: the features added in an app version, kept in
 * Realm with a flag that says whether the user has already seen it.
 */
public class WhatsNewFeatureModel extends RealmObject {

    @PrimaryKey
    private String version;
    private String title;
    private RealmList<WhatsNewFeatureItemModel> features;
    private boolean presented;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RealmList<WhatsNewFeatureItemModel> getFeatures() {
        return features;
    }

    public void setFeatures(RealmList<WhatsNewFeatureItemModel> features) {
        this.features = features;
    }

    public boolean getPresented() {
        return presented;
    }

    public void setPresented(boolean presented) {
        this.presented = presented;
    }
}
