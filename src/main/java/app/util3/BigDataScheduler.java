/*
 * Books a one-shot broadcast to a collector receiver at the next of three fixed daily hours, or
 * cancels it and deletes the stored data, depending on an app-wide setting and a stored consent
 * flag. syncBigData is the entry point. It reads the consent flag through PrefsHelper and checks
 * AppSettings. It then either calls scheduleAlarm, or calls cancelAlarm followed by
 * DBHelper.deleteBigDataDatabaseModel. Both alarm methods build a PendingIntent for the same
 * receiver with request code 0, so a new alarm replaces the pending one and cancel finds it.
 */
package app.util3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.events.BigDataInformationCollector;

import app.state.AppSettings;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BigDataScheduler {
    /**
     * Slot hours on the 24-hour clock. scheduleAlarm relies on morning < afternoon < night to pick
     * the first slot after the current hour.
     */
    private static int morningHour = 6;
    private static int afternoonHour = 15;
    private static int nightHour = 23;

    public BigDataScheduler() {
    }

    /**
     * Calendar is lenient by default, so an hour of 24 or more rolls into the next day;
     * scheduleAlarm uses this for the case after the night slot.
     */
    private static Calendar calendarAtHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static void scheduleAlarm() {
        int hour;
        int alarmHour;
        Calendar calendar;
        Calendar nowCalendar = Calendar.getInstance();
        Date now = nowCalendar.getTime();
        // The current hour is found by formatting to "HH" and parsing it back. If parsing fails,
        // hour becomes 0 and the morning slot is chosen.
        String nowString = new SimpleDateFormat("HH").format(Long.valueOf(now.getTime()));
        try {
            hour = Integer.parseInt(nowString, 10);
        } catch (Exception e) {
            e.printStackTrace();
            hour = 0;
        }
        // Chooses the first slot strictly after the current hour. At 14:30, hour is 14, so the
        // alarm targets 15:00 today. At 23:10, hour is 23, so it targets hour 30, which is 6:00
        // tomorrow.
        if (hour < morningHour) {
            calendar = calendarAtHour(morningHour);
            alarmHour = morningHour;
        } else {
            if (hour < afternoonHour) {
                calendar = calendarAtHour(afternoonHour);
                alarmHour = afternoonHour;
            } else {
                if (hour < nightHour) {
                    calendar = calendarAtHour(nightHour);
                    alarmHour = nightHour;
                } else {
                    calendar = calendarAtHour(morningHour + 24);
                    alarmHour = morningHour;
                }
            }
        }
        // nextInt() keeps its sign through %, so the offset runs from -49 to +49 minutes; an
        // offset of -20 moves a 15:00 slot to 14:40.
        calendar.add(Calendar.MINUTE, (new SecureRandom().nextInt() % 50));
        AlarmManager am = (AlarmManager) DSQApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(DSQApplication.getAppContext(), BigDataInformationCollector.class);
        // The extra tells the receiver which slot fired; after the wrap-around it carries
        // morningHour, not 30.
        intent.putExtra("AlarmTime", alarmHour);
        PendingIntent pintent = PendingIntent.getBroadcast(DSQApplication.getAppContext(), 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        // RTC is wall-clock time and does not wake the device, and set books one alarm per call.
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pintent);
        Log.e("BigData", "Alarm Set" + hour);
    }

    private static void cancelAlarm() {
        AlarmManager am = (AlarmManager) DSQApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(DSQApplication.getAppContext(), BigDataInformationCollector.class);
        // PendingIntent matching ignores extras, so this matches the alarm set by scheduleAlarm
        // whichever slot it carried.
        intent1.putExtra("AlarmTime", morningHour);
        am.cancel(PendingIntent.getBroadcast(DSQApplication.getAppContext(), 0, intent1, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        Log.e("BigData", "Alarm Cancel");
    }

    public static void syncBigData() {
        // Consent defaults to false when the key is missing or unreadable, which leads to the
        // cancel-and-delete branch.
        boolean userHasConsentForProcessing = PrefsHelper.getBoolean("gr.dorvovik.whatsup.userHasConsentForBigData", "gr.dorvovik.whatsup.userHasConsentForBigData", false);
        // only when big data collection is enabled
        if (AppSettings.getInstance().isBigDataEnabled()) {
            if (userHasConsentForProcessing) {
                scheduleAlarm();
                BigDataSender sender = new BigDataSender(DBHelper.getBigDataDatabaseModel());
            }else {
                cancelAlarm();
                DBHelper.deleteBigDataDatabaseModel();
            }
            return;
        }
    }
}
