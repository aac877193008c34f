package app.util3;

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
}
