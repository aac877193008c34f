/*
 * Defines seven kinds of proof-of-study document, each pairing a Greek label with an English
 * label. The value property returns one of the two, so callers need not pick a field themselves.
 * Declaration order, PASO first, sets each entry's ordinal and the order values() returns.
 */
package gr.dorvovik.whatsup.models.enums

import app.util3.LocaleHelper

enum class StudentFormTypes(
    val typeGreek: String,
    val typeEnglish: String
) {
    PASO(
        "Νέο Πάσο (για όλα τα έτη φοίτησης)",
        "New Student ID (for all years of study)"
    ),
    VEVAIOSI_SPOUDON(
        "Πιστοποιητικό Εγγραφής/ Βεβαίωση Σπουδών/ Βεβαίωση Επιτυχίας στις Πανελλήνιες",
        "Certificate of Enrollment/ Certificate of Studies/ Certificate of Success in Panhellenic Examinations"
    ),
    STRATIOTIKI(
        "Βεβαίωση εγγραφής/ Ταυτότητα φοίτησης σε Στρατιωτικές Σχολές",
        "Certificate of Enrollment/ Student ID in Military Schools"
    ),
    PASO_EAP(
        "Πάσο Ελληνικού Ανοικτού Πανεπιστημίου(\u0395.\u0391.\u03a0.)",
        "Hellenic Open University Student ID (H.O.U.)"
    ),
    DIMOSIO_IEK(
        "Βεβαίωση Φοίτησης σε Δημόσιο \u0399.\u0395.\u039a.",
        "Certificate of Enrollment in Public Vocational Training Institutes"
    ),
    IDIOTIKO_IEK(
        "Βεβαίωση Φοίτησης/ Student ID σε Ιδιωτικό \u0399.\u0395.\u039a.",
        "Certificate of Enrollment/ Student ID in Private Vocational Training Institutes"
    ),
    IDIOTIKO_AEI(
        "Βεβαίωση Φοίτησης/ Student ID σε Ιδιωτικό Πανεπιστήμιο",
        "Certificate of Enrollment/ Student ID in Private University"
    );

    /**
     * Not stored: each read asks LocaleHelper.isGreekSelected(), so the returned label follows the
     * current locale setting.
     */
    val value: String get() = if (LocaleHelper.isGreekSelected()) typeGreek else typeEnglish
}
