package gr.dorvovik.whatsup.models

/**
 * The legacy student form's details, handed from the details screen to the files screen.
 * hasPassportOrIdentity is the id type code (1 identity card, 2 passport, 3 residence permit);
 * hasDoubleTypePass the document type code that decides which photo slots the files screen needs.
 * The pre-exams form leaves the education fields out.
 */
class StudentFormDetailsModel(
    val firstName: String?,
    val lastName: String?,
    val birthDate: String?,
    val identityNumber: String?,
    val msisdn: String?,
    val email: String?,
    val hasPassportOrIdentity: Int,
    val educationLevel: Int,
    val documentTypeID: Int,
    val docRegistrationDate: String?,
    val pasoRegistrationDate: String?,
    val hasDoubleTypePass: Int
) {
    constructor(
        firstName: String?,
        lastName: String?,
        birthDate: String?,
        identityNumber: String?,
        msisdn: String?,
        email: String?,
        hasPassportOrIdentity: Int,
        hasDoubleTypePass: Int
    ) : this(firstName, lastName, birthDate, identityNumber, msisdn, email, hasPassportOrIdentity, 0, 0, null, null, hasDoubleTypePass)
}
