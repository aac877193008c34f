/*
 * Holds the product inquiry answer: a code and reason plus two separate ProductModel lists, one
 * for products and one for offers. The lists are independent, so the same product can appear in
 * both, and nothing here merges or deduplicates them.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;
import java.util.ArrayList;

/**
 * The mapped answer of the inquire online product service call (status and id come from BaseResponse).
 */
public class InquireOnlineProductServiceResponse extends BaseResponse {

    private String code;
    private String reason;
    /**
     * Both lists start empty, so readers can iterate without a null check unless a setter is given
     * null. The setters keep the passed list itself.
     */
    private ArrayList<ProductModel> products = new ArrayList<>();
    private ArrayList<ProductModel> offers = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ArrayList<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductModel> products) {
        this.products = products;
    }

    public ArrayList<ProductModel> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<ProductModel> offers) {
        this.offers = offers;
    }
}
