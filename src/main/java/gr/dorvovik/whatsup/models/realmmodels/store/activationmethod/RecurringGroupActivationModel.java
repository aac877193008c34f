/*
 * Realm object for activating a recurring package group, holding the process to run and the
 * registration service name. Both are nullable strings with plain getters and setters.
 */
package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Activation of a recurring package group.
 */
public class RecurringGroupActivationModel extends RealmObject {

    private String process;
    private String registrationServiceName;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getRegistrationServiceName() {
        return registrationServiceName;
    }

    public void setRegistrationServiceName(String registrationServiceName) {
        this.registrationServiceName = registrationServiceName;
    }

}
