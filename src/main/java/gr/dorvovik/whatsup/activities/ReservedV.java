/*
 * Declares an empty final class with no declared fields or methods.
 */
package gr.dorvovik.whatsup.activities;

public final class ReservedV {}
