/*
 * Builds the student registration form as a list of FormFieldProperties, keeps it validated as the
 * user edits it, and turns the filled list into a KmmStudentFormDataModel.
 * prepareStudentFormFields creates the initial list. findEnumeratorValueBasedOnChoice maps a
 * dropdown's displayed text back to an enum stored on the field. checkAndUpdateList validates the
 * edited field, writes its values into the matching list entry, adjusts dependent fields and
 * returns fresh copies. Fields are matched only by the string IDs in the private constants, and
 * every validator returns EMPTY, SUCCESS or ERROR from KmmTextFieldStateEnum.
 */
package gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain

import gr.valdato.kmmsharedmodule.base.LogProvider
import gr.valdato.kmmsharedmodule.base.getKmmString
import gr.valdato.kmmsharedmodule.logic.FieldTypeEnum
import gr.valdato.kmmsharedmodule.logic.FieldValidity
import gr.valdato.kmmsharedmodule.logic.FormFieldProperties
import gr.valdato.kmmsharedmodule.logic.belneNex.enum_.KmmTextFieldStateEnum
import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.containsGreekAndNumbers
import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.containsLatinOrNumbers
import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.containsNumber
import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.isPhoneNumber
import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.isValidDate
import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.isValidEmail
import gr.valdato.kmmsharedmodule.logic.belneNex.helpers.isWithoutNumbersAndSpecialCharacters
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentFormIdentificationDocumentTypeEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentIdentificationEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.enums.KmmStudentLevelEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.KmmStudentFormDataModel
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.StudentFormDropdownEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.StudentFormFieldProperties
import resources.AppIcons
import resources.StudentFormStrings
import utils.EducationLevelOptions
import utils.parseToMillis

/**
 * Holds no state of its own. All form state lives in the lists and fields passed in, and several
 * methods mutate those objects in place as well as returning them.
 */
object StudentFormMainUtils {

    /**
     * Updates the field's state, and for some kinds its icon or input text, in place. It chooses
     * by fieldValidity first and falls back to fieldId only for the remaining validity values. The
     * list is used only to look up the ID document field when the document number is checked.
     */
    private fun checkValidity(field: FormFieldProperties, list: ArrayList<FormFieldProperties>): FormFieldProperties {
        when (field.fieldValidity) {
            FieldValidity.NAME -> {
                field.apply {
                    fieldState = nameValidity(field.fieldInputText)
                    // The success icon is shown only on SUCCESS; EMPTY and ERROR both clear it.
                    fieldIcon = if (field.fieldState == KmmTextFieldStateEnum.SUCCESS) AppIcons.successIcon() else null
                }
            }

            FieldValidity.EMAIL -> {
                field.apply {
                    fieldState = emailValidity(field.fieldInputText)
                    fieldIcon = if (field.fieldState == KmmTextFieldStateEnum.SUCCESS) AppIcons.successIcon() else null
                }
            }

            // Only the state changes here, so a date picker keeps the icon it was created with.
            FieldValidity.DATE -> {
                field.apply {
                    fieldState = dateValidity(field.fieldInputText)
                }
            }

            else -> {
                // Fields with validity NONE or MSISDN end up here. MSISDN_FIELD and any id not
                // listed below fall into the empty branch and keep their state unchanged.
                when (field.fieldId) {
                    ID_DOC_NUM_FIELD -> {
                        field.apply {
                            // The ID document number's state depends on the document type selected
                            // in the ID document field of the same list, not on anything stored on
                            // this field.
                            fieldState = docValidation(field, list, ID_DOC_FIELD)
                            fieldIcon = if (field.fieldState == KmmTextFieldStateEnum.SUCCESS) AppIcons.successIcon() else null
                        }
                    }

                    ID_DOC_FIELD -> {
                        val selectedIDType =
                            handleDropdownSelection(field.fieldId, field.studentFormFieldProperties)
                        // If no type is selected yet, the state and text keep their previous
                        // values instead of being reset.
                        if (selectedIDType.isNullOrEmpty().not()) {
                            field.fieldState = KmmTextFieldStateEnum.SUCCESS
                            field.fieldInputText = selectedIDType
                        }
                    }

                    ED_DOC_TYPE_FIELD -> {
                        val selectedDocType =
                            handleDropdownSelection(field.fieldId, field.studentFormFieldProperties)
                        // Assigned even when the result is null, so clearing the selection also
                        // clears the shown text. The state is not changed for these two dropdowns.
                        field.fieldInputText = selectedDocType
                    }

                    ED_LEVEL_FIELD -> {
                        val selectedEducationLevel =
                            handleDropdownSelection(field.fieldId, field.studentFormFieldProperties)
                        field.fieldInputText = selectedEducationLevel
                    }

                    else -> {}
                }
            }
        }
        // Returns the same instance it received, now modified.
        return field
    }

