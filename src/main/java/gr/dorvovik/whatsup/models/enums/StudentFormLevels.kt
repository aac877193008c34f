/*
 * Lists ten study levels whose declaration order, LEVEL_1 first, sets each entry's ordinal and the
 * order values() returns; callers read value rather than the two raw label fields.
 */
package gr.dorvovik.whatsup.models.enums

import app.util3.LocaleHelper

/**
 * Each level holds a Greek and an English label. value chooses between them from the selected
 * locale.
 */
enum class StudentFormLevels(
    val typeGreek: String,
    val typeEnglish: String
) {
    LEVEL_1("Προπτυχιακός Πρωτοετής", "Undergraduate Freshman"),
    LEVEL_2("Προπτυχιακός Μη Πρωτοετής", "Undergraduate Non-Freshman"),
    LEVEL_3("Μεταπτυχιακό", "Postgraduate"),
    LEVEL_4("Διδακτορικό", "Doctoral"),
    LEVEL_5("Στρατιωτικές Σχολές", "Military Schools"),
    LEVEL_6("Ελληνικό Ανοικτό Πανεπιστήμιο", "Hellenic Open University"),
    LEVEL_7("Δημόσιο \u0399\u0395\u039a", "Public Vocational Training Institutes"),
    LEVEL_8("Ιδιωτικό \u0399\u0395\u039a", "Private Vocational Training Institutes"),
    LEVEL_9("Ιδιωτικό Πανεπιστήμιο", "Private University"),
    LEVEL_10("\u0395rasmus", "Erasmus");

    /**
     * Recomputed on every read through LocaleHelper.isGreekSelected(), so the text follows the
     * locale at that moment, not at class load.
     */
    val value: String get() = if (LocaleHelper.isGreekSelected()) typeGreek else typeEnglish
}
