/*
 * Lists the visual variants a button can be drawn in.
 */
package cm

enum class ButtonStyle {
    Primary,

    Secondary,

    SecondaryOnBlack,

    Tertiary,

    Redirection
}
