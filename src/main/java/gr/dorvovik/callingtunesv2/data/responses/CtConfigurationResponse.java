/*
 * Answer of the configuration GET. Gson sets fields by reflection, so the private fields fill from
 * JSON keys of the same names without setters. Callers read them through the getters, while
 * banners stays public. Any key missing from the answer leaves its field null.
 */
package gr.dorvovik.callingtunesv2.data.responses;

import java.util.List;

import gr.dorvovik.callingtunesv2.data.models.apiModels.CtBannerModel;

/** Prices, plan texts, gift length and banners of the calling-tunes service. */
public class CtConfigurationResponse extends CtBaseResponse {
    public List<CtBannerModel> banners;
    private String basicPrice;
    private String basicDiscountedPrice;
    private String unlimitedPrice;
    private Integer giftDurationDays;
    private String basicDescriptionText;
    private String unlimitedDescriptionText;
    private String giftNoPlanText;

    public String getBasicPrice() { return basicPrice; }
    public String getBasicDiscountedPrice() { return basicDiscountedPrice; }
    public String getUnlimitedPrice() { return unlimitedPrice; }
    public Integer getGiftDurationDays() { return giftDurationDays; }
    public String getBasicDescriptionText() { return basicDescriptionText; }
    public String getUnlimitedDescriptionText() { return unlimitedDescriptionText; }
    public String getGiftNoPlanText() { return giftNoPlanText; }
}
