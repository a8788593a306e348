/*
 * Receives a broadcast that carries an MQTT topic, a message and a time as string extras. It makes
 * sure mqttConnManager is running, then forwards the three values to the listener registered
 * through bindListener.
 */
package brareria.satuteam.mqttService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MqttServiceStartReceiver extends BroadcastReceiver
{
    /**
     * The listener is static, so it is shared by every receiver instance the system creates, and
     * bindListener must run before any broadcast arrives.
     */
    private static mqttReceiverListener mqtt_receiver_listener;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        context.startService(new Intent(context, mqttConnManager.class));

        String objTopic = intent.getStringExtra("objTopic");
        String message = intent.getStringExtra("message");
        String timestamp = intent.getStringExtra("time");
        mqtt_receiver_listener.messageReceived(objTopic, message, timestamp);
    }
    public static void bindListener(mqttReceiverListener obj)
    {
        mqtt_receiver_listener = obj;
    }
}
