/*
 * A broadcast receiver that, on each alarm, gathers session identifiers and network details,
 * stores them as one database row and schedules its next alarm. onReceive loads customer, line,
 * package and offer values into instance fields. When mobile data is connected it only
 * reschedules; otherwise an IpLookupTask fetches the public address off the main thread and fills
 * the address, connection type and device id fields, and its callback calls saveCollectedData,
 * which inserts the row and then reschedules. Alarms cycle daily at 6, 15 and 23 o'clock with a
 * random minute, and each alarm carries the hour that produced it so the next one can be chosen.
 */
package gr.dorvovik.whatsup.events;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.models.dbmodels.BigDataDatabaseModel;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Scanner;

import app.util3.AppUtils;
import app.util3.ExperienceUtils;
import app.util3.NetworkUtils;
import app.util3.DateUtils;
import app.util3.SessionManager;
import app.util3.StringUtils;

public class BigDataInformationCollector extends BroadcastReceiver {

    /**
     * Shared by onReceive, the lookup task and saveCollectedData; the task writes the address,
     * connection type and device id fields that the save reads, so the save may only run after the
     * task has finished.
     */
    private String customerId, lineId, connectionType, ipv4Address, ipv6Address, offerName, packageName, deviceId, dateTime;
    /**
     * The three slots of the daily cycle; the same values are sent as the AlarmTime extra that
     * rescheduleAlarm matches on.
     */
    private final int firstAlarmHour = 6;
    private final int secondAlarmHour = 15;
    private final int thirdAlarmHour = 23;
    /**
     * Name of a system property that, when set, replaces the lookup URL used in doInBackground.
     */
    public static final String IP_LOOKUP_PROPERTY = "whatsup.iplookup";


    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.e("BigData", "Information Collector Called");
        final BigDataInformationCollector collector = this;

        try {
            customerId = SessionManager.getInstance(context).getCustomerId();
            packageName = SessionManager.getInstance(context).getPackageName();
            lineId = SessionManager.getInstance(context).getLineId();
            offerName = SessionManager.getInstance(context).getOfferName();
        } catch (Exception ex) {
            // On failure only the customer and line ids are cleared; the package and offer names
            // keep whatever they held before.
            customerId = null;
            lineId = null;
        }

