package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmObject;

/**
 * Opening a partner mobile app as the activation of a package.
 */
public class MobileAppMethodModel extends RealmObject {
}
