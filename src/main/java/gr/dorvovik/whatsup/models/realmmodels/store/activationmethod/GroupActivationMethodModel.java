package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmObject;

/**
 * Activation of a package group; the type names one of app.lorrovo.GroupActivationType.
 */
public class GroupActivationMethodModel extends RealmObject {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