        // With mobile data connected nothing is collected or saved for this alarm; only the next
        // one is scheduled.
        if (NetworkUtils.isMobileDataConnected(context)) {

            rescheduleAlarm(context, intent);

        } else {

            // The network lookup runs off the main thread. The save and reschedule run in
            // onPostExecute; the broadcast is kept open until then, so the process is kept too.
            final PendingResult pendingResult = goAsync();
            IpLookupTask ipTask = new IpLookupTask(new Callback2() {
                @Override
                public void onFinished() {
                    collector.saveCollectedData(context, intent);
                    pendingResult.finish();
                }

            });
            // execute() uses AsyncTask's default serial executor, so this lookup waits behind any
            // other AsyncTask already running in the process.
            ipTask.execute();

        }

    }

    /**
     * Builds today's date at the given hour with a random minute from 0 to 49 and zero seconds, so
     * the alarm does not land exactly on the hour. For example hour 15 with a draw of 37 gives
     * 15:37:00.000 today; Calendar is lenient by default, so hour 30 rolls over to 06:xx the next
     * day.
     */
    private Calendar createAlarmCalendar(int hour) {
        Random r = new SecureRandom();
        int m = r.nextInt(50);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public void scheduleAlarm(int hour, Context context, int alarmTime) {
        Calendar calendar = createAlarmCalendar(hour);
        if (hour == 9) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent newIntent = new Intent(context, BigDataInformationCollector.class);
        newIntent.putExtra("AlarmTime", alarmTime);
        // Request code 0 and the same target class give the same PendingIntent on every call,
        // updated with the new AlarmTime extra; set() with an equal PendingIntent replaces any
        // pending alarm, so only one alarm is pending at a time.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                newIntent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        // RTC does not wake the device, so the broadcast is delivered once the device is next
        // awake.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        Log.e("BigData", "Information AlarmTime" + calendar.getTime().toString());
    }

    /*
     ** Find IP address
     */
    public class IpLookupTask extends AsyncTask<Void, Void, Void> {
        private Callback2 pendingCallback;

        public IpLookupTask(Callback2 callback) {
            pendingCallback = callback;
        }

        /**
         * Parses the fetched text; a literal IPv4 or IPv6 string is parsed without a DNS query,
         * and only the matching field is set while the other keeps "Not Found". A value that
         * cannot be resolved is only printed, leaving both fields unchanged.
         */
        private void resolveAddress(String ipAddress) {
            InetAddress inetAddress;
            try {
                inetAddress = InetAddress.getByName(ipAddress);
                if (inetAddress instanceof Inet4Address) {
                    ipv4Address = ipAddress;
                } else if (inetAddress instanceof Inet6Address) {
                    ipv6Address = ipAddress;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg) {
            // Both fields are reset first, so a failed lookup saves "Not Found" instead of values
            // from an earlier run.
            ipv4Address = "Not Found";
            ipv6Address = "Not Found";
            try {
                // The "\\A" delimiter makes the whole response body a single token.
                // The whatsup.iplookup setting points the lookup elsewhere (one on this machine).
                String ip = new Scanner(FirebasePerfUrlConnection.openStream(new URL(System.getProperty(IP_LOOKUP_PROPERTY, "https://api64.ipify.org"))), "UTF-8").useDelimiter("\\A").next();
                if (StringUtils.isNotEmpty(ip)) {
                    resolveAddress(ip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This task is only started when mobile data is not connected, and every such run
            // records the connection type as WIFI.
            connectionType = "WIFI";
            // Without the permission deviceId is left unchanged.
            if (ExperienceUtils.hasWifiStatePermission(DSQApplication.getAppContext())) {
                deviceId = NetworkUtils.getWifiSsid();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                // onPostExecute runs on the main thread; an exception from the callback is
                // printed, not propagated.
                pendingCallback.onFinished();
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
        }

    }

    private void rescheduleAlarm(Context context, Intent intent) {
        // A missing extra gives 0, which falls through to the last branch below.
        int alarmIndex = intent.getIntExtra("AlarmTime", 0);
        Log.e("BigData", "AlarmTime" + alarmIndex);
        // The cycle goes 6 to 15, 15 to 23, and 23 to hour 30, which the lenient calendar turns
        // into 06:xx tomorrow while the extra stays 6; any other value, such as 0, schedules 6
        // o'clock today.
        if (alarmIndex == this.firstAlarmHour) {
            scheduleAlarm(this.secondAlarmHour, context, this.secondAlarmHour);
        } else if (alarmIndex == this.secondAlarmHour) {
            scheduleAlarm(this.thirdAlarmHour, context, this.thirdAlarmHour);
        } else if (alarmIndex == this.thirdAlarmHour) {
            scheduleAlarm(this.firstAlarmHour + 24, context, this.firstAlarmHour);
        } else {
            scheduleAlarm(this.firstAlarmHour, context, this.firstAlarmHour);
        }
    }


    /**
     * Signals that the lookup task has ended, whether or not it found an address.
     */
    public interface Callback2 {
        public void onFinished();
    }

    private void saveCollectedData(Context context, Intent intent) {
        try {
            dateTime = DateUtils.formatDateTime(new Date().getTime());

            BigDataDatabaseModel model = new BigDataDatabaseModel(customerId,lineId, connectionType, ipv6Address, ipv4Address, packageName, offerName,deviceId, dateTime);
            // Caps the table at 100 rows: when the query returns exactly 100, the first model in
            // its result is removed and deleted before the insert, so the count stays at 100.
            if (DBHelper.getBigDataDatabaseModel() != null) {
                ArrayList<BigDataDatabaseModel> models = new ArrayList<>(DBHelper.getBigDataDatabaseModel());
                if (models.size() == 100) models.remove(0).delete();
            }
            DBHelper.insertBigDataDatabaseModel(model);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        // Runs even when the save throws, so a failed insert does not end the alarm cycle.
        rescheduleAlarm(context, intent);
    }

}
