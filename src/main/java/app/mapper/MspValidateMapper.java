/*
 * Maps a multiple-attribute API response onto a GetMspValidateResponse. Two counters are read by
 * position from the top-level attribute list and parsed as integers. Recipient numbers are then
 * taken from the sublist named EXISTINGRECIPIENTS. Each missing level returns early with whatever
 * has been filled in so far.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetMspValidateResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class MspValidateMapper {

    public static GetMspValidateResponse mapMspValidate(ApiMultipleAttributeResponse apiResponse) {
        GetMspValidateResponse domainModel = new GetMspValidateResponse();
        // With no data, even status stays at its default.
        if (apiResponse.getData() == null) return domainModel;
        BaseResponseMapper.applyMultipleStatus(domainModel, apiResponse);
        if (apiResponse.getData().getAttributes() == null) return domainModel;
        if (apiResponse.getData().getAttributes().getAttribute() == null) return domainModel;

        // Position matters, not name: index 1 holds failed attempts and index 0 holds remaining
        // recipients. A list of size 1 therefore fills only the remaining-recipients count.
        if (apiResponse.getData().getAttributes().getAttribute().size() > 1 &&
                apiResponse.getData().getAttributes().getAttribute().get(1).getValue() != null) {
            try {
                // Non-numeric text such as "abc" throws NumberFormatException, which is printed
                // and leaves the count at its default.
                domainModel.setFailedAttempts(Integer.parseInt(apiResponse.getData().getAttributes().getAttribute().get(1).getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (apiResponse.getData().getAttributes().getAttribute().size() > 0 &&
                apiResponse.getData().getAttributes().getAttribute().get(0).getValue() != null) {
            try {
                domainModel.setNumberOfRemainingRecipeints(Integer.parseInt(apiResponse.getData().getAttributes().getAttribute().get(0).getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The counters are already set by this point, so a missing list still returns them.
        if (apiResponse.getData().getAttributes().getList() == null) return domainModel;
        for (ApiAttributeSublist sublist : apiResponse.getData().getAttributes().getList()) {
            // Sublist names must be non-null, since equals is called on them. Other sublists are
            // skipped, and recipient names other than the three below are ignored; a repeated name
            // keeps the last value.
            if (sublist.getName().equals("EXISTINGRECIPIENTS") && sublist.getAttribute() != null) {
                for (ApiAttributeModel item : sublist.getAttribute()) {
                    switch (item.getName()) {
                        case "RECIPIENT1":
                            domainModel.setFirstRecepient(item.getValue());
                            break;
                        case "RECIPIENT2":
                            domainModel.setSecondRecepient(item.getValue());
                            break;
                        case "RECIPIENT3":
                            domainModel.setThirdRecepient(item.getValue());
                            break;
                    }
                }
            }
        }
        return domainModel;
    }
}
