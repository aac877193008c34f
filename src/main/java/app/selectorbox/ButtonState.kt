/*
 * Lists the three visual states a button can be in.
 */
package app.selectorbox

enum class ButtonState { DEFAULT, PRESSED,HOVERED }
