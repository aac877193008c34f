/*
 * Maps a multiple-attribute reply into a GetMspSubmitResponse holding two counts and up to three
 * recipients with their errors. Unlike most mappers here, it accepts a null reply. The counts come
 * from top-level attributes by position, and the recipients come from sublists by name.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetMspSubmitResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class MspSubmitMapper {

    public static GetMspSubmitResponse toMspSubmit(ApiMultipleAttributeResponse response){

        GetMspSubmitResponse getMspSubmitResponse = new GetMspSubmitResponse();

        // A null reply returns an empty response with no status copied.
        if(response == null) return getMspSubmitResponse;

        if(response.getData() != null){

            BaseResponseMapper.applyMultipleStatus(getMspSubmitResponse, response);

        }

        // When data is missing, the status copy above was skipped and this check returns the blank
        // response.
        if(response.getData() == null || response.getData().getAttributes() == null){
            return getMspSubmitResponse;
        }
        if(response.getData().getAttributes().getAttribute() == null){
            return getMspSubmitResponse;
        }

        // The second attribute holds the failed attempts, the first the remaining recipients
        if(response.getData().getAttributes().getAttribute().size() > 1){

            // Index 1 is read only when at least two attributes exist; position, not name, decides
            // the field.
            String failedAttemptsString = response.getData().getAttributes().getAttribute().get(1).getValue();
            if(failedAttemptsString != null){
                // A value that Integer.parseInt rejects, such as "3.0" or an empty string, leaves
                // the count unset and only prints the exception message.
                try{
                    getMspSubmitResponse.setFailedAttempts(Integer.parseInt(failedAttemptsString));

                }catch (Exception e){
                    System.out.println(e.getMessage());
                }
            }

        }

        // With exactly one attribute, only the remaining-recipients count is set.
        if(response.getData().getAttributes().getAttribute().size() > 0){
            String remainingRecipientsString = response.getData().getAttributes().getAttribute().get(0).getValue();
            if(remainingRecipientsString != null){
                try{
                    getMspSubmitResponse.setNumberOfRemainingRecipients(Integer.parseInt(remainingRecipientsString));

                }catch (Exception e){
                    System.out.println(e.getMessage());
                }
            }
        }

        if(response.getData().getAttributes().getList() == null){
            return getMspSubmitResponse;
        }

        for (ApiAttributeSublist list : response.getData().getAttributes().getList()) {
            // Sublist names are matched exactly. EXISTINGRECIPIENTS fills the recipient values and
            // NOTELIGIBLE fills the matching error fields, with RECIPIENT1 to RECIPIENT3 mapping
            // to first to third. Other sublist names and other keys are ignored.
            if(list.getName().equals("EXISTINGRECIPIENTS")){
               if(list.getAttribute() != null){
                   for(ApiAttributeModel attr : list.getAttribute()){
                       // Null entries are skipped, but an entry whose name is null throws in the
                       // switch.
                       if(attr == null) continue;
                       switch (attr.getName()){
                           case "RECIPIENT1":
                               getMspSubmitResponse.setFirstRecipient(attr.getValue());
                               break;
                           case "RECIPIENT2":
                               getMspSubmitResponse.setSecondRecipient(attr.getValue());
                               break;
                           case "RECIPIENT3":
                               getMspSubmitResponse.setThirdRecipient(attr.getValue());
                               break;
                       }
                   }
               }
            }else if(list.getName().equals("NOTELIGIBLE")){
                if(list.getAttribute() != null){
                    for(ApiAttributeModel attr : list.getAttribute()){
                        if(attr == null) continue;
                        switch (attr.getName()){
                            case "RECIPIENT1":
                                getMspSubmitResponse.setFirstRecipientError(attr.getValue());
                                break;
                            case "RECIPIENT2":
                                getMspSubmitResponse.setSecondRecipientError(attr.getValue());
                                break;
                            case "RECIPIENT3":
                                getMspSubmitResponse.setThirdRecipientError(attr.getValue());
                                break;
                        }
                    }
                }
            }
        }


    return getMspSubmitResponse;

    }
}
