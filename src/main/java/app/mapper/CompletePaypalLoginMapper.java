/*
 * Turns a multiple-attribute reply into a CompletePaypalLoginResponse. Status and id are copied
 * first, then the attributes of every sublist named "result" supply the reason code and reason
 * description.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.CompletePaypalLoginResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class CompletePaypalLoginMapper {

    public static CompletePaypalLoginResponse toCompletePaypalLogin(ApiMultipleAttributeResponse response){

        CompletePaypalLoginResponse completePaypalLoginResponse = new CompletePaypalLoginResponse();

        if(response.getData() != null){

            BaseResponseMapper.applyMultipleStatus(completePaypalLoginResponse,response);

            // A missing attribute block or a missing sublist list still returns the response with
            // its status already applied.
            if(response.getData().getAttributes() == null){
                return completePaypalLoginResponse;
            }

            if(response.getData().getAttributes().getList() == null){
                return completePaypalLoginResponse;
            }
            for (ApiAttributeSublist list : response.getData().getAttributes().getList()) {

                    // Sublist names are compared exactly, and equals is called on the name, so a
                    // sublist with a null name throws a NullPointerException.
                    if(list.getName().equals("result")){
                        for(ApiAttributeModel attr : list.getAttribute()){

                            // Entries lacking a name or value are skipped and never overwrite
                            // earlier values; if several "result" sublists appear, the last
                            // matching entry wins.
                            if(attr.getValue() == null || attr.getName() == null)
                                continue;

                            switch (attr.getName()){
                                case "reasonDesc":
                                    completePaypalLoginResponse.setReasonDesc(attr.getValue());
                                    break;
                                case "reasonCode":
                                    completePaypalLoginResponse.setReasonCode(attr.getValue());
                                    break;

                            }

                        }

                    }
                }

            }
        return completePaypalLoginResponse;

        }

}
