/*
 * Identifies the three chart tabs that ChartsViewModel selects between.
 */
package app.trackdetails

enum class ChartTab {
    GREEK, FOREIGN, TRENDING
}
