/*
 * Names the check category for a form field; FormFieldProperties defaults to NONE.
 */
package gr.valdato.kmmsharedmodule.logic

enum class FieldValidity {
    NONE,
    NAME,
    EMAIL,
    MSISDN,
    ID,
    PASSPORT,
    PERMIT,
    DATE
}