    /**
     * Builds a new FormFieldProperties from every property of the source, so the entries in
     * checkAndUpdateList's result are separate objects from the entries of the list passed in.
     */
    private fun copyField(field: FormFieldProperties): FormFieldProperties {
        return FormFieldProperties(
            fieldId = field.fieldId,
            fieldLabel = field.fieldLabel,
            fieldPlaceholder = field.fieldPlaceholder,
            fieldInputText = field.fieldInputText,
            fieldErrorText = field.fieldErrorText,
            fieldInfoText = field.fieldInfoText,
            fieldValidity = field.fieldValidity,
            fieldState = field.fieldState,
            fieldType = field.fieldType,
            fieldIcon = field.fieldIcon,
            isReadOnly = field.isReadOnly,
            isDisabled = field.isDisabled,
            studentFormFieldProperties = field.studentFormFieldProperties,
            dropdownOptions = field.dropdownOptions
        )
    }

    /**
     * Creates the fields every student sees, in this order: MSISDN, first name, last name, date of
     * birth, ID document type, ID document number and email. The label and placeholder use the
     * same string.
     */
    private fun createBaseField(msisdn: String?): ArrayList<FormFieldProperties> {
        val list = ArrayList<FormFieldProperties>()
        list.add(createMsisdnField(msisdn))
        list.add(
            createEditTextField(
                fieldId = FIRST_NAME_FIELD,
                placeholder = getKmmString(StudentFormStrings.firstNamePlaceholder),
                label = getKmmString(StudentFormStrings.firstNamePlaceholder),
                errorText = getKmmString(StudentFormStrings.firstNameError),
                validity = FieldValidity.NAME
            )
        )
        list.add(
            createEditTextField(
                fieldId = LAST_NAME_FIELD,
                placeholder = getKmmString(StudentFormStrings.lastNamePlaceholder),
                label = getKmmString(StudentFormStrings.lastNamePlaceholder),
                errorText = getKmmString(StudentFormStrings.lastNameError),
                validity = FieldValidity.NAME
            )
        )
        list.add(
            createDatePickerField(
                fieldId = DATE_OF_BIRTH_FIELD,
                placeholder = getKmmString(StudentFormStrings.dateOfBirthPlaceholder),
                label = getKmmString(StudentFormStrings.dateOfBirthPlaceholder),
                errorText = getKmmString(StudentFormStrings.dateOfBirthError),
                validity = FieldValidity.DATE
            )
        )
        // The options are the display names of the enum entries. findEnumeratorValueBasedOnChoice
        // later matches a chosen name back to its entry by the same text.
        list.add(
            createDropdownField(
                fieldId = ID_DOC_FIELD,
                placeholder = getKmmString(StudentFormStrings.idDocumentPlaceholder),
                label = getKmmString(StudentFormStrings.idDocumentPlaceholder),
                errorText = null,
                validity = FieldValidity.NONE,
                studentFormFieldProperties = StudentFormFieldProperties(dropdownEnum = StudentFormDropdownEnum.ID_DOCUMENT),
                dropdownOptions = KmmStudentFormIdentificationDocumentTypeEnum.entries.map { it.selectedLanguageName })
        )
        // Validity NONE sends this field through the id-based branch of checkValidity to
        // docValidation. Its error text starts null and is set by validateIdentity once a document
        // type is known.
        list.add(
            createEditTextField(
                fieldId = ID_DOC_NUM_FIELD,
                placeholder = getKmmString(StudentFormStrings.idNumberPlaceholder),
                label = getKmmString(StudentFormStrings.idNumberPlaceholder),
                errorText = null,
                validity = FieldValidity.NONE
            )
        )
        list.add(
            createEditTextField(
                fieldId = EMAIL_FIELD,
                placeholder = getKmmString(StudentFormStrings.emailPlaceholder),
                label = getKmmString(StudentFormStrings.emailPlaceholder),
                errorText = getKmmString(StudentFormStrings.emailError),
                validity = FieldValidity.EMAIL
            )
        )
        return list
    }

