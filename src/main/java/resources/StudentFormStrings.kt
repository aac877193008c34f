/*
 * Every field of the student form gets a placeholder. Only first name, last name, date of birth
 * and email have an error text, so the MSISDN, ID, education level and education document fields
 * have none to show.
 */
package resources

import app.resource.StringResource
import gr.dorvovik.whatsup.R

/** The texts of the student form's fields. */
object StudentFormStrings {
    val msisdnPlaceholder = StringResource(R.string.student_form_msisdn)
    val firstNamePlaceholder = StringResource(R.string.student_form_first_name)
    val firstNameError = StringResource(R.string.student_form_first_name_error)
    val lastNamePlaceholder = StringResource(R.string.student_form_last_name)
    val lastNameError = StringResource(R.string.student_form_last_name_error)
    val dateOfBirthPlaceholder = StringResource(R.string.student_form_date_of_birth)
    val dateOfBirthError = StringResource(R.string.student_form_date_of_birth_error)
    val idDocumentPlaceholder = StringResource(R.string.student_form_id_document)
    val idNumberPlaceholder = StringResource(R.string.student_form_id_number)
    val emailPlaceholder = StringResource(R.string.student_form_email)
    val emailError = StringResource(R.string.student_form_email_error)
    val educationLevelPlaceholder = StringResource(R.string.student_form_education_level)
    val educationDocumentPlaceholder = StringResource(R.string.student_form_education_document)
    val educationDocumentDatePlaceholder = StringResource(R.string.student_form_education_document_date)
    /**
     * This is a second text for the education document date, read from the student_form_paso_date
     * id. The caller decides which of the two to show.
     */
    val educationDocumentDateAlt = StringResource(R.string.student_form_paso_date)
}
