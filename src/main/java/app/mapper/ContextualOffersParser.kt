/*
 * Turns the nested attribute tree of a contextual offers response into offer lists grouped by
 * interaction point. parseContextualOffers copies the status and session id, then walks each
 * ListOfInteractionPoint down to its InteractionPoint entries and their OfferList sublists. It
 * hands each offer list to parseOffers, which builds one offer model per entry from its header
 * attributes. parseOffers passes that entry's ListOfParameters to applyOfferAttributes, which
 * fills the model in place from name/value pairs. The offers of one interaction point are sorted
 * by ScoreComparator and appended to the response list chosen by that point's name.
 */
package app.mapper

import app.bundles.splitCommaSeparated
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeSublist
import gr.dorvovik.whatsup.services.apimodels.ApiMultipleDorvovikOneAttributeResponse
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel
import gr.dorvovik.whatsup.services.domainmodels.GetContextualOffersResponse

class ContextualOffersParser {
    /**
     * Each sublist in list is one parameter holding a Name attribute and a Value attribute. The
     * matching field of offerResponse is set in place, and the same instance is returned. For
     * example, a sublist with Name price and Value 5 sets price to 5.
     */
    private fun applyOfferAttributes(offerResponse: ContextualOfferModel, list: ArrayList<ApiAttributeSublist>): ContextualOfferModel {
        for(listItem: ApiAttributeSublist in list) {
            // Both are reset for each parameter, so a value from one sublist never carries over to
            // the next.
            var attrName: String? = null
            var attrValue: String? = null
            // If a sublist repeats Name or Value, the last occurrence is used; any other attribute
            // name in the sublist is ignored.
            for (attribute: ApiAttributeModel in listItem.attribute) {
                if (attribute.name == "Name") {
                    attrName = attribute.value
                }
                else if (attribute.name == "Value") {
                    attrValue = attribute.value
                }
            }
            // A parameter without Name is skipped. One with Name but no Value still runs and sets
            // its field to null, or to false for flags.
            if (attrName == null) {
                continue
            }
            // Holds the split list only for wu_shop_sections; it stays null for every other name.
            var attrNameList: ArrayList<String>? = null
            // Names are matched exactly and case-sensitively, and a name with no branch changes
            // nothing. When a name occurs in several parameters, the later one overwrites the
            // earlier.
            when (attrName) {
                "product_id" -> {
                    offerResponse.productId = attrValue
                }
                "product_name" -> {
                    offerResponse.productName = attrValue
                }
                "offer_category" -> {
                    offerResponse.offerCategory = attrValue
                }
                "offer_id" -> {
                    offerResponse.offerId = attrValue
                }
                "wu_offer_id" -> {
                    offerResponse.wuOfferId = attrValue
                }
                "provduration" -> {
                    offerResponse.provDuration = attrValue
                }
                "wu_inform_button_tap_over_type" -> {
                    offerResponse.wuInformButtonTapOverType = attrValue
                }
                "wu_inform_button_tap_over_url" -> {
                    offerResponse.wuInformButtonTapOverUrl = attrValue
                }
                "wu_tag" -> {
                    offerResponse.wuTag = attrValue
                }
                "wu_shop_description" -> {
                    offerResponse.wuShopDescription = attrValue
                }
                "wu_contest_id" -> {
                    offerResponse.wuContestId = attrValue
                }
                "product_type" -> {
                    offerResponse.productType = attrValue
                }
                "voice_category" -> {
                    offerResponse.voiceCategory = attrValue
                }
                "data_category" -> {
                    offerResponse.dataCategory = attrValue
                }
                "sms_category" -> {
                    offerResponse.smsCategory = attrValue
                }
                "product_description" -> {
                    offerResponse.productDescription = attrValue
                }
                "unlimited_voice_flag" -> {
                    // Flags parsed with toBoolean are true only for the text true in any letter
                    // case. TRUE gives true, while Y, 1 or yes give false, and a missing value
                    // also gives false.
                    offerResponse.unlimitedVoiceFlag = attrValue?.toBoolean() ?: false
                }
                "mins_value" -> {
                    offerResponse.minutesValue = attrValue
                }
                "wu_days_before_exp_to_display_counter" -> {
                    offerResponse.wuDaysBeforeExpToDisplayCounter = attrValue
                }
                "unlimited_data_flag" -> {
                    offerResponse.unlimitedDataFlag = attrValue?.toBoolean() ?: false
                }
                "data_value" -> {
                    offerResponse.dataValue = attrValue
                }
                "wu_display_enddate_flag" -> {
                    offerResponse.wuDisplayEndDateFlag = attrValue?.toBoolean() ?: false
                }
                "sms_value" -> {
                    offerResponse.smsValue = attrValue
                }
                "rollover_voice_flag" -> {
                    offerResponse.rolloverVoiceFlag = attrValue?.toBoolean() ?: false
                }
                "rollover_data_flag" -> {
                    offerResponse.rolloverDataFlag = attrValue?.toBoolean() ?: false
                }
                "language_message__wu" -> {
                    offerResponse.languageMessageWu = attrValue
                }
                "validity" -> {
                    offerResponse.validity = attrValue
                }
                "price" -> {
                    offerResponse.price = attrValue
                }
                "discount" -> {
                    offerResponse.discount = attrValue
                }
                "fup_amount" -> {
                    offerResponse.fupAmount = attrValue
                }
                "offer_category1" -> {
                    offerResponse.offerCategory1 = attrValue
                }
                "offer_category2" -> {
                    offerResponse.offerCategory2 = attrValue
                }
                "offer_category3" -> {
                    offerResponse.offerCategory3 = attrValue
                }
                "wu_bottomsheet_button_text" -> {
                    offerResponse.wuBottomSheetButtonText = attrValue
                }
                "wu_bottomsheet_title" -> {
                    offerResponse.wuBottomSheetTitle = attrValue
                }
                "wu_bottomsheet_description" -> {
                    offerResponse.wuBottomSheetDescription = attrValue
                }
                "banner_title" -> {
                    offerResponse.bannerTitle = attrValue
                }
                "no_of_recurrance" -> {
                    offerResponse.noOfRecurrence = attrValue
                }
                "waveid" -> {
                    offerResponse.waveId = attrValue
                }
                "prov_start_date" -> {
                    offerResponse.provStartDate = attrValue
                }
                "prov_end_date" -> {
                    offerResponse.provEndDate = attrValue
                }
                "product_occurrence" -> {
                    offerResponse.productOccurrence = attrValue
                }
                "whatsup_text" -> {
                    offerResponse.whatsUpText = attrValue
                }
                "optin_end_date" -> {
                    offerResponse.optinEndDate = attrValue
                }
                "whatsup_imagelink" -> {
                    offerResponse.whatsUpImageLink = attrValue
                }
                "terms_and_conditions" -> {
                    offerResponse.termsAndConditions = attrValue
                }
                "provisioning_step_value_mins" -> {
                    offerResponse.provisioningStepValueMinutes = attrValue
                }
                "offer_type_1" -> {
                    offerResponse.offerType1 = attrValue
                }
                "offer_type_2" -> {
                    offerResponse.offerType2 = attrValue
                }
                "offer_type_3" -> {
                    offerResponse.offerType3 = attrValue
                }
                "websitebannerlinktype" -> {
                    offerResponse.websiteBannerLinkType = attrValue
                }
                "website_bannerlink" -> {
                    offerResponse.websiteBannerLink = attrValue
                }
                "blacklist_validity" -> {
                    offerResponse.blacklistValidity = attrValue
                }
                "wu_button1_text" -> {
                    offerResponse.wuButton1Text = attrValue
                }
                "wu_button1_type" -> {
                    offerResponse.wuButton1Type = attrValue
                }
                "wu_button2_text" -> {
                    offerResponse.wuButton2Text = attrValue
                }
                "wu_button2_type" -> {
                    offerResponse.wuButton2Type = attrValue
                }
                "wu_button1_dispay_flag" -> {
                    offerResponse.wuButton1DisplayFlag = attrValue?.toBoolean() ?: false
                }
                "wu_button2_dispay_flag" -> {
                    offerResponse.wuButton2DisplayFlag = attrValue?.toBoolean() ?: false
                }
                "offer_Description" -> {
                    offerResponse.offerDescription = attrValue
                }
                "wu_recharge_description" -> {
                    offerResponse.wuRechargeDescription = attrValue
                }
                "wu_shop_sections" -> {
                    // Without a value the field is set to null, which clears any list set by an
                    // earlier parameter of the same name.
                    if (attrValue != null) {
                        attrNameList = attrValue.splitCommaSeparated()
                    }
                    offerResponse.wuShopSections = attrNameList
                }
                "offer_type" -> {
                    offerResponse.offerType = attrValue
                }
                "wu_balances_boost_flag" -> {
                    // This flag alone is compared with Y exactly: Y gives true, while y, true or a
                    // missing value give false.
                    offerResponse.wuBalancesBoostFlag = attrValue == "Y"
                }
                "wu_balances_title" -> {
                    offerResponse.wuBalancesTitle = attrValue
                }
                "wu_balances_description" -> {
                    offerResponse.wuBalancesDescription = attrValue
                }
                "wu_carousel_description" -> {
                    offerResponse.wuCarouselDescription = attrValue
                }
                "wu_detail_page_title" -> {
                    offerResponse.wuDetailPageTitle = attrValue
                }
                "wu_detail_page_description" -> {
                    offerResponse.wuDetailPageDescription = attrValue
                }
                "wu_survey_flag" -> {
                    offerResponse.wuSurveyFlag = attrValue?.toBoolean() ?: false
                }
            }
        }
        return offerResponse
    }