    /**
     * Date fields are read-only text, show the default icon and start EMPTY. Their value comes
     * from the picker, not from typing.
     */
    private fun createDatePickerField(
        fieldId: String,
        placeholder: String? = null,
        label: String? = null,
        errorText: String?,
        validity: FieldValidity
    ): FormFieldProperties {
        return FormFieldProperties(
            fieldId = fieldId,
            fieldLabel = label,
            fieldPlaceholder = placeholder,
            fieldErrorText = errorText,
            fieldValidity = validity,
            fieldState = KmmTextFieldStateEnum.EMPTY,
            fieldType = FieldTypeEnum.DATE_PICKER,
            fieldIcon = AppIcons.defaultIcon(),
            isReadOnly = true
        )
    }

    /**
     * Dropdowns are read-only, start EMPTY and carry a StudentFormFieldProperties. The
     * dropdownEnum of that object decides which selection property
     * findEnumeratorValueBasedOnChoice and docValidation use.
     */
    private fun createDropdownField(
        fieldId: String,
        placeholder: String? = null,
        label: String? = null,
        errorText: String?,
        validity: FieldValidity,
        studentFormFieldProperties: StudentFormFieldProperties?,
        dropdownOptions: List<String>?
    ): FormFieldProperties {
        return FormFieldProperties(
            fieldId = fieldId,
            fieldLabel = label,
            fieldPlaceholder = placeholder,
            fieldErrorText = errorText,
            fieldValidity = validity,
            fieldState = KmmTextFieldStateEnum.EMPTY,
            fieldType = FieldTypeEnum.DROP_DOWN_LIST,
            fieldIcon = AppIcons.defaultIcon(),
            isReadOnly = true,
            studentFormFieldProperties = studentFormFieldProperties,
            dropdownOptions = dropdownOptions
        )
    }

    /**
     * Free-text fields set neither an icon nor read-only here, so they take the constructor's
     * defaults for those.
     */
    private fun createEditTextField(
        fieldId: String,
        placeholder: String? = null,
        label: String? = null,
        errorText: String?,
        validity: FieldValidity
    ): FormFieldProperties {
        return FormFieldProperties(
            fieldId = fieldId,
            fieldLabel = label,
            fieldPlaceholder = placeholder,
            fieldErrorText = errorText,
            fieldValidity = validity,
            fieldState = KmmTextFieldStateEnum.EMPTY,
            fieldType = FieldTypeEnum.EDIT_TEXT
        )
    }

    /**
     * Extra fields added only for students who are not in the third grade: education level,
     * education document type and that document's date.
     */
    private fun createExtraFields(): ArrayList<FormFieldProperties> {
        return ArrayList<FormFieldProperties>().apply {
            add(
                createDropdownField(
                    fieldId = ED_LEVEL_FIELD,
                    placeholder = getKmmString(StudentFormStrings.educationLevelPlaceholder),
                    label = getKmmString(StudentFormStrings.educationLevelPlaceholder),
                    errorText = null,
                    validity = FieldValidity.NONE,
                    studentFormFieldProperties = StudentFormFieldProperties(dropdownEnum = StudentFormDropdownEnum.EDUCATION_LEVEL),
                    dropdownOptions = KmmStudentLevelEnum.entries.map { it.selectedLanguageName }
                )
            )
            // Its options are replaced whenever the education level changes (see
            // checkAndUpdateList).
            add(
                createDropdownField(
                    fieldId = ED_DOC_TYPE_FIELD,
                    placeholder = getKmmString(StudentFormStrings.educationDocumentPlaceholder),
                    label = getKmmString(StudentFormStrings.educationDocumentPlaceholder),
                    errorText = null,
                    validity = FieldValidity.NONE,
                    studentFormFieldProperties = StudentFormFieldProperties(dropdownEnum = StudentFormDropdownEnum.EDUCATION_DOCUMENT),
                    dropdownOptions = KmmStudentIdentificationEnum.entries.map { it.selectedLanguageName }
                )
            )
            // Its label and placeholder are rewritten by checkAndUpdateList when the education
            // document type changes.
            add(
                createDatePickerField(
                    fieldId = ED_DOC_DATE_FIELD,
                    placeholder = getKmmString(StudentFormStrings.educationDocumentDatePlaceholder),
                    label = getKmmString(StudentFormStrings.educationDocumentDatePlaceholder),
                    errorText = null,
                    validity = FieldValidity.DATE
                )
            )
        }
    }

