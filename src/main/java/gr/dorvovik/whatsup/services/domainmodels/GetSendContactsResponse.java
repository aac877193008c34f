package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * The mapped answer of the get send contacts call (status and id come from BaseResponse).
 */
public class GetSendContactsResponse extends BaseResponse {

    private ArrayList<SendContactsModel> contacts = new ArrayList<>();

    public ArrayList<SendContactsModel> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<SendContactsModel> contacts) {
        this.contacts = contacts;
    }
}
