package listeners;

import java.util.ArrayList;

import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;

/**
 * Told the result of reading the device's contacts: index 0 holds the WhatsUp customers, index 1
 * the other contacts; or the error message.
 */
public interface ContactsCallback {
    void onSuccess(ArrayList<ArrayList<PhoneContact>> phoneContacts);

    void onError(String message);
}
