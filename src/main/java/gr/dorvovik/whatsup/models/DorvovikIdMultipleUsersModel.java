/*
 * Describes one of several accounts that can be chosen from a list. Each entry holds a guid, a
 * masked and a plain username, a masked and a plain email, and a selection flag. The two static
 * helpers apply the same rule to any entry. They prefer the username when its masked form is
 * non-empty, fall back to the email when its masked form is non-empty, and otherwise return "".
 * One helper returns the masked text and the other the plain counterpart.
 */
package gr.dorvovik.whatsup.models;

import app.util3.StringUtils;

public class DorvovikIdMultipleUsersModel {


    private String guid;
    private String maskedUsername;
    private String maskedEmail;
    private String username;
    private String email;
    private boolean isSelected;

    /**
     * Returns "" for a null entry or when both masked fields are empty, so callers never get null
     * from this method.
     */
    public static String getExistingMaskedUserName(DorvovikIdMultipleUsersModel dorvovikIdMultipleUsersModel) {
        if(dorvovikIdMultipleUsersModel != null) {
            if(StringUtils.isNotEmpty(dorvovikIdMultipleUsersModel.getMaskedUsername())) {
                return dorvovikIdMultipleUsersModel.getMaskedUsername();
            } else if (StringUtils.isNotEmpty(dorvovikIdMultipleUsersModel.getMaskedEmail())) {
                return dorvovikIdMultipleUsersModel.getMaskedEmail();
            }
            return "";
        }
        return "";
    }

    /**
     * The choice is made on the masked fields, so this helper always picks the same kind of
     * identifier as getExistingMaskedUserName. The plain value returned is not itself checked, so
     * it can be null or empty even when its masked form is set.
     */
    public static String getExistingUserName(DorvovikIdMultipleUsersModel dorvovikIdMultipleUsersModel) {
        if(dorvovikIdMultipleUsersModel != null) {
            if(StringUtils.isNotEmpty(dorvovikIdMultipleUsersModel.getMaskedUsername())) {
                return dorvovikIdMultipleUsersModel.getUsername();
            } else if (StringUtils.isNotEmpty(dorvovikIdMultipleUsersModel.getMaskedEmail())) {
                return dorvovikIdMultipleUsersModel.getEmail();
            }
            return "";
        }
        return "";
    }

    public String getEmail() {
        return email;
    }

    public String getGuid() {
        return guid;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public void setMaskedUsername(String maskedUsername) {
        this.maskedUsername = maskedUsername;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
