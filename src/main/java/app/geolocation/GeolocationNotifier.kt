/*
 * Chooses the text of a geolocation notification, either for the university model or for the event
 * model supplied by GeofenceTriggerHandler, and posts it through an immediate alarm broadcast to
 * NotificationPublisher. In handleNotification, an empty or null message clears the in-memory
 * active flag and a non-empty one is shown. Both paths throttle activations with a cooldown
 * measured from the last shown notification, and both cap them with a counter kept in preferences.
 */
package app.geolocation

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.util3.DateUtils
import app.util3.GeofenceHelper
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel
import gr.dorvovik.whatsup.models.enums.UniNotificationTypeEnum
import gr.dorvovik.whatsup.notifications.NotificationPublisher
import java.util.Date

object GeolocationNotifier {
    /**
     * This flag lives only in memory, so it starts false in each new process. Deactivation and
     * keep-alive texts are returned only while it is true.
     */
    private var hasActiveNotification = false

    /**
     * Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its title
     * and message. An RTC_WAKEUP alarm at the current time fires at once. The timestamp written
     * here is what the cooldown checks read back.
     */
    private fun showNotification(context: Context?, title: String, message: String, eventCode: String?) {
        val notificationIntent = Intent(context, NotificationPublisher::class.java)

        notificationIntent.putExtra("tag", "UNI_NOTIFICATION_TAG")
        notificationIntent.putExtra("title", title)
        notificationIntent.putExtra("message", message)

        val pintent = PendingIntent.getBroadcast(context, 1, notificationIntent, GeofenceHelper.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))

        hasActiveNotification = true

        if (eventCode == null) {
            PrefsHelper.putLong(Date().time, "lastUniNotificationDate", "lastUniNotificationDate")
        } else {
            PrefsHelper.putLong(Date().time, "lastEventNotificationDate", "lastEventNotificationDate")
        }

        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmManager[AlarmManager.RTC_WAKEUP, Date().time] = pintent
    }

    /**
     * Here notificationThreshold is in minutes, so 30 gives 1,800,000 ms. With
     * notificationMaxAppearances 3 and a stored count of 0, the next three activations return
     * activationMessage and raise the count to 3. The fourth returns the alternative message and
     * raises the count to 4. After that, the alternative is returned only on dates that
     * isAlternativeMessageDate accepts, and a null max also goes straight to that date check.
     */
    private fun getEventMessage(type: UniNotificationTypeEnum, eventModel: EventsUnlimitedDataModel?): String? {
        val lastNotificationTime = PrefsHelper.getLong("lastEventNotificationDate", "lastEventNotificationDate", 0L)
        var tempCount = PrefsHelper.getInt("eventGeolocationNotificationCount", "eventGeolocationNotificationCount", 0).toInt()
        var resultMessage: String? = ""

        if (type.Compare(UniNotificationTypeEnum.ACTIVATION.id) && eventModel?.notificationThreshold != null) {
            if ((Date().time - lastNotificationTime) >= (eventModel.notificationThreshold?.let { it.toLong() * 60000 } ?: 0L)) {
                if (eventModel.notificationMaxAppearances != null && tempCount < eventModel.notificationMaxAppearances!!) {
                    tempCount += 1
                    resultMessage = eventModel.activationMessage

                    PrefsHelper.putInt(tempCount, "eventGeolocationNotificationCount", "eventGeolocationNotificationCount")
                } else if (eventModel.notificationMaxAppearances != null && tempCount == eventModel.notificationMaxAppearances!!) {
                    tempCount += 1
                    resultMessage = eventModel.alternativeActivationMessage

                    PrefsHelper.putInt(tempCount, "eventGeolocationNotificationCount", "eventGeolocationNotificationCount")
                } else {
                    if (DateUtils.isAlternativeMessageDate(Date())) {
                        resultMessage = eventModel.alternativeActivationMessage
                    }
                }
            }
        } else if (type.Compare(UniNotificationTypeEnum.DEACTIVATION.id)) {
            if (hasActiveNotification) {
                resultMessage = eventModel?.deactivationMessage
            }
        }

        return resultMessage
    }

    /**
     * A non-null eventCode only selects the event path; its value is not read, and uniModel is
     * ignored on that path.
     */
    private fun getMessage(type: UniNotificationTypeEnum, eventCode: String?, unlimitedDataModel: UniversityUnlimitedDataModel?): String? {
        return if (eventCode != null) {
            getEventMessage(type, GeofenceTriggerHandler.getEventModel())
        } else {
            getUniversityMessage(type, unlimitedDataModel)
        }
    }

    /**
     * Here notificationThreshold is in seconds, so 30 gives 30,000 ms, and an earlier call returns
     * the empty string. A null model gives a zero threshold, which never blocks.
     */
    private fun getUniversityMessage(type: UniNotificationTypeEnum, unlimitedDataModel: UniversityUnlimitedDataModel?): String? {
        val tempLastNotificationDate = PrefsHelper.getLong("lastUniNotificationDate", "lastUniNotificationDate", 0L)
        var tempCount = PrefsHelper.getInt("uniGeolocationNotificationCount", "uniGeolocationNotificationCount", 0)
        var returnValue: String? = ""

        if (type.Compare(UniNotificationTypeEnum.ACTIVATION.id)) {
            if (Date().time - tempLastNotificationDate < (unlimitedDataModel?.let { (it.notificationThreshold.toLong() * 1000L) } ?: 0L)) {
                return returnValue
            }

            // shouldReset returns the activation text without touching the stored count. Otherwise
            // the count advances as in getEventMessage.
            if (unlimitedDataModel?.shouldReset == true) {
                returnValue = unlimitedDataModel.activationMessage
            } else if (unlimitedDataModel != null && tempCount < unlimitedDataModel.notificationMaxAppearances) {
                tempCount += 1
                returnValue =  unlimitedDataModel.activationMessage

                PrefsHelper.putInt(tempCount, "uniGeolocationNotificationCount", "uniGeolocationNotificationCount")
            } else if (unlimitedDataModel != null && tempCount == unlimitedDataModel.notificationMaxAppearances) {
                tempCount += 1
                returnValue = unlimitedDataModel.alternativeActivationMessage

                PrefsHelper.putInt(tempCount, "uniGeolocationNotificationCount", "uniGeolocationNotificationCount")
            } else if (DateUtils.isAlternativeMessageDate(Date())) {
                returnValue = unlimitedDataModel?.alternativeActivationMessage
            }
        } else if (type.Compare(UniNotificationTypeEnum.DEACTIVATION.id) && hasActiveNotification) {
            returnValue = unlimitedDataModel?.deactivationMessage
        } else if (!type.Compare(UniNotificationTypeEnum.DEACTIVATION.id) && hasActiveNotification) {
            returnValue = unlimitedDataModel?.keepAliveMessage
        }

        return returnValue
    }

    /**
     * A null or empty result clears the active flag, so a later deactivation yields no text.
     * eventId decides which timestamp showNotification updates.
     */
    fun handleNotification(context: Context?, type: UniNotificationTypeEnum, uniModel: UniversityUnlimitedDataModel?, eventId: String?) {
        val message = getMessage(type, eventId, uniModel)

        if (message.isNullOrEmpty()) {
            hasActiveNotification = false
        } else {
            showNotification(context, "What's Up", message, eventId)
        }
    }
}
