/*
 * Boolean supplier whose getAsBoolean may throw any checked Exception to its caller.
 */
package app.functional;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
