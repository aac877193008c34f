package gr.dorvovik.whatsup.models.enums

/** The kinds of credit the vault lists: the total, the monthly contract credit, the core credit left and the vault savings. */
enum class VaultBucketCategoryEnum {
    TOTAL,
    CONTRACT,
    CORE_CREDIT,
    VAULT
}
