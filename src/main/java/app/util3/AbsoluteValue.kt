package app.util3

/**
 * Turns integers into non-positive values: positive values become negative,
 * zero and negative values remain unchanged.
 */
object AbsoluteValue {
    /**
     * Returns the negated value for positive numbers and the value itself otherwise.
     * Returns 0 if input is 0.
     */
    fun Int.absolute(): Int =  if (this > 0) -this else this
}
