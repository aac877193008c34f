/*
 * Builds the GETMERCHANTREF request body from the payment choices. Ten attributes are added in
 * every case, from TOKEN to ISPAYZYSELECTED, with booleans sent as "true" or "false". Nine invoice
 * fields follow only when an invoice is given.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;
import gr.dorvovik.whatsup.models.dbmodels.InvoiceDataBaseModel;

/**
 * Asks for a card payment merchant reference: the payment with what its screen asks for (an
 * automatic top-up on a day, a top-up now, the invoice details, a card to keep, Payzy).
 */
public class GetMerchantRefRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "GETMERCHANTREF";

    /**
     * DAY is sent whatever isRecurring says. A null amount, msisdn or day is still added, since
     * add does no checks.
     */
    public GetMerchantRefRequest(String amount, String msisdn, boolean isRecurring, String day, boolean isRecharge,
                                 boolean hasSaveCard, boolean isPayzySelected, InvoiceDataBaseModel invoice) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        add(amount, "AMOUNT");
        add(msisdn, "MSISDN");
        add(String.valueOf(isRecurring), "ISRECURRING");
        add(day, "DAY");
        add(String.valueOf(isRecharge), "ISRECHARGE");
        // ISINVOICE is derived from the invoice rather than passed in, so it always matches
        // whether the INVOICE fields below are present. A null invoice gives "false" and ten
        // attributes; an invoice gives "true" and nineteen.
        add(String.valueOf(invoice != null), "ISINVOICE");
        add(String.valueOf(hasSaveCard), "HASSAVECARD");
        add(String.valueOf(isPayzySelected), "ISPAYZYSELECTED");
        if (invoice != null) {
            add(invoice.getCustomerName(), "INVOICENAME");
            add(invoice.getEmail(), "INVOICEEMAIL");
            add(invoice.getProfession(), "INVOICEPROFESSION");
            add(invoice.getStreet(), "INVOICESTREET");
            add(invoice.getCity(), "INVOICECITY");
            add(invoice.getPostCode(), "INVOICEPOSTCODE");
            add(invoice.getTelephone(), "INVOICEPHONE");
            // getTaxId fills INVOICETAXOFFICE and getTaxRgst fills INVOICEAFM.
            add(invoice.getTaxId(), "INVOICETAXOFFICE");
            add(invoice.getTaxRgst(), "INVOICEAFM");
        }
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
