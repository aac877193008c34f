/*
 * Builds the PURCHASEONLINEPRODUCTSERVICE request body, adding a product id and a service name
 * after the token and process name in the TSO_DATA attributes.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Buys an online product of a service.
 */
public class PurchaseOnlineProductServiceRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * Transient, so Gson writes it only as the PROCESS attribute.
     */
    private transient String process = "PURCHASEONLINEPRODUCTSERVICE";

    public PurchaseOnlineProductServiceRequest(String productId, String serviceName) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // The product goes as PRODUCTID here, while the ONLINEPRODUCTSERVICE request names
        // products by PUID.
        add(productId, "PRODUCTID");
        add(serviceName, "SERVICENAME");
    }

    private void add(String value, String name) {
        requestBody.getAttributes().getAttribute().add(new ApiAttributeModel(value, name));
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
