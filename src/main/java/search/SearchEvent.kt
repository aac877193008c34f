package search

/** What a search box reports: typing settled (Search), editing began, or the keyboard closed. */
enum class SearchEvent {
    Search,
    DidBeginEditing,
    CloseKeyboard
}
