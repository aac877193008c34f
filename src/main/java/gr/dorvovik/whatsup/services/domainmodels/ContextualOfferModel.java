/*
 * Holds one offer as plain mutable state. Every field starts at its Java default (null text, false
 * flags), except wuShopSections, which starts as an empty list. Each setter overwrites its field
 * with no check or conversion. Numbers, dates and links are all kept as the text given, so nothing
 * here parses, validates or relates fields to one another; that work, and the handling of bad
 * values, is left to readers. Related fields, such as the numbered categories and types or a
 * button's text, type and display flag, are independent and can disagree.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import java.util.ArrayList;

/**
 * One contextual offer of an interaction point: its code, score and the Name/Value parameters the parser reads.
 */
public class ContextualOfferModel {

    /**
     * Null until set, like every other text field here; no getter substitutes an empty string.
     */
    private String productId;
    private String productName;
    private String offerCategory;
    /**
     * offerId, wuOfferId and offerCode are three separate fields; none is derived from another, so
     * each has to be set on its own.
     */
    private String offerId;
    private String wuOfferId;
    /**
     * Held as text with no unit attached; a reader that needs a number has to parse it and cope
     * with null or non-numeric values.
     */
    private String provDuration;
    /**
     * The type and url of the same tap-over are set independently, so a url can be present with no
     * type, or the reverse.
     */
    private String wuInformButtonTapOverType;
    private String wuInformButtonTapOverUrl;
    private String wuTag;
    private String wuShopDescription;
    /**
     * A String, the same type as contestId in ExperienceParticipateResponse, so the two are
     * compared as text with equals.
     */
    private String wuContestId;
    private String productType;
    private String voiceCategory;
    /**
     * There is one category per allowance kind, each beside its own value field; setting one
     * leaves the others untouched.
     */
    private String dataCategory;
    private String smsCategory;
    /**
     * productDescription, offerDescription and description are three separate texts; none falls
     * back to another when null.
     */
    private String productDescription;
    /**
     * A primitive boolean, so an offer that never sets it reads as false, the same as an explicit
     * false.
     */
    private boolean unlimitedVoiceFlag;
    /**
     * Text, not a number, so "0", "" and null stay distinct. The unlimited case is shown only by
     * unlimitedVoiceFlag, which is not checked against this value.
     */
    private String minutesValue;
    /**
     * A count held as text; comparing it with a day count needs a parse that can fail on null or
     * non-digits.
     */
    private String wuDaysBeforeExpToDisplayCounter;
    private boolean unlimitedDataFlag;
    private String dataValue;
    /**
     * Defaults to false and is not tied to provEndDate, so it can be true while no end date is
     * set.
     */
    private boolean wuDisplayEndDateFlag;
    private String smsValue;
    /**
     * The two rollover flags are independent of each other and of the two unlimited flags; all
     * four start false.
     */
    private boolean rolloverVoiceFlag;
    private boolean rolloverDataFlag;
    private String languageMessageWu;
    /**
     * Held as the raw text with no unit; it is not used to work out provEndDate or any other
     * field.
     */
    private String validity;
    /**
     * Price and discount are both text, and nothing here applies the discount to the price. Any
     * final amount is left to the reader, after both values have been parsed.
     */
    private String price;
    private String discount;
    /**
     * Also text with no unit, kept apart from dataValue.
     */
    private String fupAmount;
    /**
     * The three numbered categories are separate from offerCategory and from each other; nothing
     * here copies or merges them.
     */
    private String offerCategory1;
    private String offerCategory2;
    private String offerCategory3;
    /**
     * The three bottom sheet texts are set one by one; any of them can be null while the others
     * are set.
     */
    private String wuBottomSheetButtonText;
    private String wuBottomSheetTitle;
    private String wuBottomSheetDescription;
    private String bannerTitle;
    /**
     * A count kept as text, so a caller that needs a number has to parse it and handle null.
     */
    private String noOfRecurrence;
    private String waveId;
    /**
     * Start and end dates are plain strings with no parse or ordering check, so an end before the
     * start is stored as given. This differs from the Date fields of
     * ExperienceParticipateResponse.
     */
    private String provStartDate;
    private String provEndDate;
    private String productOccurrence;
    /**
     * Free text kept as given; no trimming or length limit is applied here.
     */
    private String whatsUpText;
    /**
     * Another date kept as text, independent of provEndDate.
     */
    private String optinEndDate;
    /**
     * Stored as given, with no check that it is a well-formed link.
     */
    private String whatsUpImageLink;
    private String termsAndConditions;
    private String provisioningStepValueMinutes;
    /**
     * Like the numbered categories, the three numbered types stand apart from offerType and from
     * each other.
     */
    private String offerType1;
    private String offerType2;
    private String offerType3;
    /**
     * The link type and the link are set separately; the link is kept as given, with no check that
     * it parses.
     */
    private String websiteBannerLinkType;
    private String websiteBannerLink;
    /**
     * Kept as raw text, separate from validity; neither field is derived from the other.
     */
    private String blacklistValidity;
    /**
     * Each button's text, type and display flag are separate fields, so text can be set while the
     * flag stays false. Nothing here checks that text exists when the flag is true.
     */
    private String wuButton1Text;
    private String wuButton1Type;
    private String wuButton2Text;
    private String wuButton2Type;
    /**
     * Both display flags start false, so a button whose flag is never set reads as false.
     */
    private boolean wuButton1DisplayFlag;
    private boolean wuButton2DisplayFlag;
    private String offerDescription;
    private String wuRechargeDescription;
    /**
     * Starts as an empty list, so an offer with no sections returns an empty list here rather than
     * null, unless setWuShopSections is given null.
     */
    private ArrayList<String> wuShopSections = new ArrayList<>();
    private String offerType;
    /**
     * Defaults to false and is independent of the balances title and description, which can be set
     * while the flag stays false.
     */
    private boolean wuBalancesBoostFlag;
    private String wuBalancesTitle;
    private String wuBalancesDescription;
    private String wuCarouselDescription;
    /**
     * The detail page title and description are set one by one; either can be null while the other
     * is set.
     */
    private String wuDetailPageTitle;
    private String wuDetailPageDescription;
    /**
     * Defaults to false like the other flags; an unset value cannot be told apart from an explicit
     * false.
     */
    private boolean wuSurveyFlag;
    private String offerCode;
    private String offerName;
    private String description;
    /**
     * Held as text, so ordering offers by score means parsing it first; a plain string sort would
     * put "10" before "9".
     */
    private String score;
    /**
     * Text, set independently of offerCode and offerId.
     */
    private String treatmentCode;
    /**
     * The only flag whose getter is named isDigitalLead rather than getDigitalLead.
     */
    private boolean digitalLead;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOfferCategory() {
        return offerCategory;
    }

