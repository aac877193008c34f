/*
 * Builds a GetSendContactsResponse that lists contacts from a send-contacts API response, whose
 * list sits one level deeper, under a second getAttributes() call. Each sublist becomes one
 * SendContactsModel that carries the MSISDN and TARIFF values found in it.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.GetSendContactsResponse;
import gr.dorvovik.whatsup.services.domainmodels.SendContactsModel;
import gr.dorvovik.whatsup.services.response.ApiSendContactsResponse;

public class SendContactsMapper {

    public static GetSendContactsResponse mapSendContacts(ApiSendContactsResponse apiResponse) {
        GetSendContactsResponse domainModel = new GetSendContactsResponse();
        // Status is applied only when data is present; otherwise the response returns with its
        // defaults.
        if (apiResponse.getData() != null) {
            BaseResponseMapper.applySendContactsStatus(domainModel, apiResponse);
            if (apiResponse.getData().getAttributes() == null) return domainModel;
            if (apiResponse.getData().getAttributes().getAttributes() == null) return domainModel;
            // A missing level on the way to the list returns the response with status only and no
            // contacts added.
            if (apiResponse.getData().getAttributes().getAttributes().getList() == null) return domainModel;
            for (ApiAttributeSublist sublist : apiResponse.getData().getAttributes().getAttributes().getList()) {
                // A contact is appended for every sublist, even when neither name matches, leaving
                // its fields unset. Each sublist's attribute list and each attribute name must be
                // non-null.
                SendContactsModel contactModel = new SendContactsModel();
                for (ApiAttributeModel item : sublist.getAttribute()) {
                    switch (item.getName()) {
                        case "MSISDN":
                            contactModel.setMsisdn(item.getValue());
                            break;
                        case "TARIFF":
                            contactModel.setTariff(item.getValue());
                            break;
                    }
                }
                domainModel.getContacts().add(contactModel);
            }
        }
        return domainModel;
    }
}
