package gr.dorvovik.whatsup.models.dbmodels;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

import app.util3.ContactSyncManager;
import app.util3.StringUtils;

/**
 * One phone number of a device contact, as stored in the contacts table. id is the contacts
 * provider's contact id, dbID the row's own id. isWhatsUp holds the backend's status ("2" for a
 * WhatsUp customer), null until the backend has answered for the number.
 */
public class PhoneContact extends BaseModel {

    private String dbID;
    private String id;
    private String displayName;
    private String firstName;
    private String lastName;
    private String avatarInitials;
    private String phoneNumber;
    private String displayPhoneNumber;
    private String photoThumbnailUriString;
    private String searchIndex;
    private String isWhatsUp;
    private String tariff;
    private boolean isFavorite;
    private int rowNumber;
    private boolean userPareMoiraseLocked;
    private long contactTimes;

    /** An empty contact (a free slot of a list): no row, so no dbID. */
    public PhoneContact() {
    }

    public PhoneContact(String id) {
        synchronized (PhoneContact.class) {
            dbID = UUID.randomUUID().toString();
        }
        this.id = id;
    }

    public PhoneContact(String id, String phoneNumber) {
        this(id);
        this.phoneNumber = phoneNumber;
    }

    /**
     * Fills the name parts, initials, search index and both number forms from the display name
     * and the number as the contacts provider gives them.
     */
    public void processData() {
        String name = displayName == null ? "" : displayName.trim();
        int space = name.indexOf(' ');
        firstName = space < 0 ? name : name.substring(0, space);
        lastName = space < 0 ? "" : name.substring(space + 1).trim();
        String initials = "";
        if (!firstName.isEmpty()) {
            initials += firstName.charAt(0);
        }
        if (!lastName.isEmpty()) {
            initials += lastName.charAt(0);
        }
        avatarInitials = initials.toUpperCase();
        searchIndex = StringUtils.normalize(name.toUpperCase());
        displayPhoneNumber = phoneNumber;
        String local = ContactSyncManager.getInstance().formatPhoneNumber(phoneNumber);
        phoneNumber = local == null ? null : "30" + local;
    }

    /** Takes the device's current name, number and photo, keeping the stored status. */
    public void updateData(PhoneContact other) {
        displayName = other.displayName;
        firstName = other.firstName;
        lastName = other.lastName;
        avatarInitials = other.avatarInitials;
        phoneNumber = other.phoneNumber;
        displayPhoneNumber = other.displayPhoneNumber;
        photoThumbnailUriString = other.photoThumbnailUriString;
        searchIndex = other.searchIndex;
        save();
    }

    public boolean isWhatsUp() {
        return "2".equals(isWhatsUp);
    }

    public String getDbID() {
        return dbID;
    }

    public void setDbID(String dbID) {
        this.dbID = dbID;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatarInitials() {
        return avatarInitials;
    }

    public void setAvatarInitials(String avatarInitials) {
        this.avatarInitials = avatarInitials;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDisplayPhoneNumber() {
        return displayPhoneNumber;
    }

    public String getPhotoThumbnailUriString() {
        return photoThumbnailUriString;
    }

    public void setPhotoThumbnailUriString(String photoThumbnailUriString) {
        this.photoThumbnailUriString = photoThumbnailUriString;
    }

    public String getSearchIndex() {
        return searchIndex;
    }

    public String getIsWhatsUp() {
        return isWhatsUp;
    }

    public void setIsWhatsUp(String isWhatsUp) {
        this.isWhatsUp = isWhatsUp;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public boolean isFavoriteContact() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    /** A recipient slot that the share service already filled; it is not sent again. */
    public boolean isUserPareMoiraseLocked() {
        return userPareMoiraseLocked;
    }

    public void setUserPareMoiraseLocked(boolean userPareMoiraseLocked) {
        this.userPareMoiraseLocked = userPareMoiraseLocked;
    }

    /** When a package was last shared with this number; 0 when never. */
    public long getContactTimes() {
        return contactTimes;
    }

    public void setContactTimes(long contactTimes) {
        this.contactTimes = contactTimes;
    }
}
