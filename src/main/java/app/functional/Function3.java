/*
 * Marker interface carrying three argument types and a result type; it declares no method.
 */
package app.functional;

public interface Function3<T1, T2, T3, R> {
}
