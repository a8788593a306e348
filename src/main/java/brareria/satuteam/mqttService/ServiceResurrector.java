/*
 * Reacts to any broadcast it is registered for by starting mqttConnManager if it is not running.
 * It then schedules AlarmReceiver on an inexact repeating alarm, so the service is checked again
 * about every fifteen minutes.
 */
package brareria.satuteam.mqttService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import brareria.satuteam.util.utility;

public class ServiceResurrector extends BroadcastReceiver
{
    private PendingIntent alarmIntent;
    private AlarmManager alarmMgr;

    @Override
    public void onReceive(Context context, Intent intent) {
        utility.log_info(" .. ServiceResurrector" + ".getAction" + intent.getAction() + "\n .. getType" + intent.getType());
        if(!utility.isMyServiceRunning(mqttConnManager.class, context)) {
            context.startService(new Intent(context, mqttConnManager.class));
            utility.log_info(" .. Service Started");
        } else {
            utility.log_info(" .. Service Already Started");
        }
        // AlarmReceiver's repeating alarm restarts the service whenever it has stopped.
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and target give an equal PendingIntent, so scheduling it again
        // replaces the existing alarm instead of adding another one.
        alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device;
        // the first alarm fires one interval from now.
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmIntent);
    }
}
