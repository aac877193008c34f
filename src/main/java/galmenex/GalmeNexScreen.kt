/*
 * Builds a student details form screen in Compose from the field list in a view model's state,
 * with a title row, a scrolling form and a sticky footer. GalmeNexScreen observes the view model
 * and passes the state to SetStudentsForm, which picks a widget for each field by its type. Text
 * fields write edits straight into their field and notify the model. Selector fields report back
 * through onValueChange, which sets two screen-level states, an open flag and the selected field.
 * Those two states then decide whether a dropdown sheet or a date picker dialog is drawn below the
 * main column.
 */
package galmenex

import theme.appTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.datepicker.DatePickerConfig
import app.datepicker.DatePickerDialog
import app.dropdown.AlertDialog2
import app.dropdown.DropdownSheet
import icons.IconParams
import radd.RADDColumn
import app.selectorbox.SelectorBox
import app.tabs.TitleRow
import app.tabs.TitleRowProps
import app.textfield.ButtonConfig
import app.textfield.TextField
import app.textfield.TextFieldState
import tokens.Dimens
import footer.sticky.FooterButtonConfig
import footer.sticky.StickyFooterType
import footer.sticky.stickyFooter
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.stateObserver
import gr.dorvovik.whatsup.watchEvents
import gr.valdato.kmmsharedmodule.logic.FieldTypeEnum
import gr.valdato.kmmsharedmodule.logic.FormFieldProperties
import gr.valdato.kmmsharedmodule.logic.belneNex.enum_.KmmTextFieldStateEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainFlow
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainState
import gr.valdato.kmmsharedmodule.logic.store.studentForm.studentFormMain.StudentFormMainViewModel
import kotlin.reflect.KFunction2
import app.util3.DateUtils
import app.util3.DateUtils.formatDate
import gr.valdato.kmmsharedmodule.logic.store.enums.KmmFooterState
import styles.PaddingSpec
import styles.ThemeColor

/**
 * Renders one editable text field and mirrors each keystroke into the shared FormFieldProperties
 * object before telling the model.
 */
@Composable
private fun SetEditText(
    formField: FormFieldProperties,
    onFieldUpdated: KFunction2<FormFieldProperties, String?, Unit>
) {
    // The remember call has no key, so the text is seeded from fieldInitialText only on the first
    // composition at this position. Later states do not reset it.
    var textFieldValue by remember { mutableStateOf(formField.fieldInitialText ?: "") }
    val buttonConfig = remember { mutableStateOf(ButtonConfig()) }
    // The floating label appears only once text exists, so an empty field shows just its
    // placeholder.
    val label = if (textFieldValue.isEmpty()) null else formField.fieldLabel
    // In the ERROR state the error text replaces the info text. A missing text of either kind
    // becomes an empty string.
    val infoText = if (formField.fieldState == KmmTextFieldStateEnum.ERROR) {
        formField.fieldErrorText ?: ""
    } else {
        formField.fieldInfoText ?: ""
    }
    // The config is rebuilt on every recomposition so that TextField always sees the current text,
    // state and icon.
    buttonConfig.value = ButtonConfig(
        text = textFieldValue,
        titleInfo = label,
        buttonStyle = toTextFieldState(formField.fieldState),
        titlePlaceholder = formField.fieldPlaceholder,
        isReadOnly = formField.isReadOnly,
        selectedIcon = formField.fieldIcon?.let { IconParams(it.drawableResId) },
        infoText = infoText
    )
    // The new value is written into formField.fieldInputText before onFieldUpdated runs, and the
    // value argument is null. The model therefore has to read the input from the field object
    // itself.
    TextField(
        config = buttonConfig,
        onValueChange = { newValue ->
            textFieldValue = newValue
            formField.fieldInputText = newValue
            onFieldUpdated(formField, null)
        }
    )
}