    /**
     * The field is built already validated. For a number that passes isPhoneNumber, the state is
     * SUCCESS, the success icon shows, and the field is read-only and disabled. For a null or
     * empty number, the state is EMPTY with no icon, and the field can be edited.
     */
    private fun createMsisdnField(input: String?): FormFieldProperties {
        val state = validateMsisdn(input)
        return FormFieldProperties(
            fieldId = MSISDN_FIELD,
            fieldLabel = getKmmString(StudentFormStrings.msisdnPlaceholder),
            fieldPlaceholder = getKmmString(StudentFormStrings.msisdnPlaceholder),
            input,
            fieldInputText = input,
            fieldErrorText = null,
            fieldValidity = FieldValidity.MSISDN,
            fieldState = validateMsisdn(input),
            fieldType = FieldTypeEnum.EDIT_TEXT,
            fieldIcon = if (state == KmmTextFieldStateEnum.SUCCESS) AppIcons.successIcon() else null,
            isReadOnly = state == KmmTextFieldStateEnum.SUCCESS,
            isDisabled = state == KmmTextFieldStateEnum.SUCCESS,
        )
    }

    /**
     * Same three-way rule as the email, name and MSISDN checks: null or empty gives EMPTY, a
     * passing check gives SUCCESS, anything else gives ERROR.
     */
    private fun dateValidity(date: String?): KmmTextFieldStateEnum {
        return if (date.isNullOrEmpty()) KmmTextFieldStateEnum.EMPTY
        else if (isValidDate(date)) KmmTextFieldStateEnum.SUCCESS
        else KmmTextFieldStateEnum.ERROR
    }

    /**
     * Gets the document number's state from the dropdown whose id is referenceFieldId. Empty input
     * gives EMPTY before any lookup.
     */
    private fun docValidation(
        field: FormFieldProperties,
        list: ArrayList<FormFieldProperties>,
        referenceFieldId: String
    ): KmmTextFieldStateEnum {
        return if (field.fieldInputText.isNullOrEmpty()) {
            KmmTextFieldStateEnum.EMPTY
        } else {
            val dropdownField = list.find { it.fieldId == referenceFieldId }
            val dropdownEnum = dropdownField?.studentFormFieldProperties?.dropdownEnum

            // If the reference field is missing from the list or is not an ID_DOCUMENT dropdown,
            // the result is EMPTY rather than ERROR.
            when (dropdownEnum) {
                StudentFormDropdownEnum.ID_DOCUMENT -> {
                    field.validateIdentity(dropdownField?.studentFormFieldProperties?.selectedIDType)
                }

                else -> {
                    KmmTextFieldStateEnum.EMPTY
                }
            }
        }
    }

    /**
     * Email counterpart of dateValidity, using isValidEmail.
     */
    private fun emailValidity(email: String?): KmmTextFieldStateEnum {
        return if (email.isNullOrEmpty()) KmmTextFieldStateEnum.EMPTY
        else if (isValidEmail(email)) KmmTextFieldStateEnum.SUCCESS
        else KmmTextFieldStateEnum.ERROR
    }

    /**
     * Returns the display name of the enum currently selected for one of the three dropdown ids.
     * It returns null when the id is null or empty, when the id is not a dropdown, or when nothing
     * is selected.
     */
    private fun handleDropdownSelection(
        fieldId: String?,
        props: StudentFormFieldProperties?
    ): String? {
        var result: String? = null
        when (fieldId.isNullOrEmpty()) {
            false -> {
                when (fieldId) {
                    ID_DOC_FIELD -> {
                        result = props?.selectedIDType?.selectedLanguageName
                    }

                    ED_LEVEL_FIELD -> {
                        result = props?.selectedEducationLevel?.selectedLanguageName
                    }

                    ED_DOC_TYPE_FIELD -> {
                        result = props?.selectedEducationDocument?.selectedLanguageName
                    }
                }
            }

            true -> {}
        }
        return result
    }

