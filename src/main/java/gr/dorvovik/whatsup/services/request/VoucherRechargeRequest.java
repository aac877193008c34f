/*
 * Builds the VOUCHERRECHARGE request body: the AppSettings token, the process name and the voucher
 * code, each as a value-name attribute under TSO_DATA.
 */
package gr.dorvovik.whatsup.services.request;

import com.google.gson.annotations.SerializedName;

import app.state.AppSettings;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

/**
 * Redeems a top-up voucher code.
 */
public class VoucherRechargeRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    private transient String process = "VOUCHERRECHARGE";

    public VoucherRechargeRequest(String voucherCode) {
        add(AppSettings.getInstance().getToken(), "TOKEN");
        add(process, "PROCESS");
        // The code is sent under the attribute name VOUCHER exactly as passed; any trimming or
        // format check is left to the caller.
        add(voucherCode, "VOUCHER");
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
