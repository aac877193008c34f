/*
 * Detects whether the active keyboard comes from a non-system app and shows a warning dialog about
 * it, limited by a stored count and a 30-day interval. shouldShowWarning and show are separate, so
 * the limits apply only when the check is made before show is called. show sets warningPending and
 * opens the dialog. Both ways of closing the dialog run recordWarningShown, which raises the
 * stored count, stores the current time and clears the flag.
 */
package app.util3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import listeners.DialogCallback
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.activities.SessionActivity
import java.lang.ref.WeakReference

object ThirdPartyKeyboardWarning {

    /**
     * True from show until the dialog is closed with OK or cancel.
     */
    private var warningPending = false;

    @JvmStatic
    fun getWarningPending(): Boolean {
        return warningPending;
    }

    @JvmStatic
    fun isThirdPartyKeyboardActive(): Boolean {
        val imeManager: InputMethodManager =
            DSQApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        val currentInputMethod = Settings.Secure.getString(
            DSQApplication.getContext().contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        );
        for (imeInfo in imeManager.enabledInputMethodList) {
            // Reports true only when the enabled entry matching the default input method id lacks
            // FLAG_SYSTEM; `and` binds tighter than `!=`, so the mask is applied before the
            // comparison.
            if (imeInfo.id == currentInputMethod && imeInfo.serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != ApplicationInfo.FLAG_SYSTEM) {
                return true;
            }
        }
        return false;
    }

    private fun showWarningDialog(
        activity: SessionActivity,
        dialogShownBlock: (Boolean) -> Unit
    ) {
        // The dialog helper receives only a WeakReference to the activity.
        DialogUtils.showOkDialog(
            WeakReference(activity),
            R.layout.item_custom_error_dialog,
            -1,
            DSQApplication.getContext().getString(R.string.third_party_keyboards_warning_title),
            DSQApplication.getContext().getString(R.string.third_party_keyboards_warning_body),
            null,
            ThirdPartyWarningCallback(dialogShownBlock)
        )
    }

    @JvmStatic
    fun shouldShowWarning(): Boolean {
        // The count defaults to 1 and each showing adds one, so it goes 1, 2, 3, and at 3 the <= 2
        // test fails for good.
        val timesSeen = PrefsHelper.getInt(
            "timesUserHasSeenThirdPartyWarning",
            "timesUserHasSeenThirdPartyWarning",
            1
        )
        val lastTimeSeen = PrefsHelper.getLong(
            "lastTimeUserSawThirdPartyWarning",
            "lastTimeUserSawThirdPartyWarning",
            0
        )
        val long30DaysAgo = DateUtils.daysSince(lastTimeSeen)
        // Both limits must hold: a count of 2 with the last showing 31 days ago gives true, while
        // a count of 2 with 10 days gives false.
        return (timesSeen <= 2 && long30DaysAgo >= 30);
    }

    @JvmStatic
    fun show(
        activity: SessionActivity,
        dialogShownBlock: (Boolean) -> Unit
    ) {
        warningPending = true;
        showWarningDialog(activity, dialogShownBlock)
    }

    class ThirdPartyWarningCallback(private val block: (Boolean) -> Unit) : DialogCallback {
        /**
         * OK and cancel are handled alike: both record the showing and pass true to the block.
         */
        override fun okButtonPressed() {
            recordWarningShown()
            block.invoke(true)
        }

        override fun onCancel() {
            recordWarningShown()
            block.invoke(true)
        }

    }

    private fun recordWarningShown() {
        // Uses the same default of 1 as shouldShowWarning, so the first dismissal stores 2.
        val timesSeen = PrefsHelper.getInt(
            "timesUserHasSeenThirdPartyWarning",
            "timesUserHasSeenThirdPartyWarning",
            1
        )
        val lastTimeSeen = DateUtils.getCurrentTime()

        PrefsHelper.putInt(
            timesSeen + 1,
            "timesUserHasSeenThirdPartyWarning",
            "timesUserHasSeenThirdPartyWarning"

        )
        PrefsHelper.putLong(
            lastTimeSeen,
            "lastTimeUserSawThirdPartyWarning",
            "lastTimeUserSawThirdPartyWarning"
        )

        warningPending = false;
    }
}
