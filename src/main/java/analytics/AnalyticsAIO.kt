package analytics

/**
 * The app's all-in-one analytics switch, set at start with the level of tracking in force. A plain
 * stand-in for the analytics service behind it: it keeps the level and sends nothing.
 */
object AnalyticsAIO {

    @JvmStatic
    var level: Int = 0
        private set

    @JvmStatic
    fun init(level: Int) {
        this.level = level
    }
}
