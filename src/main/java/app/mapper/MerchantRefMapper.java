/*
 * Maps a multiple-attribute reply into a GetMerchantRefResponse holding payment setup flags, URLs,
 * a token and saved cards. After the shared status copy, the top-level attributes are read by name
 * into scalar fields. Each sublist of the attribute block is then read as one card. The cards list
 * is created up front, so callers get an empty list rather than null when the reply has no data or
 * no cards.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist;
import gr.dorvovik.whatsup.services.domainmodels.CreditDebitCardModel;
import gr.dorvovik.whatsup.services.domainmodels.GetMerchantRefResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.util.ArrayList;

import app.util3.StringUtils;

public class MerchantRefMapper {

    public static GetMerchantRefResponse toMerchantRef(ApiMultipleAttributeResponse response){

        GetMerchantRefResponse getMerchantRefResponse = new GetMerchantRefResponse();
        getMerchantRefResponse.setCards(new ArrayList<>());

        if(response.getData() != null){

            BaseResponseMapper.applyMultipleStatus(getMerchantRefResponse,response);

            if(response.getData().getAttributes() == null){
                return getMerchantRefResponse;
            }
            // Top-level attributes are optional. This check guards only the loop, so the card
            // sublists are still read when it is skipped.
            if (response.getData().getAttributes().getAttribute() != null)
            for (ApiAttributeModel attr : response.getData().getAttributes().getAttribute()) {

                // Names not listed are ignored, and an attribute with a null name throws in this
                // switch.
                switch (attr.getName()) {
                    case "isSuccess":
                        // Each boolean flag is parsed with parseBooleanText and set explicitly to
                        // true or false, so a later attribute for the same field overrides an
                        // earlier one.
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setSuccess(true);
                        }else{
                            getMerchantRefResponse.setSuccess(false);
                        }
                        break;
                    case "responseDesc":
                        getMerchantRefResponse.setResponseDesc(attr.getValue());
                        break;
                    case "result":
                        getMerchantRefResponse.setResult(attr.getValue());
                        break;
                    case "merchantRef":
                        getMerchantRefResponse.setMerchantRef(attr.getValue());
                        break;
                    case "secToken":
                        getMerchantRefResponse.setSecToken(attr.getValue());
                        break;
                    // isThreeDSEnabled and threeDSEnabled feed the same field, as do the two
                    // spellings of the tokenization and one-click flags. If both spellings appear,
                    // whichever comes later in the reply wins.
                    case "isThreeDSEnabled":
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setThreeDSEnabled(true);
                        }else{
                            getMerchantRefResponse.setThreeDSEnabled(false);
                        }
                        break;
                    case "threeDSEnabled":
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setThreeDSEnabled(true);
                        }else{
                            getMerchantRefResponse.setThreeDSEnabled(false);
                        }
                        break;
                    case "isTokenizationElligible":
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setTokenizationElligible(true);
                        }else{
                            getMerchantRefResponse.setTokenizationElligible(false);
                        }
                        break;
                    case "tokenizationElligible":
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setTokenizationElligible(true);
                        }else{
                            getMerchantRefResponse.setTokenizationElligible(false);
                        }
                        break;
                    case "oneClickElligible":
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setOneClickElligible(true);
                        }else{
                            getMerchantRefResponse.setOneClickElligible(false);
                        }
                        break;
                    case "isOneClickElligible":
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setOneClickElligible(true);
                        }else{
                            getMerchantRefResponse.setOneClickElligible(false);
                        }
                        break;
                    // The three URL attributes are copied exactly as given.
                    case "NBG_GWURL":
                        getMerchantRefResponse.setNbgGatewayUrl(attr.getValue());
                        break;
                    case "NBG_OKURL":
                        getMerchantRefResponse.setNbgOKUrl(attr.getValue());
                        break;
                    case "NBG_NOKURL":
                        getMerchantRefResponse.setNbgNOKUrl(attr.getValue());
                        break;
                    case "isOneClick":
                        if(StringUtils.parseBooleanText(attr.getValue())){
                            getMerchantRefResponse.setOneClick(true);
                        }else{
                            getMerchantRefResponse.setOneClick(false);
                        }
                        break;
                }

            }

            // A missing or empty sublist list ends the mapping with no cards.
            if(response.getData().getAttributes().getList() == null){
                return getMerchantRefResponse;
            }

            if(response.getData().getAttributes().getList().size() == 0){
               return getMerchantRefResponse;
            }

            for(ApiAttributeSublist args : response.getData().getAttributes().getList()){

                CreditDebitCardModel creditDebitCard = new CreditDebitCardModel();

                // A sublist without attributes returns at once, so later sublists are not read,
                // while cards already added are kept.
                if(args.getAttribute() == null)
                {
                    return getMerchantRefResponse;
                }

                for(ApiAttributeModel attr: args.getAttribute())
                {
                    // Card fields are matched by name; isCpCard is parsed as a boolean and the
                    // others are copied as strings.
                    switch(attr.getName()){
                        case "datacacheReference":
                            creditDebitCard.setDatacacheReference(attr.getValue());
                            break;
                        case "token":
                            creditDebitCard.setToken(attr.getValue());
                            break;
                        case "brand":
                            creditDebitCard.setBrand(attr.getValue());
                            break;
                        case "pan":
                            creditDebitCard.setPan(attr.getValue());
                            break;
                        case "isCpCard":
                            creditDebitCard.setCpCard(StringUtils.parseBooleanText(attr.getValue()));
                            break;
                    }
                }
                // A card is kept only when it has a non-empty datacacheReference; sublists without
                // one produce no card.
                if (StringUtils.isNotEmpty(creditDebitCard.getDatacacheReference()))
                        getMerchantRefResponse.getCards().add(creditDebitCard);
            }
        }
        return getMerchantRefResponse;

    }
}
