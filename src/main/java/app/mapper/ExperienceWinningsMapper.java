/*
 * Turns a winnings API response into four lists plus a participations list. map scans the
 * top-level list and handles each named section. EXPERIENCESDATA and RELOADITDATA items go through
 * parseWonExperience with different categories. THIRDPARTIESDATA items become either coupons via
 * parseThirdPartyCoupon or campaign labels via getCouponTypes, and PARTICIPATIONS is passed
 * through as is. Results collect in local lists and are set on the response only after the whole
 * scan.
 */
package app.mapper;

import gr.dorvovik.whatsup.models.ThirdPartyCouponModel;
import gr.dorvovik.whatsup.models.WonExperiencesModel;
import gr.dorvovik.whatsup.models.enums.WinningCategoryEnum;
import gr.dorvovik.whatsup.services.apimodels.ApiAttributeModel;
import gr.dorvovik.whatsup.services.apimodels.ApiMultipleDorvovikOneAttributeResponse;
import gr.dorvovik.whatsup.services.domainmodels.ExperienceWinningsResponse;

import java.util.ArrayList;

import app.util3.CollectionUtils;
import app.util3.StringUtils;

public class ExperienceWinningsMapper {
    /**
     * Collects the value of every entry whose name contains COUPONTYPE, in input order, so names
     * such as COUPONTYPE1 and COUPONTYPE2 both count.
     */
    private static ArrayList<String> getCouponTypes(ArrayList<ApiAttributeModel> couponTypes) {
        var couponsLabels = new ArrayList<String>();

        for (var item : couponTypes) {
            if (StringUtils.containsSafe(item.getName(), "COUPONTYPE")) {
                couponsLabels.add(item.getValue());
            }
        }
        return couponsLabels;
    }

    /**
     * Builds one coupon from its attribute list; each known name fills one field, and a repeated
     * name keeps its last value.
     */
    private static ThirdPartyCouponModel parseThirdPartyCoupon(ArrayList<ApiAttributeModel> apiAttributes) {
        var thirdPartyCoupon = new ThirdPartyCouponModel();

        for (var coupon : apiAttributes) {
            switch (coupon.getName()) {
                case "THIRDPARTY":
                    thirdPartyCoupon.setThirdPartyBrand(coupon.getValue());
                    break;
                case "COUPONTYPE":
                    thirdPartyCoupon.setCouponType(coupon.getValue());
                    break;
                case "EXPIRATIONDATE":
                    thirdPartyCoupon.setExpirationDate(coupon.getValue());
                    break;
                case "CREATEDATE":
                    thirdPartyCoupon.setCreateDate(coupon.getValue());
                    break;
                case "COUPON":
                    thirdPartyCoupon.setCouponCode(coupon.getValue());
                    break;
            }
        }
        return thirdPartyCoupon;
    }

    /**
     * Fills a won-experience model from one item's attributes and stamps it with the given
     * category. The category is what separates experience winnings from reload winnings once both
     * lists are built.
     */
    private static WonExperiencesModel parseWonExperience(ArrayList<ApiAttributeModel> apiAttributes, String category) {
        var experience = new WonExperiencesModel();

        for (var item : apiAttributes) {
            switch (item.getName()) {
                case "status":
                    experience.setStatus(item.getValue());
                    break;
                case "contestid":
                    experience.setContestId(item.getValue());
                    break;
                case "shared_at":
                    // Numbers are parsed as double and cut to long, so "1.6E12" and
                    // "1600000000000.0" both give 1600000000000; fractions are dropped, not
                    // rounded.
                    experience.setSharedAt((long) Double.parseDouble(item.getValue()));
                    break;
                case "couponcode":
                    experience.setCouponCode(item.getValue());
                    break;
                case "activationdate":
                    experience.setActivationDate(item.getValue());
                    break;
                case "claimed":
                    // Boolean.parseBoolean yields true only for "true" in any letter case;
                    // anything else, including null, gives false.
                    experience.setClaimed(Boolean.parseBoolean(item.getValue()));
                    break;
                case "needsconfirmationtill":
                    experience.setNeedsConfirmationTill((long) Double.parseDouble(item.getValue()));
                    break;
                case "coupongroupid":
                    experience.setCouponGroupId(item.getValue());
                    break;
            }
        }

        experience.setCategory(category);

        return experience;
    }


