/*
 * Maps a multiple-attribute reply into a RetrieveConsentResponse holding five consent values, read
 * from top-level attributes by exact name. Status and id are copied first. A missing attribute
 * block returns the response carrying only those.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.domainmodels.RetrieveConsentResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class RetrieveConsentMapper {

    public static RetrieveConsentResponse toRetrieveConsent(ApiMultipleAttributeResponse response){


        RetrieveConsentResponse retrieveConsentResponse = new RetrieveConsentResponse();

        if(response.getData() != null){

            BaseResponseMapper.applyMultipleStatus(retrieveConsentResponse,response);

            if(response.getData().getAttributes() == null){
                return retrieveConsentResponse;
            }

            if(response.getData().getAttributes().getAttribute() == null){
                return retrieveConsentResponse;
            }

            // Entries with a null name or value are skipped, so a consent absent from the reply
            // stays at the response's default. Values are copied as strings without parsing, and a
            // repeated name keeps its last value.
            for (ApiAttributeModel attr: response.getData().getAttributes().getAttribute()) {

                if(attr.getValue() == null || attr.getName() == null){
                    continue;
                }
                switch (attr.getName()){
                    case "REGISTER11":
                        retrieveConsentResponse.setRegister11(attr.getValue());
                        break;
                    case "PERSONALIZEDSERVICE":
                        retrieveConsentResponse.setPersonalizedService(attr.getValue());
                        break;
                    case "PROFILEPRESERVATION":
                        retrieveConsentResponse.setProfilePreservation(attr.getValue());
                        break;
                    case "PERSONALDATAPROCESSING":
                        retrieveConsentResponse.setPersonalDataProcessing(attr.getValue());
                        break;
                    case "PERSONALIZEDADVERTISEMENT":
                        retrieveConsentResponse.setPersonalizedAdvertisement(attr.getValue());
                        break;
                }

            }

        }

    return retrieveConsentResponse;

    }
}