    /**
     * Chooses the label text for the education document date. The alternate string is used only
     * when the selected education document is PASO. A null props or any other selection gives the
     * normal placeholder.
     */
    private fun handleEducationDocumentDateField(props: StudentFormFieldProperties?): String {
        return when (props) {
            null -> {
                getKmmString(StudentFormStrings.educationDocumentDatePlaceholder)
            }

            else -> {
                when (props.selectedEducationDocument == KmmStudentIdentificationEnum.PASO) {
                    true -> getKmmString(StudentFormStrings.educationDocumentDateAlt)

                    false -> getKmmString(StudentFormStrings.educationDocumentDatePlaceholder)
                }
            }
        }
    }

    /**
     * Name counterpart of dateValidity, using isWithoutNumbersAndSpecialCharacters.
     */
    private fun nameValidity(name: String?): KmmTextFieldStateEnum {
        return if (name.isNullOrEmpty()) KmmTextFieldStateEnum.EMPTY
        else if (isWithoutNumbersAndSpecialCharacters(name)) KmmTextFieldStateEnum.SUCCESS
        else KmmTextFieldStateEnum.ERROR
    }

    /**
     * The checks run in order and the first failure gives ERROR. For example, "ABCDEFG" fails for
     * having no digit, and "AB123456789" (11 characters) fails the length limit before the
     * character check runs.
     */
    private fun validateForeignDocument(input: String): KmmTextFieldStateEnum {
        return if (!containsNumber(input)) {
            KmmTextFieldStateEnum.ERROR
        } else if (input.length > 10) {
            KmmTextFieldStateEnum.ERROR
        } else if (!containsLatinOrNumbers(input)) {
            KmmTextFieldStateEnum.ERROR
        } else {
            KmmTextFieldStateEnum.SUCCESS
        }
    }

    /**
     * Same order and 10-character limit as validateForeignDocument, but the last check is
     * containsGreekAndNumbers instead of containsLatinOrNumbers.
     */
    private fun validateGreekDocument(input: String): KmmTextFieldStateEnum {
        return if (!containsNumber(input)) {
            KmmTextFieldStateEnum.ERROR
        } else if (input.length > 10) {
            KmmTextFieldStateEnum.ERROR
        } else if (!containsGreekAndNumbers(input)) {
            KmmTextFieldStateEnum.ERROR
        } else {
            KmmTextFieldStateEnum.SUCCESS
        }
    }

    /**
     * Validates the document number according to the selected ID type. As a side effect, it writes
     * the error text for that type onto the field, so the message matches the document that was
     * chosen.
     */
    private fun FormFieldProperties?.validateIdentity(
        idEnum: KmmStudentFormIdentificationDocumentTypeEnum?
    ): KmmTextFieldStateEnum {
        // A null receiver does not match this test and falls through to the type check, where it
        // validates an empty string.
        return if (this?.fieldInputText?.isEmpty() == true) {
            KmmTextFieldStateEnum.EMPTY
        } else {
            val result = when (idEnum) {
                KmmStudentFormIdentificationDocumentTypeEnum.IDENTITY_CARD -> {
                    // The error text is set before validating, so it is already in place if the
                    // result is ERROR.
                    this?.fieldErrorText =
                        getKmmString(KmmStudentFormIdentificationDocumentTypeEnum.IDENTITY_CARD.validationErrorText)
                    val input = this?.fieldInputText ?: ""
                    validateGreekDocument(input)
                }

                // Passports and residence permits share validateForeignDocument. Only the identity
                // card uses the Greek rule.
                KmmStudentFormIdentificationDocumentTypeEnum.PASSPORT -> {
                    this?.fieldErrorText = getKmmString(KmmStudentFormIdentificationDocumentTypeEnum.PASSPORT.validationErrorText)
                    val input = this?.fieldInputText ?: ""
                    validateForeignDocument(input)
                }

                KmmStudentFormIdentificationDocumentTypeEnum.RESIDENCE_PERMIT -> {
                    this?.fieldErrorText =
                        getKmmString(KmmStudentFormIdentificationDocumentTypeEnum.RESIDENCE_PERMIT.validationErrorText)
                    val input = this?.fieldInputText ?: ""
                    validateForeignDocument(input)
                }

                else -> {
                    // No ID type selected (null) gives EMPTY, and the error text is left as it
                    // was.
                    KmmTextFieldStateEnum.EMPTY
                }
            }
            result
        }
    }

