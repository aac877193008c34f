package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmObject;

/**
 * Activation of a short data package.
 */
public class ShortPackageActivationMethodModel extends RealmObject {
}
