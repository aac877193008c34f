/*
 * Holds one saved PayPal account (its email, id and group name) together with the recurring
 * top-ups set on it, as plain fields with getters and setters and no logic of its own.
 */
package gr.dorvovik.whatsup.models;

import java.util.ArrayList;

/**
 * A stored PayPal vault with its recurring top-ups (RecurringPaymentInfoMapper).
 */
public class PaypalVaultModel {

    private String email;
    private String id;
    private String groupName;
    /**
     * Starts as an empty list, so a new vault reads as having no recurring top-ups rather than
     * null.
     */
    private ArrayList<RecurringTopUpInfoModel> recurringTopUps = new ArrayList<>();

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<RecurringTopUpInfoModel> getRecurringTopUps() {
        return recurringTopUps;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to the caller's list show here;
     * passing null replaces the empty default.
     */
    public void setRecurringTopUps(ArrayList<RecurringTopUpInfoModel> recurringTopUps) {
        this.recurringTopUps = recurringTopUps;
    }
}
