package gr.dorvovik.whatsup.models;

import gr.dorvovik.whatsup.models.enums.PersonalInfoItemTypeEnum;

/**
 * One row of the profile's personal info list (PersonalInfoAdapter): a title, its value and the
 * kind of row. A birthday row is editable while the user may still set the date.
 */
public class PersonalInfoViewModel {
    private final String title;
    private String value;
    private final PersonalInfoItemTypeEnum itemType;
    private boolean isEditable;
    private boolean hasBirthdayDate;

    public PersonalInfoViewModel(String title, String value, PersonalInfoItemTypeEnum itemType) {
        this.title = title;
        this.value = value;
        this.itemType = itemType;
    }

    public String getTitle() { return title; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public PersonalInfoItemTypeEnum getItemType() { return itemType; }

    public boolean getIsEditable() { return isEditable; }

    public void setIsEditable(boolean isEditable) { this.isEditable = isEditable; }

    public boolean hasBirthdayDate() { return hasBirthdayDate; }

    public void setHasBirthdayDate(boolean hasBirthdayDate) { this.hasBirthdayDate = hasBirthdayDate; }
}
