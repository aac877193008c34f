/*
 * Lists the three kinds of support message, each with its own icon size.
 */
package app.support

enum class SupportMessageType {
    INFORMATIVE,
    ERROR,
    SUCCESS
}
