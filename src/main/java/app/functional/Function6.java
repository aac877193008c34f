/*
 * Marker interface carrying six argument types and a result type; it declares no method.
 */
package app.functional;

public interface Function6<T1, T2, T3, T4, T5, T6, R> {
}
