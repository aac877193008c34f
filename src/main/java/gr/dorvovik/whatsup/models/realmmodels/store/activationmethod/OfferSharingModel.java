/*
 * Realm object for activating an offer shared with a friend. It holds two service names and three
 * display texts.
 */
package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Activation of an offer shared with a friend.
 */
public class OfferSharingModel extends RealmObject {

    private String serviceName;
    private String offerServiceName;
    private String offerDescriptionText;
    private String offerButtonTitle;
    private String productActivatedDescriptionText;

    /**
     * The three text fields have getters only, so they cannot be changed through this class. Only
     * serviceName and offerServiceName have setters.
     */
    public String getOfferDescriptionText() {
        return offerDescriptionText;
    }

    public String getOfferButtonTitle() {
        return offerButtonTitle;
    }

    public String getProductActivatedDescriptionText() {
        return productActivatedDescriptionText;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getOfferServiceName() {
        return offerServiceName;
    }

    public void setOfferServiceName(String offerServiceName) {
        this.offerServiceName = offerServiceName;
    }

}
