/*
 * Schedules or cancels a one-shot broadcast to GeolocationDelayReceiver, keeping one slot per
 * origin: UNIVERSITY maps to 0 and every other origin maps to 1. The slot is both the
 * PendingIntent request code and the choice of action, so scheduling and cancelling the same
 * origin build matching PendingIntents. Scheduling again replaces the earlier alarm. Each path
 * first sets the receiver's static cancel flag, to true when cancelling and to false when
 * scheduling.
 */
package app.geolocation

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import app.bundles.addMinutes
import enums.GeolocationOrigin
import app.util3.AppUtils
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.geolocation.receivers.GeolocationDelayReceiver
import java.util.Calendar

object GeolocationDelayScheduler {
    fun cancelForOrigin(origin: GeolocationOrigin) {
        val geolocationDelayType = if (origin == GeolocationOrigin.UNIVERSITY) 0 else 1

        cancelAlarm(geolocationDelayType)
    }

    fun scheduleForOrigin(origin: GeolocationOrigin) {
        val geolocationDelayType = if (origin == GeolocationOrigin.UNIVERSITY) 0 else 1

        scheduleAlarm(geolocationDelayType)
    }

    /**
     * AlarmManager.cancel matches on action, component and request code, not on extras. The cancel
     * extra only overwrites the stored extras through FLAG_UPDATE_CURRENT.
     */
    private fun cancelAlarm(geolocationDelayType: Int) {
        val alarmManager = DSQApplication.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val cancelIntent = Intent(DSQApplication.appContext, GeolocationDelayReceiver::class.java)

        cancelIntent.action = if (geolocationDelayType == 0) "gr.dorvovik.whatsup.geolocation.helpers.UNIVERSITY" else "gr.dorvovik.whatsup.geolocation.helpers.EVENTS"
        cancelIntent.putExtra("cancel", true)

        val pcancel = PendingIntent.getBroadcast(DSQApplication.appContext, geolocationDelayType, cancelIntent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))

        GeolocationDelayReceiver.setToCancel(true)

        Log.e("GeolocationDelay", "Alarm canceled at ${Calendar.getInstance().getTime()}")

        alarmManager.cancel(pcancel)
    }

    /**
     * The alarm time is the current time passed through addMinutes(5), and it is also sent as the
     * DelayAlarmTime extra. RTC does not wake the device, so a sleeping device gets the broadcast
     * when it next wakes.
     */
    private fun scheduleAlarm(geolocationDelayType: Int) {
        val calendar = Calendar.getInstance()
        val time = calendar.time
        val time2 = time!!.addMinutes(5)
        val alarmTime = Calendar.getInstance()

        alarmTime.time = time2

        val alarmManager =  DSQApplication.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(DSQApplication.appContext, GeolocationDelayReceiver::class.java)

        intent.putExtra("DelayAlarmTime", time2)
        intent.putExtra("cancel", false)

        intent.action = if (geolocationDelayType == 0) "gr.dorvovik.whatsup.geolocation.helpers.UNIVERSITY" else "gr.dorvovik.whatsup.geolocation.helpers.EVENTS"

        val pintent = PendingIntent.getBroadcast(DSQApplication.appContext, geolocationDelayType, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))

        GeolocationDelayReceiver.setToCancel(false)

        alarmManager[AlarmManager.RTC, alarmTime.timeInMillis] = pintent

        // This logs the scheduling moment in epoch milliseconds, not the alarm time.
        Log.e("GeolocationDelay", "Alarm Set at " + time.getTime())
    }
}
