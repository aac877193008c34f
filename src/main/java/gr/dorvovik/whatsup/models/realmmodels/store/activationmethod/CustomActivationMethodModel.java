/*
 * Realm object that points activation at an in-app screen by its identifier, with the experience
 * and feature ids and the titles stored alongside.
 */
package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Activation by one of the app's own screens, named by its identifier.
 */
public class CustomActivationMethodModel extends RealmObject {

    private String identifier;
    private String experienceId;
    private String featureId;
    private String buttonTitle;

    private String listTitle;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Only the identifier has a setter; this field and the three after it are read-only here.
     */
    public String getExperienceId() {
        return experienceId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getListTitle() {
        return listTitle;
    }

}
