/*
 * Consumer of a primitive long, so no boxing is needed, whose accept may throw Exception.
 */
package app.functional;

public interface ThrowingLongConsumer {

    void accept (long value) throws Exception;
}