    /**
     * Builds one model per offer entry, in input order. Entries are never dropped or merged, and
     * an empty offerList gives an empty list.
     */
    private fun parseOffers(offerList: ArrayList<ApiAttributeSublist>): ArrayList<ContextualOfferModel> {
        val list = ArrayList<ContextualOfferModel>()
        // Each entry gets a new model, so no state is shared between offers or between calls.
        for(apiOffer: ApiAttributeSublist in offerList) {
            val responseModel = ContextualOfferModel()
            // Header fields go on responseModel; applyOfferAttributes adds the parameters to it.
            for (attribute: ApiAttributeModel in apiOffer.attribute) {
                // Header names are matched exactly. Any other header attribute is ignored, and a
                // repeated one keeps its last value.
                when(attribute.name) {
                    "OfferCode" -> {
                        responseModel.offerCode = attribute.value
                    }
                    "OfferName" -> {
                        responseModel.offerName = attribute.value
                    }
                    "Description" -> {
                        responseModel.description = attribute.value
                    }
                    "Score" -> {
                        responseModel.score = attribute.value
                    }
                    "TreatmentCode" -> {
                        responseModel.treatmentCode = attribute.value
                    }
                }
            }
            // Only sublists named ListOfParameters are applied. If there are several, they are
            // applied in order, so later parameters overwrite earlier ones of the same name.
            if (apiOffer.list.isNotEmpty()) {
                for(subList: ApiAttributeSublist in apiOffer.list) {
                    if (subList.name == "ListOfParameters") {
                        if (subList.list.isNotEmpty()) {
                            // The returned model is the same responseModel, so the return value is
                            // not needed here.
                            applyOfferAttributes(responseModel, subList.list)
                        }
                    }
                }
            }
            // An offer with no parameters is still added, with its code, name and score.
            list.add(responseModel)
        }
        return list
    }

