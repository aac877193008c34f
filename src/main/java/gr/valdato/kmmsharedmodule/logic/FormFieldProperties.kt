/*
 * Describes one form field's display and input state. Most members are var, so callers can change
 * the label, text, error, state, type, icon and options in place. The id, info text, error icon
 * and the read-only and disabled flags stay fixed once the object is built.
 */
package gr.valdato.kmmsharedmodule.logic

import gr.valdato.kmmsharedmodule.logic.belneNex.enum_.KmmTextFieldStateEnum
import gr.valdato.kmmsharedmodule.logic.store.studentForm.models.StudentFormFieldProperties
import app.resource.DrawableResource

/**
 * This is a plain class, not a data class, so equality and hashing go by reference.
 */
class FormFieldProperties (
    val fieldId: String? = null,
    var fieldLabel: String? = null,
    var fieldPlaceholder: String? = null,
    var fieldInitialText: String? = null,
    var fieldInputText: String? = null,
    var fieldErrorText: String? = null,
    val fieldInfoText: String? = null,
    var fieldValidity: FieldValidity = FieldValidity.NONE,
    var fieldState: KmmTextFieldStateEnum = KmmTextFieldStateEnum.EMPTY,
    var fieldType: FieldTypeEnum = FieldTypeEnum.EDIT_TEXT,
    var fieldIcon: DrawableResource? = null,
    val isReadOnly: Boolean = false,
    val isDisabled: Boolean = false,
    val fieldErrorIcon: DrawableResource? = null,
    var studentFormFieldProperties: StudentFormFieldProperties? = null,
    var dropdownOptions: List<String>? = null
)
