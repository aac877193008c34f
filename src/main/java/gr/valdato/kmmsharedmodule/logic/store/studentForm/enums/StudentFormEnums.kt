package gr.valdato.kmmsharedmodule.logic.store.studentForm.enums

import app.resource.StringResource
import gr.dorvovik.whatsup.R
import gr.valdato.kmmsharedmodule.base.LogProvider

/** Whether the app shows English (the language code the app hands over starts with "en"). */
internal fun isEnglish(): Boolean =
    LogProvider.getUserPreferences()?.getOrderId()?.startsWith("en", ignoreCase = true) == true

/** The identity document of the student; value is what the form sends. */
enum class KmmStudentFormIdentificationDocumentTypeEnum(
    val value: String,
    private val greekName: String,
    private val englishName: String,
    val validationErrorText: StringResource
) {
    IDENTITY_CARD("ID", "Αστυνομική ταυτότητα", "Identity card", StringResource(R.string.student_form_identity_card_error)),
    PASSPORT("PASSPORT", "Διαβατήριο", "Passport", StringResource(R.string.student_form_passport_error)),
    RESIDENCE_PERMIT("PERMIT", "Άδεια διαμονής", "Residence permit", StringResource(R.string.student_form_residence_permit_error));

    val selectedLanguageName: String get() = if (isEnglish()) englishName else greekName
}

/** The education level of a student who is not in tertiary education. */
enum class KmmStudentLevelEnum(val value: String, private val greekName: String, private val englishName: String) {
    SECONDARY("SECONDARY", "Δευτεροβάθμια εκπαίδευση", "Secondary education"),
    POST_SECONDARY("POST_SECONDARY", "Μεταδευτεροβάθμια εκπαίδευση", "Post-secondary education");

    val selectedLanguageName: String get() = if (isEnglish()) englishName else greekName
}

/** The document that proves the studies: the student pass (PASO) or a certificate of studies. */
enum class KmmStudentIdentificationEnum(val value: String, private val greekName: String, private val englishName: String) {
    PASO("PASO", "Πάσο", "Student pass"),
    CERTIFICATE("CERTIFICATE", "Βεβαίωση σπουδών", "Certificate of studies");

    val selectedLanguageName: String get() = if (isEnglish()) englishName else greekName
}