    /**
     * Each missing level of the tree ends the walk and returns what has been filled so far. A
     * response with data but no interaction points therefore still carries its status and session
     * id.
     */
    fun parseContextualOffers(response: ApiMultipleDorvovikOneAttributeResponse): GetContextualOffersResponse {
        val offerResponse = GetContextualOffersResponse()
        if (response.data != null) {
            BaseResponseMapper.applyMultipleDorvovikOneStatus(offerResponse, response)
        }
        if (response.data?.attributes != null) {
            // Interaction points are read only when there is at least one top-level attribute. A
            // null or empty attribute list returns before the nested list is looked at, even if
            // that list holds offers.
            if (response.data.attributes.attribute == null) {
                return offerResponse
            }
            if (response.data.attributes.attribute.size == 0) {
                return offerResponse
            }
            for (partialListAttr: ApiAttributeModel in response.data.attributes.attribute) {
                // If SESSIONID occurs more than once, the last value is kept.
                if (partialListAttr.name == "SESSIONID") {
                    offerResponse.sessionId = partialListAttr.value
                }
            }
            if (response.data.attributes.list != null) {
                if (response.data.attributes.list.isNotEmpty()) {
                    for (partialList: ApiAttributeSublist in response.data.attributes.list) {
                        if (partialList.name == "ListOfInteractionPoint") {
                            // An empty ListOfInteractionPoint ends the scan of all remaining
                            // top-level sublists, not just this one, so a later
                            // ListOfInteractionPoint is not read.
                            if (partialList.list.isEmpty()) {
                                break
                            }
                            for (apiInteractionPoint: ApiAttributeSublist in partialList.list) {
                                if (apiInteractionPoint.name == "InteractionPoint") {
                                    // Collects offers across every OfferList of this interaction
                                    // point, so they are sorted and routed together.
                                    val list = ArrayList<ContextualOfferModel>()
                                    var name: String? = null
                                    for (detail: ApiAttributeModel in apiInteractionPoint.attribute) {
                                        // The last interactionPointName wins. With none, name
                                        // stays null, the offers match no branch below and they
                                        // are dropped.
                                        if (detail.name == "interactionPointName") {
                                            name = detail.value
                                        }
                                    }
                                    if (apiInteractionPoint.list.isNotEmpty()) {
                                        for (details: ApiAttributeSublist in apiInteractionPoint.list) {
                                            if (details.name == "OfferList") {
                                                if (details.list.isNotEmpty()) {
                                                    list.addAll(parseOffers(details.list))
                                                }
                                            }
                                        }
                                    }
                                    if (list.isNotEmpty()) {
                                        // Sorting is ascending by integer score, with missing
                                        // scores first. sortedWith is stable, so offers with equal
                                        // scores keep their input order. Scores 3, missing and 1
                                        // come out as missing, 1, 3. A score that is not an
                                        // integer string makes toInt throw NumberFormatException,
                                        // which ends the whole parse.
                                        val sortedList = list.sortedWith(ScoreComparator<Int>())
                                        // Names are matched exactly, and any other name discards
                                        // this point's offers. Because addAll appends, two points
                                        // with the same name give one list made of two separately
                                        // sorted runs, not one sorted list.
                                        when (name) {
                                            "WHATS_UP_BOTTOMSHEET_IP" -> {
                                                offerResponse.bottomSheetOfferList.addAll(
                                                    sortedList
                                                )
                                            }
                                            "WHATS_UP_SHOP_IP" -> {
                                                offerResponse.storeOfferList.addAll(
                                                    sortedList
                                                )
                                            }
                                            "WHATS_UP_EXPERIENCES_IP" -> {
                                                offerResponse.experiencesOfferList.addAll(
                                                    sortedList
                                                )
                                            }
                                            "WHATS_UP_EXCLUSIVES_IP" -> {
                                                offerResponse.exclusiveBannerOfferList.addAll(
                                                    sortedList
                                                )
                                            }
                                            "WHATS_UP_BALANCES_IP" -> {
                                                // The balances point feeds suggestionsOfferList, the
                                                // carousel point feeds bannerOfferList and the
                                                // exclusives point feeds exclusiveBannerOfferList,
                                                // so list names do not always follow point names.
                                                offerResponse.suggestionsOfferList.addAll(
                                                    sortedList
                                                )
                                            }
                                            "WHATS_UP_RECHARGE_IP" ->{
                                                offerResponse.rechargeOfferList.addAll(
                                                    sortedList
                                                )
                                            }
                                            "WHATS_UP_CAROUSEL_IP" -> {
                                                offerResponse.bannerOfferList.addAll(
                                                    sortedList
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return offerResponse
    }

    // Orders offers by their numeric score, missing scores first
    class ScoreComparator<T> : Comparator<ContextualOfferModel> {
        /**
         * Scores are compared as numbers, so 9 sorts before 10, where plain text order would put
         * 10 first. compareValues ranks null below any number, and a null model counts as a
         * missing score. Equal scores, or two missing scores, compare as 0.
         */
        override fun compare(o1: ContextualOfferModel?, o2: ContextualOfferModel?): Int {
            return compareValues(o1?.score?.toInt(), o2?.score?.toInt())
        }
    }
}
