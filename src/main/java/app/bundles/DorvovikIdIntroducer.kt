package app.bundles

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import gr.dorvovik.whatsup.activities.DorvovikIdChooseIdActivity
import gr.dorvovik.whatsup.activities.DorvovikIdCredentialsActivity
import java.lang.ref.WeakReference

/**
 * Introduces the device to DorvovikId for a payment or add-on screen that found no notification
 * topic; the screen stops its flow and the user starts it again once this is done. The calls are
 * app.util.DorvovikIdIntroducer's; an error message it reports is shown on the screen. An ID that
 * exists asks for its password, more than one for the ID to use, as the Box address sheet's host
 * does: the screen gets their result under request code 100.
 */
class DorvovikIdIntroducer(
    private val reference: WeakReference<out Activity>,
    appVersion: String?,
    isAddonFlow: Boolean,
    isOn: String?,
    isBuddyFlow: Boolean
) : app.util.DorvovikIdIntroducer.IntroduceListener {

    init {
        app.util.DorvovikIdIntroducer(this).start()
    }

    override fun onUsernameExists() {
        val activity = reference.get() ?: return
        activity.startActivityForResult(Intent(activity, DorvovikIdCredentialsActivity::class.java), 100)
    }

    override fun onAddressesLoaded() {}

    override fun onError(message: String) {
        val activity = reference.get() ?: return
        if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun onSelectUser() {
        val activity = reference.get() ?: return
        activity.startActivityForResult(Intent(activity, DorvovikIdChooseIdActivity::class.java), 100)
    }

    override fun onFailure() {}
}
