package gr.dorvovik.whatsup.models

import gr.dorvovik.whatsup.models.enums.VaultBucketCategoryEnum

/** One credit bucket of the vault: its amount, its date (expiry or recharge) and whether it shows in red. */
class BucketModel(
    var category: VaultBucketCategoryEnum? = null,
    var value: String? = null,
    var date: String? = null,
    var highlightRed: Boolean = false
)
