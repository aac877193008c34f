/*
 * Provides one static method whose body does nothing.
 */
package app.util3;

public final class NoOpHelper {
    public static void doNothing() {
        // intentionally no-op
    }
}