    /**
     * MSISDN counterpart of dateValidity, using isPhoneNumber. It is used only when the MSISDN
     * field is built.
     */
    private fun validateMsisdn(msisdn: String?): KmmTextFieldStateEnum {
        return if (msisdn.isNullOrEmpty()) KmmTextFieldStateEnum.EMPTY
        else if (isPhoneNumber(msisdn)) KmmTextFieldStateEnum.SUCCESS
        else KmmTextFieldStateEnum.ERROR
    }

    /**
     * Main update step after an edit. It validates updatedField, applies the result to the list
     * entry with the same id, resets or re-derives dependent fields, and returns a new list of
     * copies in the original order. The entries of the input list are also modified in place.
     */
    fun checkAndUpdateList(
        list: ArrayList<FormFieldProperties>,
        updatedField: FormFieldProperties
    ): ArrayList<FormFieldProperties> {
        val resultList = ArrayList<FormFieldProperties>()
        // Runs before the loop, so docValidation sees the list as it was before this update.
        val checkedItem = checkValidity(updatedField, list)

        list.forEach {
            val isUpdateFieldId = (it.fieldId == checkedItem.fieldId)
            // Label, icon, read-only and disabled flags of the stored entry are not among the
            // copied properties and keep their existing values.
            if (isUpdateFieldId) {
                it.fieldInputText = checkedItem.fieldInputText
                it.fieldPlaceholder = checkedItem.fieldPlaceholder
                it.fieldErrorText = checkedItem.fieldErrorText
                it.fieldValidity = checkedItem.fieldValidity
                it.fieldState = checkedItem.fieldState
                it.fieldType = checkedItem.fieldType
                it.studentFormFieldProperties = checkedItem.studentFormFieldProperties
                it.dropdownOptions = checkedItem.dropdownOptions
            } else {
                // Changing the education document type clears its date and resets that field to
                // EMPTY. The date label then switches between the normal and the PASO-specific
                // text.
                if (checkedItem.fieldId == ED_DOC_TYPE_FIELD &&
                    it.fieldId == ED_DOC_DATE_FIELD
                ) {
                    it.fieldInputText = null
                    it.fieldLabel =
                        handleEducationDocumentDateField(checkedItem.studentFormFieldProperties)
                    it.fieldPlaceholder =
                        handleEducationDocumentDateField(checkedItem.studentFormFieldProperties)
                    // The error text and icon are taken from the updated document type field. That
                    // field was created with a null error text and never has its icon set by
                    // checkValidity.
                    it.fieldErrorText = checkedItem.fieldErrorText
                    it.fieldState = KmmTextFieldStateEnum.EMPTY
                    it.fieldIcon = checkedItem.fieldIcon
                }
            }

            // The education document options depend on the selected education level
            if (it.fieldId == ED_DOC_TYPE_FIELD &&
                checkedItem.fieldId == ED_LEVEL_FIELD
            ) {
                it.dropdownOptions = EducationLevelOptions.educationDocumentOptions(
                    checkedItem.studentFormFieldProperties?.selectedEducationLevel
                )
            }
            // Each entry is copied after all of its updates, so the returned list shows this
            // update's effects.
            resultList.add(copyField(it))
        }
        return resultList
    }