@Composable
private fun SetDropdown(
    fieldState: MutableState<FormFieldProperties?>,
    showDialog: MutableState<Boolean>,
    model: StudentFormMainViewModel
) {
    // Draws nothing until a field has been selected.
    val field = fieldState.value ?: return
    // Each option becomes a key that maps to the same field, so duplicate options collapse into
    // one entry. A null option list gives an empty sheet.
    val options = field.dropdownOptions?.associate { it to field } ?: hashMapOf()
    // selectedValue is created anew on each composition, seeded from the field's current input
    // text.
    val config = AlertDialog2(
        dialogMessage = DSQApplication.appContext.getString(R.string.ok_button),
        showDialog = showDialog,
        selectedValue = mutableStateOf(field.fieldInputText)
    )
    // Taps on items do nothing here. On close, a non-null value held in the config replaces the
    // field text, and the model is then notified with that text.
    DropdownSheet(
        data = options,
        onItemSelected = { _, _ -> },
        applyOnClose = {
            config.selectedValue.value?.let { field.fieldInputText = it }
            model.onFieldUpdated(field, field.fieldInputText)
        },
        onDismiss = {},
        config = config
    )
}

/**
 * Shows a date field as a SelectorBox. The caller's onValueChange decides which dialog opens.
 */
@Composable
private fun SetDatePickerField(
    formField: FormFieldProperties,
    onValueChange: (Boolean, FormFieldProperties) -> Unit = { _, _ ->  }
) {
    SelectorBox(
        inputConfig = formField,
        iconParams = formField.fieldIcon?.let { IconParams(it.drawableResId) },
        onValueChange = onValueChange
    )
}

/**
 * Has the same body as SetDatePickerField. The branch at the bottom of GalmeNexScreen tells
 * dropdowns and dates apart by fieldType.
 */
@Composable
private fun SetDropDownField(
    formField: FormFieldProperties,
    onValueChange: (Boolean, FormFieldProperties) -> Unit = { _, _ ->  }
) {
    SelectorBox(
        inputConfig = formField,
        iconParams = formField.fieldIcon?.let { IconParams(it.drawableResId) },
        onValueChange = onValueChange
    )
}


/**
 * Draws nothing when the state or its field list is null.
 */
@Composable
private fun SetStudentsForm(
    model: StudentFormMainViewModel,
    state: StudentFormMainState? = null,
    onValueChange: (Boolean, FormFieldProperties) -> Unit = { _, _ -> }
) {
    val fields: List<FormFieldProperties>? = state?.listOfFields
    RADDColumn(spacing = Dimens.spacingM) {
        fields?.forEach {
            // Text fields report to the model directly. Both selector types go through
            // onValueChange, and any other field type is skipped.
            when (it.fieldType) {
                FieldTypeEnum.EDIT_TEXT -> SetEditText(
                    formField = it,
                    onFieldUpdated = model::onFieldUpdated
                )
                FieldTypeEnum.DROP_DOWN_LIST -> SetDropDownField(
                    formField = it,
                    onValueChange = onValueChange
                )
                FieldTypeEnum.DATE_PICKER -> SetDatePickerField(
                    formField = it,
                    onValueChange = onValueChange
                )
                else -> {}
            }
        }
    }

}

/**
 * The footer type comes from matching names, so each KmmFooterState name must also exist in
 * StickyFooterType or valueOf throws. A null state counts as UserNotEligible. The button is
 * enabled only in the Normal state.
 */
@Composable
private fun SetFooter(
    state: StudentFormMainState?,
    model: StudentFormMainViewModel
) {
    // Footer
    stickyFooter(
        type = StickyFooterType.valueOf((state?.footerState ?: KmmFooterState.UserNotEligible).name),
        primaryButton = FooterButtonConfig(
            text = DSQApplication.appContext.getString(R.string.continueButton),
            enabled = state?.footerState == KmmFooterState.Normal
        ),
        primaryAction = {
            model.onContinueClicked()
        }
    )
}

/**
 * Entry composable that wires the view model's events and state to the form, the footer and the
 * selector dialogs.
 */
