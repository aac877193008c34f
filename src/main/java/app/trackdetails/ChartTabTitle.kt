/*
 * Pairs each chart tab with its display title string.
 */
package app.trackdetails

enum class ChartTabTitle(val title: String) {
    GREEK("Top Ελληνικά"),
    FOREIGN("Top Ξένα"),
    TRENDING("\u03a4\u03bfp Trending")
}
