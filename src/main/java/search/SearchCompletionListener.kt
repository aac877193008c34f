package search

/**
 * Told what happens in a search box. Every listener handles search events; the other calls have
 * no-op defaults, since each screen handles only the ones it needs.
 */
interface SearchCompletionListener {
    fun onSearchEvent(searchEvent: SearchEvent, searchText: String)

    fun onSearchCleared(previousSearchText: String) {}

    fun onSearchDismissed(previousSearchText: String) {}

    fun onTextChanged(previousText: String) {}
}
