/*
 * Maps a multiple-attribute payment result into a ProcessPaypalPaymentResponse, reading fields
 * only from sublists named result. BaseResponseMapper.applyMultipleStatus is called once data is
 * present. A missing attributes node or sublist list then returns with only that call made. Every
 * result sublist is read in turn, so when there are several, a later one overwrites the same
 * fields set by an earlier one.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.ProcessPaypalPaymentResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

public class PaypalPaymentMapper {

    public static ProcessPaypalPaymentResponse map(ApiMultipleAttributeResponse apiMultipleAttributeResponse) {

        ProcessPaypalPaymentResponse processPaypalPaymentResponse = new ProcessPaypalPaymentResponse();

        if (apiMultipleAttributeResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(processPaypalPaymentResponse,apiMultipleAttributeResponse);
            if (apiMultipleAttributeResponse.getData().getAttributes() == null) {
                return processPaypalPaymentResponse;
            }

            if (apiMultipleAttributeResponse.getData().getAttributes().getList() == null) {
                return processPaypalPaymentResponse;
            }

            for (ApiAttributeSublist apiAttributeSublist: apiMultipleAttributeResponse.getData().getAttributes().getList()) {
                // Sublist names are compared exactly; any sublist not named result is passed over.
                if (apiAttributeSublist.getName().equals("result")) {
                    for (ApiAttributeModel attribute: apiAttributeSublist.getAttribute()) {

                        // Skips any attribute whose name or value is null. A null name would
                        // otherwise make the string switch throw NullPointerException.
                        if(!(attribute.getValue() == null || attribute.getName()==null)){

                            // Unmatched names are ignored, and a repeated name keeps the last
                            // non-null value.
                            switch (attribute.getName()) {
                                case "reasonCode":
                                    processPaypalPaymentResponse.setReasonCode(attribute.getValue());
                                    break;
                                case "transactionID":
                                    processPaypalPaymentResponse.setTransactionID(attribute.getValue());
                                    break;
                                case "paypalOrderId":
                                    processPaypalPaymentResponse.setPaypalOrderId(attribute.getValue());
                                    break;
                                case "reasonDesc":
                                    processPaypalPaymentResponse.setReasonDesc(attribute.getValue());
                                    break;
                                case "additionalInfo":
                                    processPaypalPaymentResponse.setAdditionalInfo(attribute.getValue());
                                    break;

                            }
                        }

                    } } } }

        return processPaypalPaymentResponse;
    }

}
