/*
 * Keeps the customer's invoice details, name, contact, address, profession and tax fields, as nine
 * String columns of a DBFlow row. This class has no setters, so values enter it through the
 * nine-argument constructor; changing one detail means building and saving a new object.
 */
package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The stored invoice details (one row): what the invoice form last saved, to fill it in next time.
 */
public class InvoiceDataBaseModel extends BaseModel {

    private String customerName;
    private String email;
    private String city;
    private String telephone;
    private String profession;
    private String street;
    private String taxId;
    private String taxRgst;
    private String postCode;

    /**
     * An object built this way returns null from every getter.
     */
    public InvoiceDataBaseModel() {
    }

    /**
     * Nine String parameters in a fixed order, with taxId before taxRgst and postCode last;
     * swapping two compiles without warning and puts the values in the wrong columns.
     */
    public InvoiceDataBaseModel(String customerName, String email, String city, String telephone, String profession, String street, String taxId, String taxRgst, String postCode) {
        this.customerName = customerName;
        this.email = email;
        this.city = city;
        this.telephone = telephone;
        this.profession = profession;
        this.street = street;
        this.taxId = taxId;
        this.taxRgst = taxRgst;
        this.postCode = postCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProfession() {
        return profession;
    }

    public String getStreet() {
        return street;
    }

    public String getTaxId() {
        return taxId;
    }

    public String getTaxRgst() {
        return taxRgst;
    }

    public String getPostCode() {
        return postCode;
    }
}
