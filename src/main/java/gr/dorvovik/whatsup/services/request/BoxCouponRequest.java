/*
 * Builds the TSO_DATA body for the GETBOXCOUPON call, holding only the stored token and the
 * process name as attributes. The process name is transient, so Gson serializes requestBody alone,
 * and callers read the name through getProcess.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class BoxCouponRequest {

	@SerializedName("TSO_DATA")
	private ApiRequestMultipleData requestBody;
	private transient String process;

	public BoxCouponRequest() {
		process = "GETBOXCOUPON";

		requestBody = new ApiRequestMultipleData();

		final ApiAttributeModel tokenAttribute = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
		requestBody.getAttributes().getAttribute().add(tokenAttribute);

		final ApiAttributeModel processAttribute = new ApiAttributeModel(process, "PROCESS");
		requestBody.getAttributes().getAttribute().add(processAttribute);
	}

	public String getProcess() {
		return process;
	}

	public ApiRequestMultipleData getRequestBody() {
		return requestBody;
	}

}