    /**
     * Converts a filled form list into the data model by matching each entry's fieldId. It returns
     * null for a null or empty list, and entries with unknown or null ids are ignored. Text fields
     * are stored as typed, and dropdowns are stored as the selected enum's value rather than its
     * display name.
     */
    fun createStudentDataFromInputList(
        listOfInputs: ArrayList<FormFieldProperties>?
    ): KmmStudentFormDataModel? {
        return if (listOfInputs.isNullOrEmpty()) {
            null
        } else {
            val studentFormDataModel = KmmStudentFormDataModel()
            listOfInputs.forEach {
                when (it.fieldId) {
                    null -> {}
                    DATE_OF_BIRTH_FIELD -> {
                        // Dates go through parseToMillis; when no value is produced, the timestamp
                        // falls back to 0L.
                        studentFormDataModel.birthdate =
                            it.fieldInputText?.parseToMillis() ?: 0L
                    }

                    EMAIL_FIELD -> {
                        studentFormDataModel.email = it.fieldInputText
                    }

                    FIRST_NAME_FIELD -> {
                        studentFormDataModel.name = it.fieldInputText
                    }

                    ID_DOC_FIELD -> {
                        // Null when no ID type has been selected through
                        // findEnumeratorValueBasedOnChoice.
                        studentFormDataModel.identificationType =
                            it.studentFormFieldProperties?.selectedIDType?.value
                    }

                    ID_DOC_NUM_FIELD -> {
                        studentFormDataModel.identificationNumber = it.fieldInputText
                    }

                    LAST_NAME_FIELD -> {
                        studentFormDataModel.lastName = it.fieldInputText
                    }

                    MSISDN_FIELD -> {
                        studentFormDataModel.msisdn = it.fieldInputText
                    }

                    ED_DOC_DATE_FIELD -> {
                        studentFormDataModel.studentIdentificationRegistrationDate =
                            it.fieldInputText?.parseToMillis() ?: 0L
                    }

                    ED_DOC_TYPE_FIELD -> {
                        studentFormDataModel.studentIdentificationType =
                            it.studentFormFieldProperties?.selectedEducationDocument?.value
                    }

                    ED_LEVEL_FIELD -> {
                        studentFormDataModel.studentLevel =
                            it.studentFormFieldProperties?.selectedEducationLevel?.value
                    }

                    else -> {}
                }
            }
            // The whole model, including personal fields, is logged at info level when a logger is
            // available.
            LogProvider.getLogger()?.logInfo("StudentsFormMain", studentFormDataModel.toString(), null)
            studentFormDataModel
        }
    }

    /**
     * Stores the enum entry whose display name equals choice on the field's
     * StudentFormFieldProperties, choosing the property by dropdownEnum. handleDropdownSelection,
     * docValidation and createStudentDataFromInputList read this stored selection. The same field
     * instance is returned.
     */
    fun findEnumeratorValueBasedOnChoice(
        field: FormFieldProperties,
        choice: String?
    ): FormFieldProperties {
        when (choice) {
            // A null choice leaves the current selection untouched.
            null -> {

            }

            else -> {
                when (field.studentFormFieldProperties?.dropdownEnum) {
                    StudentFormDropdownEnum.ID_DOCUMENT -> {
                        field.studentFormFieldProperties?.selectedIDType =
                            KmmStudentFormIdentificationDocumentTypeEnum.entries.find {
                                // A choice that matches no display name stores null, which clears
                                // the previous selection.
                                it.selectedLanguageName == choice
                            }
                    }

                    StudentFormDropdownEnum.EDUCATION_LEVEL -> {
                        field.studentFormFieldProperties?.selectedEducationLevel =
                            KmmStudentLevelEnum.entries.find {
                                it.selectedLanguageName == choice
                            }
                    }

                    StudentFormDropdownEnum.EDUCATION_DOCUMENT -> {
                        field.studentFormFieldProperties?.selectedEducationDocument =
                            KmmStudentIdentificationEnum.entries.find {
                                it.selectedLanguageName == choice
                            }
                    }

                    null -> {

                    }
                }
            }
        }
        return field
    }

    /**
     * Returns the seven base fields, plus the three education fields when isThirdGradeStudent is
     * false, for ten in total.
     */
    fun prepareStudentFormFields(
        isThirdGradeStudent: Boolean,
        msisdn: String?
    ): ArrayList<FormFieldProperties> {
        return ArrayList<FormFieldProperties>().apply {
            addAll(createBaseField(msisdn))
            if (!isThirdGradeStudent) {
                addAll(createExtraFields())
            }
        }
    }

    /**
     * Field ids used as the only key between fields. Every lookup in this object compares against
     * these strings.
     */
    private const val ED_DOC_TYPE_FIELD = "ED_DOC_TYPE_FIELD"
    private const val ED_DOC_DATE_FIELD = "ED_DOC_DATE_FIELD"
    private const val ED_LEVEL_FIELD = "ED_LEVEL_FIELD"
    private const val ID_DOC_FIELD = "ID_DOC_FIELD"
    private const val ID_DOC_NUM_FIELD = "ID_DOC_NUM_FIELD"
    private const val EMAIL_FIELD = "EMAIL_FIELD"
    private const val MSISDN_FIELD = "MSISDN_FIELD"
    private const val FIRST_NAME_FIELD = "FIRST_NAME_FIELD"
    private const val LAST_NAME_FIELD = "LAST_NAME_FIELD"
    private const val DATE_OF_BIRTH_FIELD = "DATE_OF_BIRTH_FIELD"

}