    public void setOfferCategory(String offerCategory) {
        this.offerCategory = offerCategory;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getWuOfferId() {
        return wuOfferId;
    }

    public void setWuOfferId(String wuOfferId) {
        this.wuOfferId = wuOfferId;
    }

    public String getProvDuration() {
        return provDuration;
    }

    public void setProvDuration(String provDuration) {
        this.provDuration = provDuration;
    }

    public String getWuInformButtonTapOverType() {
        return wuInformButtonTapOverType;
    }

    public void setWuInformButtonTapOverType(String wuInformButtonTapOverType) {
        this.wuInformButtonTapOverType = wuInformButtonTapOverType;
    }

    public String getWuInformButtonTapOverUrl() {
        return wuInformButtonTapOverUrl;
    }

    public void setWuInformButtonTapOverUrl(String wuInformButtonTapOverUrl) {
        this.wuInformButtonTapOverUrl = wuInformButtonTapOverUrl;
    }

    public String getWuTag() {
        return wuTag;
    }

    public void setWuTag(String wuTag) {
        this.wuTag = wuTag;
    }

    public String getWuShopDescription() {
        return wuShopDescription;
    }

    public void setWuShopDescription(String wuShopDescription) {
        this.wuShopDescription = wuShopDescription;
    }

    public String getWuContestId() {
        return wuContestId;
    }

    public void setWuContestId(String wuContestId) {
        this.wuContestId = wuContestId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getVoiceCategory() {
        return voiceCategory;
    }

    public void setVoiceCategory(String voiceCategory) {
        this.voiceCategory = voiceCategory;
    }

    public String getDataCategory() {
        return dataCategory;
    }

    public void setDataCategory(String dataCategory) {
        this.dataCategory = dataCategory;
    }

    public String getSmsCategory() {
        return smsCategory;
    }

    public void setSmsCategory(String smsCategory) {
        this.smsCategory = smsCategory;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public boolean getUnlimitedVoiceFlag() {
        return unlimitedVoiceFlag;
    }

    public void setUnlimitedVoiceFlag(boolean unlimitedVoiceFlag) {
        this.unlimitedVoiceFlag = unlimitedVoiceFlag;
    }

    public String getMinutesValue() {
        return minutesValue;
    }

    public void setMinutesValue(String minutesValue) {
        this.minutesValue = minutesValue;
    }

    public String getWuDaysBeforeExpToDisplayCounter() {
        return wuDaysBeforeExpToDisplayCounter;
    }

    public void setWuDaysBeforeExpToDisplayCounter(String wuDaysBeforeExpToDisplayCounter) {
        this.wuDaysBeforeExpToDisplayCounter = wuDaysBeforeExpToDisplayCounter;
    }

    public boolean getUnlimitedDataFlag() {
        return unlimitedDataFlag;
    }

    public void setUnlimitedDataFlag(boolean unlimitedDataFlag) {
        this.unlimitedDataFlag = unlimitedDataFlag;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public boolean getWuDisplayEndDateFlag() {
        return wuDisplayEndDateFlag;
    }

    public void setWuDisplayEndDateFlag(boolean wuDisplayEndDateFlag) {
        this.wuDisplayEndDateFlag = wuDisplayEndDateFlag;
    }

    public String getSmsValue() {
        return smsValue;
    }

    public void setSmsValue(String smsValue) {
        this.smsValue = smsValue;
    }

    public boolean getRolloverVoiceFlag() {
        return rolloverVoiceFlag;
    }

    public void setRolloverVoiceFlag(boolean rolloverVoiceFlag) {
        this.rolloverVoiceFlag = rolloverVoiceFlag;
    }

    public boolean getRolloverDataFlag() {
        return rolloverDataFlag;
    }

    public void setRolloverDataFlag(boolean rolloverDataFlag) {
        this.rolloverDataFlag = rolloverDataFlag;
    }

    public String getLanguageMessageWu() {
        return languageMessageWu;
    }

    public void setLanguageMessageWu(String languageMessageWu) {
        this.languageMessageWu = languageMessageWu;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFupAmount() {
        return fupAmount;
    }

    public void setFupAmount(String fupAmount) {
        this.fupAmount = fupAmount;
    }

    public String getOfferCategory1() {
        return offerCategory1;
    }

    public void setOfferCategory1(String offerCategory1) {
        this.offerCategory1 = offerCategory1;
    }

    public String getOfferCategory2() {
        return offerCategory2;
    }

    public void setOfferCategory2(String offerCategory2) {
        this.offerCategory2 = offerCategory2;
    }

    public String getOfferCategory3() {
        return offerCategory3;
    }

    public void setOfferCategory3(String offerCategory3) {
        this.offerCategory3 = offerCategory3;
    }

    public String getWuBottomSheetButtonText() {
        return wuBottomSheetButtonText;
    }

    public void setWuBottomSheetButtonText(String wuBottomSheetButtonText) {
        this.wuBottomSheetButtonText = wuBottomSheetButtonText;
    }

    public String getWuBottomSheetTitle() {
        return wuBottomSheetTitle;
    }

    public void setWuBottomSheetTitle(String wuBottomSheetTitle) {
        this.wuBottomSheetTitle = wuBottomSheetTitle;
    }

    public String getWuBottomSheetDescription() {
        return wuBottomSheetDescription;
    }

    public void setWuBottomSheetDescription(String wuBottomSheetDescription) {
        this.wuBottomSheetDescription = wuBottomSheetDescription;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getNoOfRecurrence() {
        return noOfRecurrence;
    }

    public void setNoOfRecurrence(String noOfRecurrence) {
        this.noOfRecurrence = noOfRecurrence;
    }

    public String getWaveId() {
        return waveId;
    }

    public void setWaveId(String waveId) {
        this.waveId = waveId;
    }

    public String getProvStartDate() {
        return provStartDate;
    }

    public void setProvStartDate(String provStartDate) {
        this.provStartDate = provStartDate;
    }

    public String getProvEndDate() {
        return provEndDate;
    }

    public void setProvEndDate(String provEndDate) {
        this.provEndDate = provEndDate;
    }

    public String getProductOccurrence() {
        return productOccurrence;
    }

    public void setProductOccurrence(String productOccurrence) {
        this.productOccurrence = productOccurrence;
    }

    public String getWhatsUpText() {
        return whatsUpText;
    }

    public void setWhatsUpText(String whatsUpText) {
        this.whatsUpText = whatsUpText;
    }

    public String getOptinEndDate() {
        return optinEndDate;
    }

    public void setOptinEndDate(String optinEndDate) {
        this.optinEndDate = optinEndDate;
    }

    public String getWhatsUpImageLink() {
        return whatsUpImageLink;
    }

    public void setWhatsUpImageLink(String whatsUpImageLink) {
        this.whatsUpImageLink = whatsUpImageLink;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getProvisioningStepValueMinutes() {
        return provisioningStepValueMinutes;
    }

    public void setProvisioningStepValueMinutes(String provisioningStepValueMinutes) {
        this.provisioningStepValueMinutes = provisioningStepValueMinutes;
    }

    public String getOfferType1() {
        return offerType1;
    }

    public void setOfferType1(String offerType1) {
        this.offerType1 = offerType1;
    }

    public String getOfferType2() {
        return offerType2;
    }

    public void setOfferType2(String offerType2) {
        this.offerType2 = offerType2;
    }

    public String getOfferType3() {
        return offerType3;
    }

    public void setOfferType3(String offerType3) {
        this.offerType3 = offerType3;
    }

    public String getWebsiteBannerLinkType() {
        return websiteBannerLinkType;
    }

    public void setWebsiteBannerLinkType(String websiteBannerLinkType) {
        this.websiteBannerLinkType = websiteBannerLinkType;
    }

    public String getWebsiteBannerLink() {
        return websiteBannerLink;
    }

    public void setWebsiteBannerLink(String websiteBannerLink) {
        this.websiteBannerLink = websiteBannerLink;
    }

    public String getBlacklistValidity() {
        return blacklistValidity;
    }

    public void setBlacklistValidity(String blacklistValidity) {
        this.blacklistValidity = blacklistValidity;
    }

    public String getWuButton1Text() {
        return wuButton1Text;
    }

    public void setWuButton1Text(String wuButton1Text) {
        this.wuButton1Text = wuButton1Text;
    }

    public String getWuButton1Type() {
        return wuButton1Type;
    }

    public void setWuButton1Type(String wuButton1Type) {
        this.wuButton1Type = wuButton1Type;
    }

    public String getWuButton2Text() {
        return wuButton2Text;
    }

    public void setWuButton2Text(String wuButton2Text) {
        this.wuButton2Text = wuButton2Text;
    }

    public String getWuButton2Type() {
        return wuButton2Type;
    }

    public void setWuButton2Type(String wuButton2Type) {
        this.wuButton2Type = wuButton2Type;
    }

    public boolean getWuButton1DisplayFlag() {
        return wuButton1DisplayFlag;
    }

    public void setWuButton1DisplayFlag(boolean wuButton1DisplayFlag) {
        this.wuButton1DisplayFlag = wuButton1DisplayFlag;
    }

    public boolean getWuButton2DisplayFlag() {
        return wuButton2DisplayFlag;
    }

    public void setWuButton2DisplayFlag(boolean wuButton2DisplayFlag) {
        this.wuButton2DisplayFlag = wuButton2DisplayFlag;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getWuRechargeDescription() {
        return wuRechargeDescription;
    }

    public void setWuRechargeDescription(String wuRechargeDescription) {
        this.wuRechargeDescription = wuRechargeDescription;
    }

    /**
     * Returns the held list itself, not a copy, so adding to the result changes this offer.
     */
    public ArrayList<String> getWuShopSections() {
        return wuShopSections;
    }

    /**
     * Stores the given list without copying, so later changes by the caller show through; null
     * replaces the empty default.
     */
    public void setWuShopSections(ArrayList<String> wuShopSections) {
        this.wuShopSections = wuShopSections;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public boolean getWuBalancesBoostFlag() {
        return wuBalancesBoostFlag;
    }

    public void setWuBalancesBoostFlag(boolean wuBalancesBoostFlag) {
        this.wuBalancesBoostFlag = wuBalancesBoostFlag;
    }

    public String getWuBalancesTitle() {
        return wuBalancesTitle;
    }

    public void setWuBalancesTitle(String wuBalancesTitle) {
        this.wuBalancesTitle = wuBalancesTitle;
    }

    public String getWuBalancesDescription() {
        return wuBalancesDescription;
    }

    public void setWuBalancesDescription(String wuBalancesDescription) {
        this.wuBalancesDescription = wuBalancesDescription;
    }

    public String getWuCarouselDescription() {
        return wuCarouselDescription;
    }

    public void setWuCarouselDescription(String wuCarouselDescription) {
        this.wuCarouselDescription = wuCarouselDescription;
    }

    public String getWuDetailPageTitle() {
        return wuDetailPageTitle;
    }

    public void setWuDetailPageTitle(String wuDetailPageTitle) {
        this.wuDetailPageTitle = wuDetailPageTitle;
    }

    public String getWuDetailPageDescription() {
        return wuDetailPageDescription;
    }

    public void setWuDetailPageDescription(String wuDetailPageDescription) {
        this.wuDetailPageDescription = wuDetailPageDescription;
    }

    public boolean getWuSurveyFlag() {
        return wuSurveyFlag;
    }

    public void setWuSurveyFlag(boolean wuSurveyFlag) {
        this.wuSurveyFlag = wuSurveyFlag;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTreatmentCode() {
        return treatmentCode;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }

    public boolean isDigitalLead() {
        return digitalLead;
    }

    public void setDigitalLead(boolean digitalLead) {
        this.digitalLead = digitalLead;
    }
}
