/*
 * Reorders a card list in place, then rewrites each state's zIndex from its position in states, so
 * states[0] gets cardList.size - 1 and each later state one less, whichever card it belongs to.
 */
package app.swipe

object CardStackRotator {
    fun <T> moveLastCardUnderTop(
        cardList: ArrayList<T>,
        states: List<SwipeableCardState>
    ) {
        // Moves the last card to index 1, so [A,B,C,D] becomes [A,D,B,C].
        cardList.apply { add(1, removeAt(lastIndex)) }
        states.forEachIndexed { index, state ->
            state.zIndex = (cardList.size - 1 - index.toFloat())
        }
    }

    fun <T> moveSecondCardToEnd(
        cardList: ArrayList<T>,
        states: List<SwipeableCardState>
    ) {
        cardList.apply { add(removeAt(1)) }
        states.forEachIndexed { index, state ->
            state.zIndex = (cardList.size - 1 - index.toFloat())
        }
    }

    fun <T> advanceCards(
        cardList: ArrayList<T>,
        states: List<SwipeableCardState>,
        direction: SwipeDirection
    ) {
        // Left sends the top card to the back ([A,B,C] becomes [B,C,A]); every other direction
        // swaps the first two cards ([A,B,C] becomes [B,A,C]).
        if (direction == SwipeDirection.Left) {
            cardList.apply { add(removeAt(0)) }
        } else {
            cardList.apply { add(0, removeAt(1)) }
        }
        states.forEachIndexed { index, state ->
            state.zIndex = (cardList.size - 1 - index.toFloat())
        }
    }
}
