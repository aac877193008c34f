package gr.dorvovik.whatsup.models.enums

/**
 * Enumeration used to specify the type of behaviour that we want from each input
 */
enum class TextInputTypeEnum {
    /**
     * Each constant picks an input behaviour and carries no extra data.
     */
    LETTERS_ONLY, DIGITS_ONLY,
    TAX_ID, EMAIL,
    STREET_NUMBER,
    ZIP_CODE,
    NOT_EMPTY,
    NAME,
    DATE,
}
