/*
 * Enumerates the result states, starting with START; it holds no behaviour.
 */
package app.sheets

enum class ResultState {
    START,

    FAIL,

    SUCCESS,

    GIF_SUCCESS,

    GIF_BOX_SUCCESS,

    SURPRISE_REWARD,

    PROMPT,

    GIF_CONTEST_SUCCESS,

    BAF_INVITATION
}
