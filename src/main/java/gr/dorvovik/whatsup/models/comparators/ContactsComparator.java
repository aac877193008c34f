package gr.dorvovik.whatsup.models.comparators;

import java.util.Comparator;

import gr.dorvovik.whatsup.models.dbmodels.PhoneContact;

/**
 * Orders contacts by display name as the contact lists show them, ignoring case; a missing name
 * sorts first.
 */
public class ContactsComparator implements Comparator<PhoneContact> {
    @Override
    public int compare(PhoneContact first, PhoneContact second) {
        String a = first.getDisplayName() == null ? "" : first.getDisplayName();
        String b = second.getDisplayName() == null ? "" : second.getDisplayName();
        return a.compareToIgnoreCase(b);
    }
}
