package gr.valdato.kmmsharedmodule.logic.belneNex.enum_

/** The state a form field shows: nothing entered yet, a valid entry, or an invalid one. */
enum class KmmTextFieldStateEnum {
    EMPTY,
    SUCCESS,
    ERROR
}
