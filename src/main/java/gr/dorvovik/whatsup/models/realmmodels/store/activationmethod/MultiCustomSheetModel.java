/*
 * Realm object for one option of a multi-option activation sheet, holding a process string and an
 * online provision service name. Both are nullable strings that stay null until set.
 */
package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One option of a multi-option activation sheet.
 */
public class MultiCustomSheetModel extends RealmObject {

    private String process;
    private String onlineProvisionServiceName;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getOnlineProvisionServiceName() {
        return onlineProvisionServiceName;
    }

    public void setOnlineProvisionServiceName(String onlineProvisionServiceName) {
        this.onlineProvisionServiceName = onlineProvisionServiceName;
    }

}
