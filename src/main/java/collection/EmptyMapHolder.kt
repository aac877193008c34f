package collection

/**
 * The shared empty map that map holders start from.
 */
object EmptyMapHolder {
    private val EMPTY: Map<Any, Any?> = emptyMap()

    @JvmStatic
    fun empty(): Any = EMPTY
}
