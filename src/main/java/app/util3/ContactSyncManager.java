package app.util3;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;
import listeners.ContactsCallback;

/**
 * Phone-number forms used with the user's contacts and payments. Greek numbers are kept in their
 * local ten-digit form (e.g. 6912345678); "+30", "0030" and a leading "30" on a twelve-digit
 * number are dropped, and spaces, dashes and brackets removed.
 */
public class ContactSyncManager {

    private static final ContactSyncManager INSTANCE = new ContactSyncManager();

    public static ContactSyncManager getInstance() {
        return INSTANCE;
    }

    /** The local ten-digit form of the number; null stays null. */
    public String formatPhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[\\s\\-()]", "");
        if (digits.startsWith("+30")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0030")) {
            digits = digits.substring(4);
        } else if (digits.startsWith("30") && digits.length() == 12) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** The asset (number form) that the user's recurring top-ups and cards are kept under. */
    public String getAudits(String msisdn) {
        return formatPhoneNumber(msisdn);
    }

    /**
     * Reads every phone number of the device's contacts into the contacts table (a number already
     * stored takes the device's current name and photo and keeps its status), then hands over the
     * stored numbers: WhatsUp customers first, the rest second. Without the contacts permission
     * the callback gets the error.
     */
    public void syncContacts(ContactsCallback callback) {
        List<PhoneContact> stored = SQLite.select().from(PhoneContact.class).queryList();
        try (Cursor phones = DSQApplication.getAppContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)) {
            while (phones != null && phones.moveToNext()) {
                PhoneContact read = new PhoneContact(phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
                read.setDisplayName(phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                read.setPhoneNumber(phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                read.setPhotoThumbnailUriString(phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)));
                read.processData();
                PhoneContact known = null;
                for (PhoneContact contact : stored) {
                    if (StringUtils.equalsSafe(contact.getId(), read.getId())
                            && StringUtils.equalsSafe(contact.getPhoneNumber(), read.getPhoneNumber())) {
                        known = contact;
                    }
                }
                if (known != null) {
                    known.updateData(read);
                } else {
                    read.save();
                    stored.add(read);
                }
            }
        } catch (RuntimeException e) {
            callback.onError(e.getMessage());
            return;
        }
        ArrayList<PhoneContact> whatsUp = new ArrayList<>();
        ArrayList<PhoneContact> others = new ArrayList<>();
        for (PhoneContact contact : stored) {
            (contact.isWhatsUp() ? whatsUp : others).add(contact);
        }
        ArrayList<ArrayList<PhoneContact>> result = new ArrayList<>();
        result.add(whatsUp);
        result.add(others);
        callback.onSuccess(result);
    }
}
