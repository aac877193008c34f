package gr.valdato.kmmsharedmodule.logic.store.studentForm.models

import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentFormIdentificationDocumentTypeEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentIdentificationEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentLevelEnum
import kotlinx.serialization.Serializable

/** Which choice a dropdown field of the student form offers. */
enum class StudentFormDropdownEnum {
    ID_DOCUMENT,
    EDUCATION_LEVEL,
    EDUCATION_DOCUMENT
}

/** A dropdown field's kind and the choice made in it. */
class StudentFormFieldProperties(
    var dropdownEnum: StudentFormDropdownEnum? = null,
    var selectedIDType: KmmStudentFormIdentificationDocumentTypeEnum? = null,
    var selectedEducationLevel: KmmStudentLevelEnum? = null,
    var selectedEducationDocument: KmmStudentIdentificationEnum? = null
)

/** What the student form sends; dates are epoch milliseconds. */
@Serializable
data class KmmStudentFormDataModel(
    var msisdn: String? = null,
    var name: String? = null,
    var lastName: String? = null,
    var birthdate: Long = 0L,
    var email: String? = null,
    var identificationType: String? = null,
    var identificationNumber: String? = null,
    var studentLevel: String? = null,
    var studentIdentificationType: String? = null,
    var studentIdentificationRegistrationDate: Long = 0L
)

/** One document photo the files step asks for; imageBase64String is set once one is picked. */
data class StudentFormFileProperties(
    val fileId: String,
    val title: String? = null,
    var imageBase64String: String? = null
)
