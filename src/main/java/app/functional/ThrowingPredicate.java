/*
 * Predicate on T whose test may throw any checked Exception instead of returning.
 */
package app.functional;

public interface ThrowingPredicate<T> {

    boolean test(T value) throws Exception;
}
