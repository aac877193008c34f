/*
 * Builds the TSO_DATA body for the BRINGAFRIENDPROV call from the stored token, the process name
 * and the caller's option, added in that order.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class BringAFriendProvisioningRequest {

	@SerializedName("TSO_DATA")
	private ApiRequestMultipleData requestBody;

	private transient String process;

	public BringAFriendProvisioningRequest(final String option) {
		process = "BRINGAFRIENDPROV";

		requestBody = new ApiRequestMultipleData();

		final ApiAttributeModel tokenAttribute = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
		requestBody.getAttributes().getAttribute().add(tokenAttribute);

		final ApiAttributeModel processAttribute = new ApiAttributeModel(process, "PROCESS");
		requestBody.getAttributes().getAttribute().add(processAttribute);

		// The caller's option is added as given, with no check. getRequestBody can be called here
		// only because requestBody was assigned earlier in this constructor.
		final ApiAttributeModel optionAttribute = new ApiAttributeModel(option, "OPTION");
		getRequestBody().getAttributes().getAttribute().add(optionAttribute);

	}

	public String getProcess() {
		return process;
	}

	public ApiRequestMultipleData getRequestBody() {
		return requestBody;
	}

}
