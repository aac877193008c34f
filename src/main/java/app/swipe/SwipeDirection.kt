/*
 * Names the four directions in which swipe moves a card off screen.
 */
package app.swipe

enum class SwipeDirection {
    Left,
    Right,
    Up,
    Down

}