    public static ExperienceWinningsResponse map(ApiMultipleDorvovikOneAttributeResponse httpResponse) {
        var domainResponse = new ExperienceWinningsResponse();

        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleDorvovikOneStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            if (httpResponse.getData().getAttributes().getList() == null)
                return domainResponse;

            // An empty list returns before the setters below, leaving the winnings fields at
            // whatever the response object starts with.
            if (httpResponse.getData().getAttributes().getList().isEmpty())
                return domainResponse;

            var winnings = new ArrayList<WonExperiencesModel>();
            var evdaRenWinnings = new ArrayList<WonExperiencesModel>();
            var thirdPartyCoupons = new ArrayList<ThirdPartyCouponModel>();
            var thirdPartyCouponCampaigns = new ArrayList<String>();

            for (var item : httpResponse.getData().getAttributes().getList()) {
                if (StringUtils.equalsSafe(item.getName(), "EXPERIENCESDATA")) {
                    // A section with no children is skipped rather than ending the scan, so later
                    // sections are still read.
                    if (item.getList() == null || item.getList().isEmpty()) {
                        continue;
                    }

                    for (var contestItem : item.getList()) {
                        // Only children whose name contains ITEM are treated as experiences; other
                        // children in this section are ignored.
                        if (!StringUtils.containsSafe(contestItem.getName(), "ITEM"))
                            continue;

                        var winningExperience = parseWonExperience(contestItem.getAttribute(), WinningCategoryEnum.EXPERIENCES.getCategory());

                        winnings.add(winningExperience);
                    }

                } else if (StringUtils.equalsSafe(item.getName(), "RELOADITDATA")) {
                    if (item.getList() == null || item.getList().isEmpty()) {
                        continue;
                    }

                    for (var evdaRenItem : item.getList()) {
                        if (!StringUtils.containsSafe(evdaRenItem.getName(), "EVDAREN"))
                            continue;

                        var winningEvdaRen = parseWonExperience(evdaRenItem.getAttribute(), WinningCategoryEnum.RELOAD_IT.getCategory());

                        evdaRenWinnings.add(winningEvdaRen);
                    }
                } else if (StringUtils.equalsSafe(item.getName(), "THIRDPARTIESDATA")) {
                    if (item.getList() == null || item.getList().isEmpty()) {
                        continue;
                    }

                    for (var thirdPartyItem : item.getList()) {
                        // The order of the checks matters: a name matching both tests is taken as
                        // a coupon and never read for campaign labels.
                        if (StringUtils.containsSafe(thirdPartyItem.getName(), "coupon")) {
                            var coupon = parseThirdPartyCoupon(thirdPartyItem.getAttribute());

                            thirdPartyCoupons.add(coupon);
                        } else if (StringUtils.containsSafe(thirdPartyItem.getName(), "AVAILABLECOUPONS")) {
                            var arr = getCouponTypes(thirdPartyItem.getAttribute());

                            // Labels from several AVAILABLECOUPONS entries are appended together,
                            // with duplicates kept.
                            if (CollectionUtils.isNotEmpty(arr)) {
                                thirdPartyCouponCampaigns.addAll(arr);
                            }
                        }
                    }
                } else if (StringUtils.equalsSafe(item.getName(), "PARTICIPATIONS")) {
                    if (item.getAttribute() == null || item.getAttribute().isEmpty())
                        continue;

                    // This uses the section's flat attribute list, not its nested list; a later
                    // PARTICIPATIONS section replaces an earlier one.
                    domainResponse.setParticipations(item.getAttribute());
                }
            }

            // Once the scan runs, all four lists are set even if empty, so a response with
            // sections but no matches yields empty lists rather than null.
            domainResponse.setWinnings(winnings);
            domainResponse.setEvdaRenWinnings(evdaRenWinnings);
            domainResponse.setThirdPartyCoupons(thirdPartyCoupons);
            domainResponse.setActiveCampaigns(thirdPartyCouponCampaigns);
        }

        return domainResponse;
    }
}
