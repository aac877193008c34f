/*
 * Maps a multiple-attribute answer to an InquireOnlineProductServiceResponse in two passes. The
 * flat attributes give the code and reason, and the PRODUCTS and OFFERS sublists go through
 * toProducts, which turns each nested entry into one ProductModel. The status step runs as soon as
 * data is present, before the attributes are checked. A missing block at any level ends that part
 * early, keeping whatever was already set.
 */
package app.mapper;

import java.util.ArrayList;

import app.util3.StringUtils;
import gr.dorvovik.whatsup.models.realmmodels.store.ProductModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.InquireOnlineProductServiceResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

/**
 * Reads CODE and REASON, and the products of the PRODUCTS and OFFERS sublists (one nested sublist
 * per product, with NAME, PUID, PRICE, ELIGIBLE and REASON as in MyInternetInquireMapper).
 */
public class InquireOnlineProductMapper {
    public static InquireOnlineProductServiceResponse map(ApiMultipleAttributeResponse httpResponse) {
        InquireOnlineProductServiceResponse domainResponse = new InquireOnlineProductServiceResponse();

        if (httpResponse.getData() == null) {
            return domainResponse;
        }
        BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

        if (httpResponse.getData().getAttributes() == null) {
            return domainResponse;
        }
        if (httpResponse.getData().getAttributes().getAttribute() != null) {
            for (ApiAttributeModel item : httpResponse.getData().getAttributes().getAttribute()) {
                if ("CODE".equals(item.getName())) {
                    domainResponse.setCode(item.getValue());
                } else if ("REASON".equals(item.getName())) {
                    domainResponse.setReason(item.getValue());
                }
            }
        }
        if (httpResponse.getData().getAttributes().getList() != null) {
            for (ApiAttributeSublist sublist : httpResponse.getData().getAttributes().getList()) {
                // A second PRODUCTS or OFFERS sublist replaces the list built from the first
                // rather than adding to it.
                if ("PRODUCTS".equals(sublist.getName())) {
                    domainResponse.setProducts(toProducts(sublist));
                } else if ("OFFERS".equals(sublist.getName())) {
                    domainResponse.setOffers(toProducts(sublist));
                }
            }
        }
        return domainResponse;
    }

    /**
     * Each nested entry becomes one ProductModel, in the order given, and an entry with none of
     * the known names still adds an empty model. For example, entries {NAME=A, PRICE=5} and
     * {PUID=x} give two models, the second with only its puid set. A sublist with no nested list
     * yields an empty list, not null.
     */
    private static ArrayList<ProductModel> toProducts(ApiAttributeSublist sublist) {
        ArrayList<ProductModel> products = new ArrayList<>();
        if (sublist.getList() == null) {
            return products;
        }
        for (ApiAttributeSublist entry : sublist.getList()) {
            ProductModel productModel = new ProductModel();
            for (ApiAttributeModel attribute : entry.getAttribute()) {
                // Unnamed attributes are skipped because a switch on a null String would throw.
                if (attribute.getName() == null) {
                    continue;
                }
                switch (attribute.getName()) {
                    case "NAME":
                        productModel.setName(attribute.getValue());
                        break;
                    case "PUID":
                        productModel.setPuid(attribute.getValue());
                        break;
                    case "PRICE":
                        productModel.setPrice(attribute.getValue());
                        break;
                    case "ELIGIBLE":
                        // ELIGIBLE is the only field converted, its text going through
                        // StringUtils.parseBooleanText; PRICE and the rest stay as the answer's
                        // strings.
                        productModel.setEligible(StringUtils.parseBooleanText(attribute.getValue()));
                        break;
                    case "REASON":
                        productModel.setReason(attribute.getValue());
                        break;
                }
            }
            products.add(productModel);
        }
        return products;
    }
}
