package app.bundles

import android.app.Activity
import android.widget.Toast
import java.lang.ref.WeakReference

/**
 * Introduces the device to DorvovikId for a payment or add-on screen that found no notification
 * topic; the screen stops its flow and the user starts it again once this is done. The calls are
 * app.util.DorvovikIdIntroducer's; an error message it reports is shown on the screen.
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

    override fun onUsernameExists() {}

    override fun onAddressesLoaded() {}

    override fun onError(message: String) {
        val activity = reference.get() ?: return
        if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun onSelectUser() {}

    override fun onFailure() {}
}
