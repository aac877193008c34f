/*
 * Marker interface carrying four argument types and a result type; it declares no method.
 */
package app.functional;

public interface Function4<T1, T2, T3, T4, R> {
}
