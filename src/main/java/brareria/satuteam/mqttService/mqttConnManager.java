package brareria.satuteam.mqttService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import brareria.satuteam.chat.base.bco;
import brareria.satuteam.mqtt.libMqtt;
import brareria.satuteam.realm.model.realmUser;
import brareria.satuteam.realm.realmSatutim;
import brareria.satuteam.util.utility;

/**
 * Background service: connects to the MQTT broker as the user saved in Realm (the email is both
 * user name and password), subscribes to that user's topic and hands each message to
 * MqttServiceStartReceiver as a broadcast. It is itself the listener bound there, and shows each
 * message as a notification.
 */
public class mqttConnManager extends Service implements mqttReceiverListener
{
    String serverAddr = "tcp://mqtt.example:5151";
    libMqtt libmqtt;

    @Override
    public void onCreate()
    {
        super.onCreate();
        MqttServiceStartReceiver.bindListener(this);
    }

    /**
     * Connects once. With no saved user the service stops, so that a later start (alarm, boot or
     * app start) reads the user again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Releases the wake lock AlarmReceiver holds until this start.
        if (intent != null) AlarmReceiver.completeWakefulIntent(intent);
        if (libmqtt != null) return START_STICKY;

        realmSatutim realm = new realmSatutim();
        realmUser user = realm.getActiveUser();
        final String email = user == null ? null : user.getUser_email();
        realm.closeConnection();
        if (email == null)
        {
            utility.log_info(" .. mqttConnManager : no saved user");
            stopSelf();
            return START_NOT_STICKY;
        }

        String clientId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        libmqtt = new libMqtt(getApplicationContext(), serverAddr, clientId);
        libmqtt.setCallback(new MqttCallbackExtended()
        {
            public void connectComplete(boolean reconnect, String serverURI)
            {
                utility.log_info(" .. mqttConnManager : connected to " + serverURI);
                libmqtt.subscribe(new String[]{bco.rootTopic + bco.bs + bco.pC + email}, new int[]{0});
            }

            public void connectionLost(Throwable cause)
            {
                // The client does not reconnect by itself: stopping lets the alarm start anew.
                utility.log_info(" .. mqttConnManager : connection lost");
                stopSelf();
            }

            public void messageArrived(String topic, MqttMessage message)
            {
                Intent received = new Intent(mqttConnManager.this, MqttServiceStartReceiver.class);
                received.putExtra("objTopic", topic);
                received.putExtra("message", message.toString());
                received.putExtra("time", utility.get_current_time());
                sendBroadcast(received);
            }

            public void deliveryComplete(IMqttDeliveryToken token)
            {
            }
        });
        libmqtt.connect(serverAddr, email, email);
        return START_STICKY;
    }

    @Override
    public void messageReceived(String objTopic, String message, String time)
    {
        utility.add_notification(this, message);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
