/*
 * Marker interface carrying nine argument types and a result type; it declares no method.
 */
package app.functional;

public interface Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
}
