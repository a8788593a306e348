/*
 * Handles the repeating alarm broadcast. It logs the time and posts a notification with it, then
 * starts mqttConnManager under a wake lock unless that service is already running.
 */
package brareria.satuteam.mqttService;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import brareria.satuteam.util.utility;

public class AlarmReceiver extends WakefulBroadcastReceiver
{
    Context ctx;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ctx = context;
        Log.d(" .. AlarmReceiver", " .. receive BC " + utility.get_current_time());
        utility.add_notification(ctx, "Alarm: " + utility.get_current_time());
        if (!utility.isMyServiceRunning(mqttConnManager.class, context))
        {
            // startWakefulService keeps a wake lock held until completeWakefulIntent is called
            // with this intent, so the device stays awake while the service starts.
            startWakefulService(context, new Intent(context, mqttConnManager.class));
            utility.log_info(" .. Alarm : Service Started ");
        } else
            utility.log_info(" .. Alarm : Service Already Started");
    }
}
