/*
 * Builds the body of a contextual-offer call from a ContextualOfferModel, with the process name
 * chosen by the caller, serialized by Gson under "TSO_DATA". The token, process, session id and
 * interaction point are always sent, followed by whichever of the offer's identifying codes are
 * non-empty. Only when the process equals "ACCEPT_P" does the constructor also add price, discount
 * and a listOfParameters sublist. Each optional string field is skipped when empty, so the body
 * carries only what the offer holds. getProcess returns the name passed in.
 */
package gr.dorvovik.whatsup.services.request;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.apimodels.ApiRequestMultipleData;
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel;

import java.util.ArrayList;

import app.util3.StringUtils;

import app.state.AppSettings;

import com.google.gson.annotations.SerializedName;

public class ContextualAcceptRejectRequest {

    /**
     * Transient, so it is not written into the JSON; the value reaches the server only inside the
     * PROCESS attribute added below.
     */
    private transient String process;
    @SerializedName("TSO_DATA")
    private ApiRequestMultipleData requestBody = new ApiRequestMultipleData();

    /**
     * contextualOffer is dereferenced in the constructor, so passing null throws a
     * NullPointerException after the first four attributes have been added.
     */
    public ContextualAcceptRejectRequest(String process, String sessionId, String interActionPointName, ContextualOfferModel contextualOffer) {
        this.process = process;
        // TOKEN is added even when the stored token is empty, and sessionId and
        // interActionPointName are also sent unchecked.
        ApiAttributeModel apiAttributeModel = new ApiAttributeModel(AppSettings.getInstance().getToken(), "TOKEN");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(process, "PROCESS");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(sessionId, "SESSIONID");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        apiAttributeModel = new ApiAttributeModel(interActionPointName, "interactionPointName");
        this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);

        // The identifying fields go in the fixed order offerCode, treatmentCode, waveid,
        // blacklist_validity, each only when non-empty.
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

        if (StringUtils.isNotEmpty(contextualOffer.getBlacklistValidity())) {
            apiAttributeModel = new ApiAttributeModel(contextualOffer.getBlacklistValidity(), "blacklist_validity");
            this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
        }

        // Any process value other than "ACCEPT_P" ends the body after the identifying fields, with
        // no price, discount or sublist.
        if (StringUtils.equalsSafe(process, "ACCEPT_P")) {

            if (StringUtils.isNotEmpty(contextualOffer.getPrice())) {
                apiAttributeModel = new ApiAttributeModel(contextualOffer.getPrice(), "price");
                this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
            }

            if (StringUtils.isNotEmpty(contextualOffer.getDiscount())) {
                apiAttributeModel = new ApiAttributeModel(contextualOffer.getDiscount(), "discount");
                this.requestBody.getAttributes().getAttribute().add(apiAttributeModel);
            }

            // Parameters are gathered in paramsList and copied into the named sublist at the end,
            // so the sublist is attached to the body once and only in this branch.
            ArrayList<ApiAttributeModel> paramsList = new ArrayList<>();
            ApiAttributeSublist apiAttributeSublist = new ApiAttributeSublist();
            apiAttributeSublist.setName("listOfParameters");

            if (StringUtils.isNotEmpty(contextualOffer.getProductType())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getProductType(), "product_type"));
            }

            // For a digital lead a fixed extraFeature entry "DigitalLead" is added; otherwise the
            // entry is absent rather than sent as false.
            if (contextualOffer.isDigitalLead()) {
                paramsList.add(new ApiAttributeModel("DigitalLead", "extraFeature"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getProductName())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getProductName(), "product_name"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getProvisioningStepValueMinutes())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getProvisioningStepValueMinutes(), "provisioning_step_value_mins"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getVoiceCategory())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getVoiceCategory(), "voice_category"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getDataCategory())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getDataCategory(), "data_category"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getMinutesValue())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getMinutesValue(), "mins_value"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getDataValue())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getDataValue(), "data_value"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getProvDuration())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getProvDuration(), "provduration"));
            }


            if (StringUtils.isNotEmpty(contextualOffer.getNoOfRecurrence())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getNoOfRecurrence(), "no_of_recurrance"));
            }

            if (StringUtils.isNotEmpty(contextualOffer.getFupAmount())) {
                paramsList.add(new ApiAttributeModel(contextualOffer.getFupAmount(), "fup_amount"));
            }

            // The four flags are sent unconditionally as the String.valueOf text of each getter.
            // An accept body therefore always has a listOfParameters sublist with at least these
            // four entries, even when every optional parameter is empty.
            paramsList.add( new ApiAttributeModel(String.valueOf(contextualOffer.getRolloverDataFlag()), "rollover_data_flag"));

            paramsList.add( new ApiAttributeModel(String.valueOf(contextualOffer.getRolloverVoiceFlag()), "rollover_voice_flag"));

            paramsList.add( new ApiAttributeModel(String.valueOf(contextualOffer.getUnlimitedDataFlag()), "unlimited_data_flag"));

            paramsList.add( new ApiAttributeModel(String.valueOf(contextualOffer.getUnlimitedVoiceFlag()), "unlimited_voice_flag"));



            apiAttributeSublist.getAttribute().addAll(paramsList);
            this.requestBody.getAttributes().getList().add(apiAttributeSublist);
        }
    }

    public String getProcess() {
        return process;
    }

    public ApiRequestMultipleData getRequestBody() {
        return requestBody;
    }
}
