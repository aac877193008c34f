/*
 * Builds the TSO_DATA body for the BRINGAFRIENDSTATUS call with two attributes: the token from
 * AppSettings and the process name. process is transient, so only requestBody reaches the Gson
 * output.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class BringAFriendStatusRequest {

	@SerializedName("TSO_DATA")
	private ApiRequestMultipleData requestBody;

	private transient String process;

	public BringAFriendStatusRequest() {
		process = "BRINGAFRIENDSTATUS";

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
