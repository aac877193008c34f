package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmObject;

/**
 * Activation and deactivation of a package as one switch.
 */
public class ActivateDeactivateMethodModel extends RealmObject {
}
