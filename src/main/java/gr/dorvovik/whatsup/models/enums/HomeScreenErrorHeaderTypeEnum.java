/*
 * Keys the home screen's error header variants by snake_case ids; ACCOUNT_INFO_FAILURE and
 * ACCOUNT_INFO_FAILURE_DATE carry two distinct ids, so a caller must test each one separately.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum HomeScreenErrorHeaderTypeEnum {
    LOW_BALANCE("low_balance"),
    BALANCE_EXPIRATION("balance_expiration"),
    ACCOUNT_EXPIRATION("account_expiration"),
    ACCOUNT_BARRING("account_barring"),
    ACCOUNT_INFO_FAILURE("account_info_failure"),
    ACCOUNT_INFO_FAILURE_DATE("account_info_failure_date");

    private String id;

    HomeScreenErrorHeaderTypeEnum(String id) {
        this.id = id;
    }

    public boolean Compare(String id) {
        return StringUtils.equalsSafe(this.id,id);
    }

    public String getId() {return id;}
}
