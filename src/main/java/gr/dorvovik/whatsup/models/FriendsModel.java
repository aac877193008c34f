/*
 * Carries one friend entry for the lists. The constructors end in the eight-argument one, and
 * updateData later refreshes the display fields from a PhoneContact. Which fields are set marks
 * the kind of entry: a footer has only dbID, a service entry has a type and a null dbID, and a
 * contact entry has a dbID and no type. isServiceFriend tests only type, and setDbID and the
 * favourite and whatsUP setters are the only changes allowed after construction besides
 * updateData.
 */
package gr.dorvovik.whatsup.models;

import app.util3.StringUtils;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import gr.dorvovik.whatsup.models.enums.WUDefaultFriendsEnum;

/**
 * One entry of the friends lists: a phone contact (dbID names its row in the contacts table), an
 * entry of the app's own (type set, no row) or a list footer (dbID holds the footer tag).
 */
public class FriendsModel {

    private String id;
    private String friendName;
    private String friendSurName;
    private String friendAvatarInitials;
    private boolean hasProfileImage;
    private String photoThumbnailUriString;
    private String dbID;
    /**
     * No constructor sets it, so it stays null until updateData copies it from a contact.
     */
    private String phoneNumber;
    private boolean pendingInvite;
    /**
     * No constructor takes it; it is false until setFavoriteFriend changes it.
     */
    private boolean favoriteFriend;
    private boolean whatsUP;
    private WUDefaultFriendsEnum type;

    /** A footer entry; the tag is kept as its dbID. */
    public FriendsModel(String dbID) {
        // All other fields keep their defaults (null strings, false flags, null type), so a footer
        // is neither a service entry nor a pending invite.
        this.dbID = dbID;
    }

    public FriendsModel(String id, String friendName, String friendSurName, String friendAvatarInitials,
                        boolean hasProfileImage, String photoThumbnailUriString, String dbID) {
        // A contact entry without a pending invite.
        this(id, friendName, friendSurName, friendAvatarInitials, hasProfileImage, photoThumbnailUriString, dbID, false);
    }

    public FriendsModel(String id, String friendName, String friendSurName, String friendAvatarInitials,
                        boolean hasProfileImage, String photoThumbnailUriString, String dbID, boolean pendingInvite) {
        this.id = id;
        this.friendName = friendName;
        this.friendSurName = friendSurName;
        this.friendAvatarInitials = friendAvatarInitials;
        this.hasProfileImage = hasProfileImage;
        this.photoThumbnailUriString = photoThumbnailUriString;
        this.dbID = dbID;
        this.pendingInvite = pendingInvite;
    }

    /** An entry of the app's own, such as the WhoIsWU check. */
    public FriendsModel(String id, String friendName, String friendSurName, String friendAvatarInitials,
                        boolean whatsUP, WUDefaultFriendsEnum type) {
        // No photo flag, no thumbnail and a null dbID, so a service entry points at no
        // contacts-table row.
        this(id, friendName, friendSurName, friendAvatarInitials, false, null, null, false);
        this.whatsUP = whatsUP;
        this.type = type;
    }

    /** Takes the contact's current name, initials, number and photo. */
    public void updateData(PhoneContact contact) {
        friendName = contact.getFirstName();
        friendSurName = contact.getLastName();
        friendAvatarInitials = contact.getAvatarInitials();
        phoneNumber = contact.getPhoneNumber();
        photoThumbnailUriString = contact.getPhotoThumbnailUriString();
        // The flag is worked out again from the new thumbnail URI and not kept from construction,
        // so an entry built with true turns false when the contact's URI is empty.
        hasProfileImage = StringUtils.isNotEmpty(photoThumbnailUriString);
    }

    public boolean isServiceFriend() {
        // Only the service-entry constructor sets type, so footers and contact entries give false
        // here.
        return type != null;
    }

    public WUDefaultFriendsEnum getType() {
        return type;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendSurName() {
        return friendSurName;
    }

    public String getFriendAvatarInitials() {
        return friendAvatarInitials;
    }

    public boolean gethasProfileImage() {
        return hasProfileImage;
    }

    public String getPhotoThumbnailUriString() {
        return photoThumbnailUriString;
    }

    public String getDbID() {
        return dbID;
    }

    public void setDbID(String dbID) {
        this.dbID = dbID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isPendingInvite() {
        return pendingInvite;
    }

    public boolean isFavoriteFriend() {
        return favoriteFriend;
    }

    public void setFavoriteFriend(boolean favoriteFriend) {
        this.favoriteFriend = favoriteFriend;
    }

    public void setWhatsUP(boolean whatsUP) {
        this.whatsUP = whatsUP;
    }
}