@Composable
fun GalmeNexScreen(
    viewModel: StudentFormMainViewModel,
    callbacks: (StudentFormMainFlow) -> Unit
) {
    // Passed to stateObserver as the starting value.
    val initialState = StudentFormMainState()
    viewModel.watchEvents(callbacks)
    val state by viewModel.stateObserver(initialState)
    // One open flag is shared by the dropdown sheet and the date picker. selectedField decides
    // which of them is drawn.
    val showDropdown = remember { mutableStateOf(false) }
    val selectedField = remember { mutableStateOf<FormFieldProperties?>(null) }

    RADDColumn(
        modifier = Modifier.fillMaxSize(),
        backgrounds = arrayListOf(ThemeColor(appTheme.colors.background)),
        padding = PaddingSpec(all = Dimens.spacingL)
    ) {
        // Back and close both call closeState.
        TitleRow(
            TitleRowProps(
                label = DSQApplication.appContext.getString(R.string.student_form_title),
                hasBackIcon = true,
                hasCloseIcon = true
            ),
            onBack = { viewModel.closeState() },
            onClose = { viewModel.closeState() }
        )
        // weight(1f) gives the scrolling form the leftover height, which keeps the footer at the
        // bottom of the outer column.
        RADDColumn(
            modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f),
            spacing = Dimens.spacingL,
            padding = PaddingSpec(horizontal = Dimens.spacingM),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = DSQApplication.appContext.getString(R.string.student_form_details_title),
                style = appTheme.typography.body.copy(color = appTheme.colors.text.color)
            )

            // Stores the open flag and the field exactly as the selector reports them.
            SetStudentsForm(model = viewModel, state = state, onValueChange = { isOpen, field ->
                showDropdown.value = isOpen
                selectedField.value = field
            })

            Spacer(modifier = Modifier.height(32.dp))
        }

        SetFooter(state = state, model = viewModel)
    }
    // A dropdown field opens the sheet. When the flag is open for any other field type, the date
    // picker opens instead, and when no field is selected nothing is shown.
    if (showDropdown.value && selectedField.value?.fieldType == FieldTypeEnum.DROP_DOWN_LIST) {
        SetDropdown(
            fieldState = selectedField,
            showDialog = showDropdown,
            model = viewModel
        )
    } else if (showDropdown.value) {
        // Date picker for the selected field; the birth date gets its own limits
        selectedField.value?.let { field ->
            val upperLimit = if (selectedField.value?.fieldId == "DATE_OF_BIRTH_FIELD") {
                // Only the DATE_OF_BIRTH_FIELD id gets limits. The upper limit depends on
                // isThirdGradeStudent, which is treated as false while the state is null. Every
                // other date field gets null for both limits.
                DateUtils.birthDateUpperLimit(state?.isThirdGradeStudent ?: false)
            } else {
                null
            }
            val lowerLimit = if (selectedField.value?.fieldId == "DATE_OF_BIRTH_FIELD") {
                DateUtils.birthDateLowerLimit()
            } else {
                null
            }
            // The arguments are positional: upper limit, lower limit, confirm text, cancel text.
            DatePickerDialog(
                config = DatePickerConfig(
                    upperLimit,
                    lowerLimit,
                    DSQApplication.appContext.getString(R.string.ok_button),
                    DSQApplication.appContext.getString(R.string.cancel_button)
                ),
                onDateSelected = { date: Long? ->
                    showDropdown.value = false
                    if (date != null && date != 0L) {
                        // A null or zero date only closes the dialog. Any other value is formatted
                        // by formatDate, stored in the field, and passed on to the model with a
                        // null value.
                        field.fieldInputText = formatDate(date)
                        viewModel.onFieldUpdated(field, null)
                    }
                },
                onDismiss = { showDropdown.value = false }
            )
        }
    }
}

/**
 * Maps the shared field state to the text field style. Only ERROR shows as ERROR, while SUCCESS,
 * null and every other value fall back to STANDARD.
 */
private fun toTextFieldState(editTextState: KmmTextFieldStateEnum?): TextFieldState {
    return when (editTextState) {
        KmmTextFieldStateEnum.ERROR -> TextFieldState.ERROR
        KmmTextFieldStateEnum.SUCCESS -> TextFieldState.STANDARD
        else -> TextFieldState.STANDARD
    }
}
