package gr.dorvovik.whatsup.models;

import java.util.ArrayList;

/**
 * The answer of the Dorvovik ID service to an address request: the result code and the
 * addresses.
 */
public class DorvovikIdAddressesResponseModel {

    private int responseCode;
    private ArrayList<AddressModel> addresses = new ArrayList<>();

    public DorvovikIdAddressesResponseModel() {
    }

    /**
     * A copy of a parsed answer; a missing address list becomes an empty list.
     */
    public DorvovikIdAddressesResponseModel(DorvovikIdAddressesResponseModel parsed) {
        if (parsed == null) {
            return;
        }
        this.responseCode = parsed.responseCode;
        if (parsed.addresses != null) {
            this.addresses = parsed.addresses;
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public ArrayList<AddressModel> getAddresses() {
        return addresses;
    }
}
