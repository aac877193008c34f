/*
 * Builds a RecurringPaymentInfoResponse listing saved cards and saved vault accounts, each with
 * its recurring top-ups. After the shared status copy, each top-level sublist is routed by name:
 * names containing "card" become CardListModel entries, and names containing "vault" become
 * PaypalVaultModel entries. Inside either kind, nested sublists whose names contain
 * "recurringInfo" become top-up models. A card is kept only if it has a datacash reference, and a
 * vault only if it has an id. The cards list is created here, and vaults are added to the list the
 * response already holds.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.PaypalVaultModel;
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.RecurringPaymentInfoResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.util.ArrayList;

import app.util3.CollectionUtils;
import app.util3.StringUtils;

public class RecurringPaymentInfoMapper {

    public static RecurringPaymentInfoResponse toRecurringPaymentInfo(ApiMultipleAttributeResponse response){

        RecurringPaymentInfoResponse recurringPaymentInfoResponse = new RecurringPaymentInfoResponse();
        // Cards start as an empty list, so callers see an empty list rather than null when nothing
        // is mapped.
        recurringPaymentInfoResponse.setCards(new ArrayList<>());

        if(response.getData() != null){
            BaseResponseMapper.applyMultipleStatus(recurringPaymentInfoResponse, response);
            if(response.getData().getAttributes() == null){
                return recurringPaymentInfoResponse;
            }
            if(response.getData().getAttributes().getList() == null){
                return recurringPaymentInfoResponse;
            }

            if(response.getData().getAttributes().getList().size() == 0){
                return recurringPaymentInfoResponse;
            }

            // Names are matched with contains, so a name holding both "card" and "vault" is
            // treated as a card, and a sublist with a null name throws.
            for (ApiAttributeSublist attributeSublist : response.getData().getAttributes().getList()) {

                // A fresh top-up list for each top-level sublist keeps top-ups from one card or
                // vault out of another.
                ArrayList<RecurringTopUpInfoModel> topups = new ArrayList<>();
                if(attributeSublist.getName().contains("card")){
                    CardListModel card = new CardListModel();
                    // The loop runs whenever the attribute list is non-null; an empty list simply
                    // sets nothing.
                    if(attributeSublist.getAttribute() != null || CollectionUtils.isNotEmpty(attributeSublist.getAttribute())){
                        for(ApiAttributeModel attr : attributeSublist.getAttribute()){
                            switch (attr.getName()){
                                case "pan":
                                    card.setPan(attr.getValue());
                                    break;
                                case "brand":
                                    card.setBrand(attr.getValue());
                                    break;
                                // This reply spells the reference key datacashReference, and only
                                // that spelling fills it.
                                case "datacashReference":
                                    card.setDatacashReference(attr.getValue());
                                    break;
                            }
                        }
                    }

                    // Nested sublists whose names lack recurringInfo are ignored. Each matching
                    // one adds exactly one top-up, even when it has no attributes.
                    if(attributeSublist.getList() != null || CollectionUtils.isNotEmpty(attributeSublist.getList())){
                        for(ApiAttributeSublist list : attributeSublist.getList()){
                            if(list.getName().contains("recurringInfo")){
                                RecurringTopUpInfoModel topup = new RecurringTopUpInfoModel();
                                if(list.getAttribute() != null){
                                    for(ApiAttributeModel attr: list.getAttribute()){
                                        if(attr == null) continue;
                                        switch (attr.getName()){
                                            case "amount":
                                                // The amount is parsed with Double.parseDouble, so
                                                // "10.50" becomes 10.5, but a null or non-numeric
                                                // value throws out of the whole mapper.
                                                topup.setAmount(Double.parseDouble(attr.getValue()));
                                                break;
                                            case "asset":
                                                topup.setAsset(attr.getValue());
                                                break;
                                            case "service":
                                                topup.setService(attr.getValue());
                                                break;
                                            case "recurringToken":
                                                topup.setRecurringToken(attr.getValue());
                                                break;
                                            case "recurringDate":
                                                topup.setRecurringDate(attr.getValue());
                                                break;
                                            case "recurringThreshold":
                                                topup.setRecurringThreshold(attr.getValue());
                                                break;
                                            case "recurringType":
                                                topup.setRecurringType(attr.getValue());
                                                break;
                                        }
                                    }
                                }
                                topups.add(topup);
                            }
                        }
                    }
                    // The card receives its top-up list even when that list is empty.
                    card.setRecurringTopUps(topups);

                    // Example: a card sublist with a pan and brand but no datacashReference is
                    // dropped together with its top-ups.
                    if(StringUtils.isNotEmpty(card.getDatacashReference())){
                        recurringPaymentInfoResponse.getCards().add(card);
                    }
                }
                else if(attributeSublist.getName().contains("vault"))
                {
                    PaypalVaultModel vault = new PaypalVaultModel();
                    // A vault is built only when its sublist has attributes. Without them, its
                    // nested top-ups are not read and no vault is added.
                    if(attributeSublist.getAttribute() != null){
                        for (ApiAttributeModel attr: attributeSublist.getAttribute()) {
                            switch (attr.getName())
                            {
                                case "email":
                                    vault.setEmail(attr.getValue());
                                    break;
                                case "id":
                                    vault.setId(attr.getValue());
                                    break;
                                case "groupName":
                                    vault.setGroupName(attr.getValue());
                                    break;
                            }
                        }

                        // Nested recurringInfo sublists are turned into top-ups exactly as for
                        // cards.
                        if(attributeSublist.getList() != null) for (ApiAttributeSublist innerlist: attributeSublist.getList()) {
                            if(innerlist.getName().contains("recurringInfo")){
                                RecurringTopUpInfoModel topup = new RecurringTopUpInfoModel();
                                if(innerlist.getAttribute() != null){
                                    for(ApiAttributeModel attr: innerlist.getAttribute()){
                                        if(attr == null) continue;
                                        switch (attr.getName()){
                                            case "amount":
                                                // The same parsing rule applies here: a null or
                                                // non-numeric amount throws.
                                                topup.setAmount(Double.parseDouble(attr.getValue()));
                                                break;
                                            case "asset":
                                                topup.setAsset(attr.getValue());
                                                break;
                                            case "service":
                                                topup.setService(attr.getValue());
                                                break;
                                            case "recurringToken":
                                                topup.setRecurringToken(attr.getValue());
                                                break;
                                            case "recurringDate":
                                                topup.setRecurringDate(attr.getValue());
                                                break;
                                            case "recurringThreshold":
                                                topup.setRecurringThreshold(attr.getValue());
                                                break;
                                            case "recurringType":
                                                topup.setRecurringType(attr.getValue());
                                                break;
                                        }
                                    }
                                }
                                topups.add(topup);
                            }

                        }
                        vault.setRecurringTopUps(topups);

                        // A vault is added only when its id is non-empty.
                        if(StringUtils.isNotEmpty(vault.getId())){
                            recurringPaymentInfoResponse.getVaults().add(vault);
                        }
                    }

                }

            }


        }

        return  recurringPaymentInfoResponse;

    }

}
