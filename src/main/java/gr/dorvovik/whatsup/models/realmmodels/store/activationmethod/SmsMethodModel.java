/*
 * Realm object holding the recipient and text of the SMS that activates a package. Both stay null
 * until set.
 */
package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Activation by sending an SMS.
 */
public class SmsMethodModel extends RealmObject {

    private String recipient;
    private String content;

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
