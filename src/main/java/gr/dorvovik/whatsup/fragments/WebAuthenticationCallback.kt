/*
 * Handles the result of a user authentication request made from the home fragment. Every path
 * first hides the progress indicator. Both error paths then report a failed logout result. On
 * success it stores the phone plan from the response and calls ExperienceUtils.isWhatsUpPlan. If
 * that returns true, it marks offers as loaded and refreshes user info. Otherwise it clears the
 * token in both UserInfoStore and AppSettings and reports a failed logout result.
 */
package gr.dorvovik.whatsup.fragments

import androidx.fragment.app.FragmentActivity
import app.api.ResponseCallback
import app.bundles.UserInfoStore
import app.state.AppSettings
import gr.dorvovik.whatsup.activities.SessionActivity
import gr.dorvovik.whatsup.models.ErrorMessageAndTitleModel
import gr.dorvovik.whatsup.services.domainmodels.GetUserAuthenticationWith3GResponse
import app.util3.AppUtils
import app.util3.ExperienceUtils
import app.util3.storePhonePlanFromAuth

class WebAuthenticationCallback(
    private val fragment: HomeMainFragment,
    context: FragmentActivity?,
) : ResponseCallback<GetUserAuthenticationWith3GResponse>(context as? SessionActivity) {

    override fun onError(error: ErrorMessageAndTitleModel) {
        fragment.setProgressVisible(false)
        fragment.handleLogoutResult(false)
    }

    /**
     * Error codes are ignored, so this path behaves exactly like onError.
     */
    override fun onErrorWithCode(error: ErrorMessageAndTitleModel, errorCode: String) {
        fragment.setProgressVisible(false)
        fragment.handleLogoutResult(false)
    }

    override fun onSuccess(response: GetUserAuthenticationWith3GResponse?) {
        fragment.setProgressVisible(false)
        AppUtils.storePhonePlanFromAuth(response)
        if (ExperienceUtils.isWhatsUpPlan()) {
            fragment.setOffersLoaded(true)
            fragment.refreshUserInfo()
        } else {
            // The token is cleared in both stores so neither one keeps the old session.
            UserInfoStore.updateToken("")
            AppSettings.getInstance().token = ""
            fragment.handleLogoutResult(false)
        }
    }
}
