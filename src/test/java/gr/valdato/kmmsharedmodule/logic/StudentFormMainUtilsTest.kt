/*
 * Drives the student form helpers the way a screen would. The fields are built once per test, and
 * every choice or typed text goes through checkAndUpdateList, whose returned list replaces the
 * held one. Assertions then read each field's state, error text, label and options from that list.
 * The last test turns the filled list into request data. The string utilities get the application
 * context first, since labels and error texts come from resources.
 */
package gr.valdato.kmmsharedmodule.logic

import gr.valdato.kmmsharedmodule.base.KmmStringUtils
import gr.valdato.kmmsharedmodule.logic.belneNex.enum_.KmmTextFieldStateEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentFormIdentificationDocumentTypeEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentIdentificationEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentLevelEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainUtils
import gr.dorvovik.whatsup.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StudentFormMainUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reassigned after every update, so each lookup reads the latest list.
     */
    private lateinit var fields: ArrayList<FormFieldProperties>

    @Before
    fun setUp() {
        KmmStringUtils.setAppContext(context)
        fields = StudentFormMainUtils.prepareStudentFormFields(isThirdGradeStudent = false, msisdn = "6912345678")
    }

    /**
     * first throws when no field has that id, so a wrong id fails the test at the lookup.
     */
    private fun field(id: String) = fields.first { it.fieldId == id }

    private fun choose(id: String, choice: String) {
        // findEnumeratorValueBasedOnChoice maps the shown option text back onto the field, and the
        // updated field is then validated and merged into the list.
        fields = StudentFormMainUtils.checkAndUpdateList(
            fields, StudentFormMainUtils.findEnumeratorValueBasedOnChoice(field(id), choice)
        )
    }

    private fun enter(id: String, text: String): FormFieldProperties {
        // The field is changed in place before the update. It is then read again from the returned
        // list, because the update may hand back different objects.
        fields = StudentFormMainUtils.checkAndUpdateList(fields, field(id).apply { fieldInputText = text })
        return field(id)
    }

    @Test
    fun tertiaryStudentsGetOnlyTheBaseFieldsAndTheGivenNumberIsValid() {
        // Ten fields when isThirdGradeStudent is false, seven when it is true. The given number is
        // already SUCCESS when the form is built.
        assertEquals(10, fields.size)
        assertEquals(7, StudentFormMainUtils.prepareStudentFormFields(true, null).size)
        assertEquals(KmmTextFieldStateEnum.SUCCESS, field("MSISDN_FIELD").fieldState)
    }

    @Test
    fun theDocumentNumberIsCheckedAgainstTheChosenDocumentType() {
        // Before a document type is chosen, a number is left EMPTY instead of being validated.
        assertEquals(KmmTextFieldStateEnum.EMPTY, enter("ID_DOC_NUM_FIELD", "AB123456").fieldState)

        choose("ID_DOC_FIELD", KmmStudentFormIdentificationDocumentTypeEnum.IDENTITY_CARD.selectedLanguageName)
        val latinOnCard = enter("ID_DOC_NUM_FIELD", "AB123456")
        // For an identity card, Latin letters fail with the identity-card error text. Greek
        // letters with six digits pass, and a 13-character number fails.
        assertEquals(KmmTextFieldStateEnum.ERROR, latinOnCard.fieldState)
        assertEquals(context.getString(R.string.student_form_identity_card_error), latinOnCard.fieldErrorText)
        assertEquals(KmmTextFieldStateEnum.SUCCESS, enter("ID_DOC_NUM_FIELD", "ΑΒ123456").fieldState)
        assertEquals(KmmTextFieldStateEnum.ERROR, enter("ID_DOC_NUM_FIELD", "ΑΒ12345678901").fieldState)

        choose("ID_DOC_FIELD", KmmStudentFormIdentificationDocumentTypeEnum.PASSPORT.selectedLanguageName)
        // A passport accepts Latin letters, but eight letters with no digits fail.
        assertEquals(KmmTextFieldStateEnum.SUCCESS, enter("ID_DOC_NUM_FIELD", "AB123456").fieldState)
        assertEquals(KmmTextFieldStateEnum.ERROR, enter("ID_DOC_NUM_FIELD", "ABCDEFGH").fieldState)
    }

    @Test
    fun nameEmailAndDateRules() {
        assertEquals(KmmTextFieldStateEnum.SUCCESS, enter("FIRST_NAME_FIELD", "Μαρία").fieldState)
        // A digit in a name, an address ending in @ and 31/02/2005 are errors. Greek letters in a
        // name and 28/02/2005 pass.
        assertEquals(KmmTextFieldStateEnum.ERROR, enter("LAST_NAME_FIELD", "Papa2").fieldState)
        assertEquals(KmmTextFieldStateEnum.ERROR, enter("EMAIL_FIELD", "maria@").fieldState)
        assertEquals(KmmTextFieldStateEnum.SUCCESS, enter("DATE_OF_BIRTH_FIELD", "28/02/2005").fieldState)
        assertEquals(KmmTextFieldStateEnum.ERROR, enter("DATE_OF_BIRTH_FIELD", "31/02/2005").fieldState)
    }

    @Test
    fun theLevelLimitsTheProofsAndAStudentPassChangesTheDateFieldAndIsSentAsItsValue() {
        choose("ED_LEVEL_FIELD", KmmStudentLevelEnum.SECONDARY.selectedLanguageName)
        // Choosing secondary level narrows the proof options to the certificate alone.
        assertEquals(listOf(KmmStudentIdentificationEnum.CERTIFICATE.selectedLanguageName), field("ED_DOC_TYPE_FIELD").dropdownOptions)

        enter("ED_DOC_DATE_FIELD", "01/09/2024")
        // Choosing PASO clears the date already entered and relabels the date field, so the date
        // is entered again afterwards.
        choose("ED_DOC_TYPE_FIELD", KmmStudentIdentificationEnum.PASO.selectedLanguageName)
        assertEquals(null, field("ED_DOC_DATE_FIELD").fieldInputText)
        assertEquals(context.getString(R.string.student_form_paso_date), field("ED_DOC_DATE_FIELD").fieldLabel)

        enter("ED_DOC_DATE_FIELD", "01/09/2024")
        // The enum names are sent rather than the shown option texts, the number comes from the
        // form's MSISDN field, and the entered date becomes a positive timestamp.
        val data = StudentFormMainUtils.createStudentDataFromInputList(fields)!!
        assertEquals("PASO", data.studentIdentificationType)
        assertEquals("SECONDARY", data.studentLevel)
        assertEquals("6912345678", data.msisdn)
        assertEquals(true, data.studentIdentificationRegistrationDate > 0)
    }
}
