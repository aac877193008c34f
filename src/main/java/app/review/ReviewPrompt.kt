/*
 * Decides whether to ask for a Play in-app review, then runs the request. shouldShowReview needs a
 * changed version code and an elapsed wait since the last prompt; getAppVersionCode and
 * getDaysPerReview supply two of its inputs. requestReview chains two asynchronous tasks: fetching
 * a ReviewInfo, then launching the flow, whose completion reaches the optional ReviewCallback. The
 * activity is held only weakly, so a closed screen ends the chain.
 */
package app.review

import android.app.Activity
import android.content.pm.PackageInfo
import callback.ReviewCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import logging.AppLogger
import app.util3.DateUtils
import java.lang.ref.WeakReference
import java.util.Date

class ReviewPrompt {

    companion object {

        fun shouldShowReview(
                appVersion: String?,
                lastVersion: String?,
                lastShownDate: Date?,
                timePeriod: Int?
        ): Boolean {
            // Both checks must hold: app version "42", stored "41" and no stored date gives true,
            // while the same version gives false whatever the date.
            return isNewVersion(appVersion, lastVersion) &&
                    isTimePeriodElapsed(lastShownDate, timePeriod)
        }

        private fun isNewVersion(appVersionCode: String?, lastVersionCode: String?): Boolean {
            var showReview = false
            if (!appVersionCode.isNullOrEmpty()) {
                // A missing stored version counts as new, but an empty current code never does.
                showReview = lastVersionCode.isNullOrEmpty() || lastVersionCode != appVersionCode
            }
            return showReview
        }

        private fun isTimePeriodElapsed(
                lastShownDate: Date?,
                daysPerReview: Int?
        ): Boolean {
            var isTimePeriodElapsed = true
            if (lastShownDate != null) {
                val differenceDays = DateUtils.daysSince(lastShownDate)
                // A stored date with no period never elapses; with a 7-day period, a prompt shown
                // 10 days ago passes.
                isTimePeriodElapsed = daysPerReview != null && differenceDays >= daysPerReview
            }
            return isTimePeriodElapsed
        }

        fun requestReview(activity: WeakReference<Activity>, callback: ReviewCallback?) {
            // If the activity is already gone, no request is made and the callback is never
            // called.
            val reviewManager = activity.get()?.let { ReviewManagerFactory.create(it) }
            val request = reviewManager?.requestReviewFlow()
            request?.addOnCompleteListener { task ->
                onReviewInfoReady(reviewManager, activity, callback, task)
            }
        }

        private fun onReviewInfoReady(
            reviewManager: ReviewManager?,
            activity: WeakReference<Activity>,
            reviewCallback: ReviewCallback?,
            task: Task<ReviewInfo>,
        ) {
            // A failed request ends the chain without calling the callback.
            if (task.isSuccessful) {
                val reviewInfo = task.result
                launchReview(reviewManager, reviewInfo!!, activity, reviewCallback)
            }
        }

        private fun launchReview(
            reviewManager: ReviewManager?,
            reviewInfo: ReviewInfo,
            activity: WeakReference<Activity>,
            reviewCallback: ReviewCallback?
        ) {
            // The activity is read again here because it may have closed while the request ran.
            val flow = activity.get()?.let { reviewManager?.launchReviewFlow(it, reviewInfo) }
            flow?.addOnCompleteListener { task ->
                this.onReviewFlowFinished(reviewCallback, task)
            }
        }

        private fun onReviewFlowFinished(
            reviewCallback: ReviewCallback?,
            task: Task<Void>
        ) {
            AppLogger.log(task.toString(), "")
            // Runs once the launch task completes, whether or not it succeeded.
            reviewCallback?.onReviewCompleted()
        }

        fun getAppVersionCode(
            activity: WeakReference<Activity>
        ): String? {
            var versionCode: String? = null
            // Any exception from the package lookup leaves the result null.
            try {
                val pInfo: PackageInfo?
                val packageManager = activity.get()?.packageManager
                val packageName = activity.get()?.packageName
                pInfo = packageName?.let { it1 -> packageManager?.getPackageInfo(it1, 0) }
                versionCode = pInfo?.versionCode.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionCode
        }

        fun getDaysPerReview(maximumReviewNumber: Int): Int? {
            var daysPerReview: Int? = null
            if (maximumReviewNumber > 0) {
                // Integer division: a 365-day period over 4 reviews gives 91. A count of zero or
                // less gives null, which makes isTimePeriodElapsed false once a date is stored.
                daysPerReview = (DateUtils.getReviewPeriodDays() / maximumReviewNumber)
            }
            return daysPerReview
        }
    }
}
