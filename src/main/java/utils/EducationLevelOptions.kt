package utils

import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentIdentificationEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentLevelEnum

/** The documents that prove studies at each education level, as the dropdown shows them. */
object EducationLevelOptions {
    fun educationDocumentOptions(level: KmmStudentLevelEnum?): List<String> = when (level) {
        KmmStudentLevelEnum.SECONDARY -> listOf(KmmStudentIdentificationEnum.CERTIFICATE)
        else -> KmmStudentIdentificationEnum.entries
    }.map { it.selectedLanguageName }
}
