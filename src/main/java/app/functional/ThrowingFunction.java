/*
 * Function from T to R whose apply may throw any checked Exception to its caller.
 */
package app.functional;

public interface ThrowingFunction<T,R> {
    R apply (T t) throws Exception;
}
