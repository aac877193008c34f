package privacy

/** Where the subscriber lets ad contact data come from (register 11); value is what the backend stores. */
enum class ConsentDataSource(val value: String) {
    FROM_ALL("FROM_ALL"),
    FROM_DORVOVIK("FROM_DORVOVIK"),
    NONE("NONE")
}
