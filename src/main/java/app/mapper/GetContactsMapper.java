/*
 * Converts the send-contacts API result into a GetContactsResponse with one SendContactsModel per
 * inner sublist, each filled from its MSISDN and TARIFF attributes.
 * BaseResponseMapper.applySendContactsStatus runs first, and only when data is present. The
 * contacts sit two attribute levels down, and a null at either level returns the response with no
 * contacts.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.SendContactsModel;
import gr.dorvovik.whatsup.services.response.ApiSendContactsResponse;

public class GetContactsMapper {

    public static GetContactsResponse map(ApiSendContactsResponse apiSendContactsResponse) {

        GetContactsResponse getContactsResponse = new GetContactsResponse();

        if (apiSendContactsResponse.getData() != null) {
            BaseResponseMapper.applySendContactsStatus(getContactsResponse,apiSendContactsResponse);
            if (apiSendContactsResponse.getData().getAttributes() == null) {
                return getContactsResponse;
            }
            if (apiSendContactsResponse.getData().getAttributes().getAttributes() == null) {
                return getContactsResponse;
            }
            // A null list leaves the contacts empty without an early return; the result is the
            // same, since nothing else follows.
            if (apiSendContactsResponse.getData().getAttributes().getAttributes().getList() != null) {
                for (ApiAttributeSublist aiSSubList : apiSendContactsResponse.getData().getAttributes().getAttributes().getList()) {
                    SendContactsModel sendContactsModel = new SendContactsModel();

                    // Each sublist adds exactly one model, even when none of its attributes is
                    // MSISDN or TARIFF; other names are ignored, and a repeated name keeps the
                    // last value.
                    for (ApiAttributeModel attribute : aiSSubList.getAttribute()) {
                        switch (attribute.getName()) {
                            case "MSISDN":
                                sendContactsModel.setMsisdn(attribute.getValue());
                                break;
                            case "TARIFF":
                                sendContactsModel.setTariff(attribute.getValue());
                                break;
                        }
                    }

                    getContactsResponse.getContacts().add(sendContactsModel);
                }
            }

        }

        return getContactsResponse;
    }

}
