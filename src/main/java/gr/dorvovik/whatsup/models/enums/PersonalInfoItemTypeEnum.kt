package gr.dorvovik.whatsup.models.enums

/**
 * No value is attached; only the constant distinguishes the item kind.
 */
enum class PersonalInfoItemTypeEnum {
    INFO_ITEM, // Normal info item
    BIRTHDAY_TOKEN_ITEM // Special item type for birthday token
}
