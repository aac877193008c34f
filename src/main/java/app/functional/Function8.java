/*
 * Marker interface carrying eight argument types and a result type; it declares no method.
 */
package app.functional;

public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
}
