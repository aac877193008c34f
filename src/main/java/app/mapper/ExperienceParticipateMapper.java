/*
 * Reads an experience participation result out of a multiple-attribute API response. After the
 * shared status step, it walks the nested list. A block named participation1 fills the
 * participation fields, while a block named error sets the error flag and fills the error fields.
 * Both blocks write type and status, so when both appear the block later in the list wins. Values
 * arrive as strings and are converted here to booleans, numbers and dates.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.ExperienceParticipateResponse;
import gr.dorvovik.whatsup.services.response.ApiMultipleAttributeResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util3.StringUtils;

public class ExperienceParticipateMapper {
    public static ExperienceParticipateResponse map(ApiMultipleAttributeResponse httpResponse) {

        var domainResponse = new ExperienceParticipateResponse();

        // Without data nothing is set, not even status.
        if (httpResponse.getData() != null) {
            BaseResponseMapper.applyMultipleStatus(domainResponse, httpResponse);

            if (httpResponse.getData().getAttributes() == null)
                return domainResponse;

            if (httpResponse.getData().getAttributes().getList() == null)
                return domainResponse;

            // Only the nested list is read; the flat attribute list on the same level is ignored.
            // Blocks with any other name are skipped, and a block with a null name throws from
            // equals.
            for (var attribute : httpResponse.getData().getAttributes().getList()) {

                if (attribute.getName().equals("participation1")) {
                    for (var sublist : attribute.getAttribute()) {
                        // Entries missing a name or a value are skipped, so a field absent from
                        // the response keeps its default.
                        if (sublist.getValue() != null && sublist.getName() != null) {
                            switch (sublist.getName()) {
                                case "status":
                                    domainResponse.setStatus(sublist.getValue());
                                    break;
                                case "claimed":
                                    // Text becomes a boolean through StringUtils.parseBooleanText,
                                    // so the accepted spellings are whatever that helper accepts.
                                    if (StringUtils.parseBooleanText(sublist.getValue()))
                                        domainResponse.setClaimed(true);
                                    else
                                        domainResponse.setClaimed(false);
                                    break;
                                case "shared":
                                    if (StringUtils.parseBooleanText(sublist.getValue()))
                                        domainResponse.setShared(true);
                                    else
                                        domainResponse.setShared(false);
                                    break;
                                case "msisdn":
                                    domainResponse.setMsisdn(sublist.getValue());
                                    break;
                                case "validated":
                                    if (StringUtils.parseBooleanText(sublist.getValue()))
                                        domainResponse.setValidated(true);
                                    else
                                        domainResponse.setValidated(false);
                                    break;
                                case "_id":
                                    domainResponse.set_id(sublist.getValue());
                                    break;
                                // Both keys set createdAt, so if both appear the one listed last
                                // decides it. The value is read as epoch milliseconds; for
                                // example, "1500" gives one and a half seconds after the epoch.
                                case "shared_at":
                                case "created_at":
                                    try {
                                        var d = new Date();
                                        d.setTime(Long.parseLong(sublist.getValue()));
                                        domainResponse.setCreatedAt(d);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "participationsAllowed":
                                    // This parse has no try block, so a non-integer value such as
                                    // "2.0" throws NumberFormatException out of map.
                                    domainResponse.setParticipationsAllowed(Integer.parseInt(sublist.getValue()));
                                    break;
                                case "contestId":
                                    domainResponse.setContestId(sublist.getValue());
                                    break;
                                case "couponGroupId":
                                    domainResponse.setCouponGroupId(sublist.getValue());
                                    break;
                                case "type":
                                    domainResponse.setType(sublist.getValue());
                                    break;
                                case "couponCode":
                                    domainResponse.setCouponCode(sublist.getValue());
                                    break;
                            }
                        }
                    }
                } else if (attribute.getName().equals("error")) {
                    // The flag is set as soon as the block is seen, even if the block has no
                    // usable entries.
                    domainResponse.setHasError(true);
                    for (var sublist : attribute.getAttribute()) {
                        if (sublist.getValue() != null && sublist.getName() != null) {
                            switch (sublist.getName()) {
                                // The type and status values here overwrite any set by a
                                // participation1 block earlier in the list.
                                case "type":
                                    domainResponse.setType(sublist.getValue());
                                    break;
                                case "status":
                                    domainResponse.setStatus(sublist.getValue());
                                    break;
                                case "code":
                                    domainResponse.setCode(sublist.getValue());
                                    break;
                                case "userMessage":
                                    domainResponse.setUserMessage(sublist.getValue());
                                    break;
                                case "technicalDescription":
                                    domainResponse.setTechnicalDescription(sublist.getValue());
                                    break;
                                case "timestamp":
                                    try {
                                        // Expects a four-digit year, month and day, then a comma,
                                        // a space and a 24-hour time, parsed with the English
                                        // locale in the default time zone. A new formatter is
                                        // built for each entry, so no formatter instance is
                                        // shared.
                                        var sdf = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss", Locale.ENGLISH);
                                        domainResponse.setTimestamp(sdf.parse(sublist.getValue()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    }
                }

            }
        }

        return domainResponse;
    }
}
