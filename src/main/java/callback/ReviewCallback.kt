package callback

/**
 * Told when the in-app review flow has finished, whatever its outcome.
 */
interface ReviewCallback {
    fun onReviewCompleted()
}
