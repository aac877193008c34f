/*
 * Builds the body of the interest call for a contextual offer, with the process fixed to
 * "INTEREST_P" and Gson serialization under "TSO_DATA". The constructor always adds TOKEN,
 * PROCESS, SESSIONID and interactionPointName, then offerCode, treatmentCode and waveid when
 * non-empty. No sublists are added.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel;

import app.util3.StringUtils;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class ContextualGetInterestRequest {

    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();
    private transient String process = "INTEREST_P";

    public ContextualGetInterestRequest(String sessionId, String interActionPointName, ContextualOfferModel contextualOffer) {
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // Calling getProcess inside the constructor works because field initializers run before
        // the constructor body, so process already holds "INTEREST_P" here.
        apiAttributeModel = new ApiAttributeModel(getProcess(), "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(sessionId, "SESSIONID");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(interActionPointName, "interactionPointName");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // Only three offer fields are sent here, with no blacklist_validity or price data. A null
        // contextualOffer throws at this first access.
        if (StringUtils.isNotEmpty(contextualOffer.getOfferCode())) {
            apiAttributeModel = new ApiAttributeModel(contextualOffer.getOfferCode(), "offerCode");
            this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
        }

        if (StringUtils.isNotEmpty(contextualOffer.getTreatmentCode())) {
            apiAttributeModel = new ApiAttributeModel(contextualOffer.getTreatmentCode(), "treatmentCode");
            this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
        }

        if (StringUtils.isNotEmpty(contextualOffer.getWaveId())) {
            apiAttributeModel = new ApiAttributeModel(contextualOffer.getWaveId(), "waveid");
            this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
        }
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
